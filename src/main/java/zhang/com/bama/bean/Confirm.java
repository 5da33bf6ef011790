/*
 * One object carries the server's Status and Msg alongside the order preview: receiver, address,
 * product, store, option, unit price, count, postage, total and the ids needed to place the order.
 * All fields are read by name.
 */
package zhang.com.bama.bean;

/**
 * The preview of a one-product order with the default address (GetLadego).
 */
public class Confirm {
    /**
     * Status and Msg come in the same object as the order data.
     */
    private boolean Status;
    private String Msg;
    private String Name;
    private String Phone;
    private String Add;
    private String Address;
    private String ProductName;
    private String StoreName;
    private String Image;
    private String Atticet;
    /**
     * The amounts are doubles, with the field names spelled as they stand.
     */
    private double StratMoney;
    private int Number;
    private double Postgo;
    private double ALlMoney;
    /**
     * The id of the address used in the preview.
     */
    private int AdressId;
    private int Id;

    public boolean isStatus() {
        return Status;
    }

    public String getMsg() {
        return Msg;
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

    public String getAddress() {
        return Address;
    }

    public String getProductName() {
        return ProductName;
    }

    public String getStoreName() {
        return StoreName;
    }

    public String getImage() {
        return Image;
    }

    public String getAtticet() {
        return Atticet;
    }

    public double getStratMoney() {
        return StratMoney;
    }

    public int getNumber() {
        return Number;
    }

    public double getPostgo() {
        return Postgo;
    }

    public double getALlMoney() {
        return ALlMoney;
    }

    public int getAdressId() {
        return AdressId;
    }

    public int getId() {
        return Id;
    }
}
