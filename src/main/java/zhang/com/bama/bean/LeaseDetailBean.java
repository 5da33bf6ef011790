/*
 * Holds one lease listing's detail as plain fields with paired accessors that store and return
 * values unchanged. Acreage, Id, ReadNumber, Renovation and Typename are int and start at 0, the
 * coordinates are float, images are a list of the inner Hrefs holder, and the rest are Strings
 * starting as null.
 */
package zhang.com.bama.bean;

import java.util.List;

public class LeaseDetailBean {
    private int Acreage;
    private String Area;
    private String ContactPhone;
    /**
     * Contacts is plural here, while the housing and car beans use Contact; the accessor names
     * follow, as getContacts.
     */
    private String Contacts;
    /**
     * float coordinates keep about seven significant digits.
     */
    private float CoordinateX;
    private float CoordinateY;
    private String Creatime;
    private String Describe;
    private String Face;
    private String Floor;
    /**
     * Null until setHeadimg is called, so callers iterating it should expect that.
     */
    private List<Hrefs> Headimg;
    private int Id;
    private String QQ;
    private int ReadNumber;
    /**
     * ReleaseType is a String here, as in QuanChengChuZuBean, so both can hold the same text
     * unchanged.
     */
    private String ReleaseType;
    /**
     * Renovation and Typename are ints, so the default 0 cannot be told apart from a 0 that was
     * set.
     */
    private int Renovation;
    /**
     * Rent is text, not a number, so sorting or summing needs parsing first.
     */
    private String Rent;
    private String Room;
    private String Summarize;
    private String Title;
    private int Typename;
    private String Village;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public List<Hrefs> getHeadimg() {
        return Headimg;
    }

    public void setHeadimg(List<Hrefs> headimg) {
        Headimg = headimg;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getRent() {
        return Rent;
    }

    public void setRent(String rent) {
        Rent = rent;
    }

    public int getTypename() {
        return Typename;
    }

    public void setTypename(int typename) {
        Typename = typename;
    }

    public int getReadNumber() {
        return ReadNumber;
    }

    public void setReadNumber(int readNumber) {
        ReadNumber = readNumber;
    }

    public String getCreatime() {
        return Creatime;
    }

    public void setCreatime(String creatime) {
        Creatime = creatime;
    }

    public String getRoom() {
        return Room;
    }

    public void setRoom(String room) {
        Room = room;
    }

    public int getRenovation() {
        return Renovation;
    }

    public void setRenovation(int renovation) {
        Renovation = renovation;
    }

    public String getFloor() {
        return Floor;
    }

    public void setFloor(String floor) {
        Floor = floor;
    }

    public int getAcreage() {
        return Acreage;
    }

    public void setAcreage(int acreage) {
        Acreage = acreage;
    }

    public String getReleaseType() {
        return ReleaseType;
    }

    public void setReleaseType(String releaseType) {
        ReleaseType = releaseType;
    }

    public String getSummarize() {
        return Summarize;
    }

    public void setSummarize(String summarize) {
        Summarize = summarize;
    }

    public String getFace() {
        return Face;
    }

    public void setFace(String face) {
        Face = face;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getVillage() {
        return Village;
    }

    public void setVillage(String village) {
        Village = village;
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

    public String getDescribe() {
        return Describe;
    }

    public void setDescribe(String describe) {
        Describe = describe;
    }

    public String getContacts() {
        return Contacts;
    }

    public void setContacts(String contacts) {
        Contacts = contacts;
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
     * this. separates the field from the same-named parameter; other setters need no prefix
     * because their parameters are lower-case.
     */
    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    /**
     * Non-static inner class holding one href; creating it with new needs an enclosing
     * LeaseDetailBean.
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
