package zhang.com.bama.bean;

/**
 * One supply list row (Gson, keys as the field names); Survey is the price.
 */
public class GongYingBean {
    private int Id;
    private String Image;
    private String Title;
    private String Survey;
    private int Strue;

    public int getId() {
        return Id;
    }

    public String getImage() {
        return Image;
    }

    public String getTitle() {
        return Title;
    }

    public String getSurvey() {
        return Survey;
    }

    public int getStrue() {
        return Strue;
    }
}
