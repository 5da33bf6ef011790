package zhang.com.bama.bean;

/**
 * One region (province, city or district) of the region lists.
 */
public class CityBean {
    private int Id;
    private String Name;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
