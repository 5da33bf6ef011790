package zhang.com.bama.bean;

/**
 * One row of the user's address list: Add is the region (province, city, district), Msg the
 * street address, Defail "是默认地址" for the default address.
 */
public class ShippingAddressBean {
    private int Id;
    private String Name;
    private String Phone;
    private String Add;
    private String Msg;
    private String Defail;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getPhone() {
        return Phone;
    }

    public String getAdd() {
        return Add;
    }

    public String getMsg() {
        return Msg;
    }

    public String getDefail() {
        return Defail;
    }
}
