/*
 * A shop search result read by field name: logo, name, address and the id used to open the shop.
 */
package zhang.com.bama.bean;

/**
 * A shop found by the shop search.
 */
public class DianPuSouSuoBean {
    private String LogoImage;
    private String Name;
    private String Address;
    private int Id;

    public String getLogoImage() {
        return LogoImage;
    }

    public String getName() {
        return Name;
    }

    public String getAddress() {
        return Address;
    }

    public int getId() {
        return Id;
    }
}
