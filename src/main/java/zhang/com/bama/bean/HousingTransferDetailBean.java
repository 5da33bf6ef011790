/*
 * Holds one housing transfer listing's detail as plain fields with paired accessors that store and
 * return values as given. Acreage, Id and ReadNumber are int and start at 0, the coordinates are
 * float, images are a list of the inner Hrefs holder, and every other field is a String that
 * starts as null.
 */
package zhang.com.bama.bean;

import java.util.List;

public class HousingTransferDetailBean {
    /**
     * Acreage is an int, so fractional areas cannot be stored; Rent, by contrast, is kept as text.
     */
    private int Acreage;
    private String Contact;
    private String ContactPhone;
    private String Conviect;
    /**
     * float keeps about seven significant digits, so precise coordinates come back rounded.
     */
    private float CoordinateX;
    private float CoordinateY;
    private String Creatime;
    private String Describe;
    private String Floor;
    /**
     * The field and its accessors use HeadImg casing, unlike the Headimg of the car and lease
     * beans, so shared code cannot call one accessor name on all three.
     */
    private List<Hrefs> HeadImg;
    private String HounseYeas;
    private int Id;
    private String Property;
    private String QQ;
    private int ReadNumber;
    /**
     * Renovation is a String here but an int in LeaseDetailBean, so values cannot be copied across
     * without conversion.
     */
    private String Renovation;
    private String Rent;
    private String Room;
    private String Saygood;
    private String Title;
    private String Village;
    private String Wedoor;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public List<Hrefs> getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(List<Hrefs> headImg) {
        HeadImg = headImg;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getCreatime() {
        return Creatime;
    }

    public void setCreatime(String creatime) {
        Creatime = creatime;
    }

    public int getReadNumber() {
        return ReadNumber;
    }

    public void setReadNumber(int readNumber) {
        ReadNumber = readNumber;
    }

    public String getRent() {
        return Rent;
    }

    public void setRent(String rent) {
        Rent = rent;
    }

    public String getRoom() {
        return Room;
    }

    public void setRoom(String room) {
        Room = room;
    }

    public int getAcreage() {
        return Acreage;
    }

    /**
     * Setters store without range checks, so a negative acreage is kept as given.
     */
    public void setAcreage(int acreage) {
        Acreage = acreage;
    }

    public String getSaygood() {
        return Saygood;
    }

    public void setSaygood(String saygood) {
        Saygood = saygood;
    }

    public String getWedoor() {
        return Wedoor;
    }

    public void setWedoor(String wedoor) {
        Wedoor = wedoor;
    }

    public String getFloor() {
        return Floor;
    }

    public void setFloor(String floor) {
        Floor = floor;
    }

    public String getVillage() {
        return Village;
    }

    public void setVillage(String village) {
        Village = village;
    }

    public String getHounseYeas() {
        return HounseYeas;
    }

    public void setHounseYeas(String hounseYeas) {
        HounseYeas = hounseYeas;
    }

    public String getProperty() {
        return Property;
    }

    public void setProperty(String property) {
        Property = property;
    }

    public String getRenovation() {
        return Renovation;
    }

    public void setRenovation(String renovation) {
        Renovation = renovation;
    }

    public String getConviect() {
        return Conviect;
    }

    public void setConviect(String conviect) {
        Conviect = conviect;
    }

    public String getDescribe() {
        return Describe;
    }

    public void setDescribe(String describe) {
        Describe = describe;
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
     * this. is required because the parameter hides the field of the same name.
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

    /**
     * A non-static inner class: each instance ties to an enclosing HousingTransferDetailBean, so
     * new needs an outer instance; it holds one href string.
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
