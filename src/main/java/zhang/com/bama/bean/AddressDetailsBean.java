/*
 * Getters only, with no setters or constructor, so the fields are filled by reflection such as a
 * JSON mapper. A missing key leaves a String null or an int 0.
 */
package zhang.com.bama.bean;

/**
 * One address with its region ids; Start is "是默认地址" for the default address.
 */
public class AddressDetailsBean {
    private String Address;
    private String Name;
    private String Phone;
    private String Zip;
    /**
     * The province, city and area ids are ints, so an absent id reads as 0.
     */
    private int ProvinceId;
    private int CityId;
    private int AreaId;
    /**
     * Text, not a boolean: the default address is recognised by comparing it with a fixed string.
     */
    private String Start;

    public String getAddress() {
        return Address;
    }

    public String getName() {
        return Name;
    }

    public String getPhone() {
        return Phone;
    }

    public String getZip() {
        return Zip;
    }

    public int getProvinceId() {
        return ProvinceId;
    }

    public int getCityId() {
        return CityId;
    }

    public int getAreaId() {
        return AreaId;
    }

    public String getStart() {
        return Start;
    }
}
