/*
 * A list row read by field name through getters only. Price and Credit are strings, so their
 * formatting is whatever the server sends.
 */
package zhang.com.bama.bean;

/**
 * One used-car list row (Gson, keys as the field names).
 */
public class CarTransferBean {
    private int Id;
    private String Image;
    private String Title;
    private String Price;
    private String Credit;
    private String Type;
    /**
     * Creatime is read under this exact spelling, so it must match the key.
     */
    private String Creatime;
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

    public String getPrice() {
        return Price;
    }

    public String getCredit() {
        return Credit;
    }

    public String getType() {
        return Type;
    }

    public String getCreatime() {
        return Creatime;
    }

    public int getStrue() {
        return Strue;
    }
}
