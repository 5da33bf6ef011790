/*
 * Holds one pending order line as plain fields with paired accessors; fields are declared both
 * above and below the first accessors, which Java allows. Money, ALLMoney and Postage are nullable
 * Double objects, while Id, Number, orderid and State are int starting at 0.
 */
package zhang.com.bama.bean;


public class PendingPaymentFragmentBean {
    private int Id;
    private String Image;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    private String ProductName;
    /**
     * getMoney and the other Double getters can return null, and unboxing that to double throws
     * NullPointerException.
     */
    private Double Money;
    private String Color;
    private int Number;
    private Double ALLMoney;
    private Double Postage;
    /**
     * orderid is separate from Id; both are int, and nothing here keeps them in step.
     */
    private int orderid;
    private String Stor;
    private int State;

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        // this. is needed because the parameter shares the field's name; the same holds for
        // setALLMoney.
        this.orderid = orderid;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public Double getMoney() {
        return Money;
    }

    public void setMoney(Double money) {
        Money = money;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public int getNumber() {
        return Number;
    }

    public void setNumber(int number) {
        Number = number;
    }

    public Double getALLMoney() {
        return ALLMoney;
    }

    public void setALLMoney(Double ALLMoney) {
        this.ALLMoney = ALLMoney;
    }

    public Double getPostage() {
        return Postage;
    }

    public void setPostage(Double postage) {
        Postage = postage;
    }

    public String getStor() {
        return Stor;
    }

    public void setStor(String stor) {
        Stor = stor;
    }
}
