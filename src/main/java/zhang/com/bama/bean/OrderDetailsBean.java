/*
 * Holds one order's detail as plain fields with paired accessors. Money, ALLMoney and Postage are
 * Double objects, so they can be null; Id and OrderNumber are Strings, while Stare and Number are
 * int starting at 0. Nothing here computes totals from the other fields.
 */
package zhang.com.bama.bean;

public class OrderDetailsBean {
    /**
     * No values are checked here; it reads 0 until set.
     */
    private int Stare;
    /**
     * Id is a String here, while PendingPaymentFragmentBean keeps an int Id, so ids pass between
     * them only after conversion.
     */
    private String Id;
    private String UserName;
    private String Userphone;
    private String UserAddress;
    private String UserMsg;
    private String Paytime;
    private String UserImage;
    private String StoreName;
    private String ProductName;
    private String Image;
    /**
     * Unboxing a null Double into a double throws NullPointerException, so check getMoney,
     * getALLMoney and getPostage before arithmetic.
     */
    private Double Money;
    private String Color;
    private int Number;
    /**
     * ALLMoney is stored as given and not derived; with Money 10.0, Number 2 and Postage 5.0 it
     * still holds whatever the setter received.
     */
    private Double ALLMoney;
    private Double Postage;
    private String OrderNumber;
    private String Createtime;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserphone() {
        return Userphone;
    }

    public void setUserphone(String userphone) {
        Userphone = userphone;
    }

    public String getUserAddress() {
        return UserAddress;
    }

    public void setUserAddress(String userAddress) {
        UserAddress = userAddress;
    }

    public String getUserMsg() {
        return UserMsg;
    }

    public void setUserMsg(String userMsg) {
        UserMsg = userMsg;
    }

    public String getPaytime() {
        return Paytime;
    }

    public void setPaytime(String paytime) {
        Paytime = paytime;
    }

    public String getUserImage() {
        return UserImage;
    }

    public void setUserImage(String userImage) {
        UserImage = userImage;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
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

    /**
     * The parameter has the field's name, so this. is needed or the field would stay unchanged.
     */
    public void setALLMoney(Double ALLMoney) {
        this.ALLMoney = ALLMoney;
    }

    public Double getPostage() {
        return Postage;
    }

    public void setPostage(Double postage) {
        Postage = postage;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }

    public String getCreatetime() {
        return Createtime;
    }

    public void setCreatetime(String createtime) {
        Createtime = createtime;
    }

    public int getStare() {
        return Stare;
    }

    public void setStare(int stare) {
        Stare = stare;
    }
}
