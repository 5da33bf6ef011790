/*
 * Holds one car listing's detail as plain fields, each with a getter and setter; nothing validates
 * or converts values. Id and ReadNumber are int, the coordinates are float, prices, times and
 * contacts are String, and images are a list of the inner Hrefs holder. Fields start at null, 0 or
 * 0.0 until set.
 */
package zhang.com.bama.bean;

import java.util.List;

public class CarTransferDetailBean {
    private String Accident;
    private String Brand;
    private String CardTime;
    private String Color;
    private String Contact;
    private String ContactPhone;
    private String Content;
    /**
     * Coordinates are float, which keeps about seven significant digits, so a value such as
     * 116.397483 is held only approximately.
     */
    private float CoordinateX;
    private float CoordinateY;
    private String CreateTime;
    private String Emission;
    /**
     * Stays null until setHeadimg runs; Hrefs is a non-static inner class, so creating one with
     * new needs an enclosing CarTransferDetailBean.
     */
    private List<Hrefs> Headimg;
    private int Id;
    private String MotorType;
    /**
     * Price is text, so any arithmetic needs the caller to parse it first.
     */
    private String Price;
    private String QQ;
    private int ReadNumber;
    private String RoadHaul;
    private String Strong;
    private String Title;
    private String YearInspection;

    public int getId() {
        return Id;
    }

    /**
     * Setters like this take a lower-case parameter that differs from the capitalised field, so a
     * bare assignment reaches the field.
     */
    public void setId(int id) {
        Id = id;
    }

    public List<Hrefs> getHeadimg() {
        return Headimg;
    }

    public void setHeadimg(List<Hrefs> headimg) {
        Headimg = headimg;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public int getReadNumber() {
        return ReadNumber;
    }

    public void setReadNumber(int readNumber) {
        ReadNumber = readNumber;
    }

    public String getRoadHaul() {
        return RoadHaul;
    }

    public void setRoadHaul(String roadHaul) {
        RoadHaul = roadHaul;
    }

    public String getCardTime() {
        return CardTime;
    }

    public void setCardTime(String cardTime) {
        CardTime = cardTime;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getAccident() {
        return Accident;
    }

    public void setAccident(String accident) {
        Accident = accident;
    }

    public String getEmission() {
        return Emission;
    }

    public void setEmission(String emission) {
        Emission = emission;
    }

    public String getYearInspection() {
        return YearInspection;
    }

    public void setYearInspection(String yearInspection) {
        YearInspection = yearInspection;
    }

    public String getStrong() {
        return Strong;
    }

    public void setStrong(String strong) {
        Strong = strong;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String contact) {
        Contact = contact;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public void setContactPhone(String contactPhone) {
        ContactPhone = contactPhone;
    }

    public String getQQ() {
        return QQ;
    }

    /**
     * The parameter shares the field's name, so this. is needed; without it the assignment would
     * hit the parameter and leave the field unchanged.
     */
    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public float getCoordinateX() {
        return CoordinateX;
    }

    public void setCoordinateX(float coordinateX) {
        CoordinateX = coordinateX;
    }

    public float getCoordinateY() {
        return CoordinateY;
    }

    public void setCoordinateY(float coordinateY) {
        CoordinateY = coordinateY;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public String getMotorType() {
        return MotorType;
    }

    public void setMotorType(String motorType) {
        MotorType = motorType;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    /**
     * Wraps a single href string per image entry.
     */
    public class Hrefs{
        private String href;

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }
    }

}
