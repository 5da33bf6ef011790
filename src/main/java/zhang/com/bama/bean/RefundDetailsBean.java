/*
 * Holds one refund record's data behind getter and setter pairs, with no logic linking the fields.
 */
package zhang.com.bama.bean;

public class RefundDetailsBean {
   //商店名称，退款金额,，支付方式，退款编号，申请时间，退款状态

    private int Id;
    private String Image;
    /**
     * PassMoney and AllMoney are boxed Double, so they stay null until set, and unboxing a null
     * into a double throws NullPointerException; the int fields instead start at 0.
     */
    private Double PassMoney;
    private String StoreName;
    private String Tueptext;
    private Double AllMoney ;
    private String Explain;
    private String sayride;
    private String RefundNumber;
    /**
     * The time is kept as a raw String and is not parsed.
     */
    private String Createtime;
    /**
     * An unset State reads as 0, the same as an explicitly set 0.
     */
    private int State;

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

    public Double getPassMoney() {
        return PassMoney;
    }

    public void setPassMoney(Double passMoney) {
        PassMoney = passMoney;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    public String getTueptext() {
        return Tueptext;
    }

    public void setTueptext(String tueptext) {
        Tueptext = tueptext;
    }

    public Double getAllMoney() {
        return AllMoney;
    }

    public void setAllMoney(Double allMoney) {
        AllMoney = allMoney;
    }

    public String getExplain() {
        return Explain;
    }

    public void setExplain(String explain) {
        Explain = explain;
    }

    public String getSayride() {
        return sayride;
    }

    public void setSayride(String sayride) {
        // this. is required because the parameter shares the field's exact name.
        this.sayride = sayride;
    }

    public String getRefundNumber() {
        return RefundNumber;
    }

    public void setRefundNumber(String refundNumber) {
        RefundNumber = refundNumber;
    }

    public String getCreatetime() {
        return Createtime;
    }

    public void setCreatetime(String createtime) {
        Createtime = createtime;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }
}
