package zhang.com.bama.bean;

/**
 * One product of the browsing history (Getbrowsing); the field names are the JSON keys.
 */
public class BrowsingHistoryBean {
    private String Name;
    private Double Money;
    private String Image;

    public String getName() {
        return Name;
    }

    public Double getMoney() {
        return Money;
    }

    public String getImage() {
        return Image;
    }
}
