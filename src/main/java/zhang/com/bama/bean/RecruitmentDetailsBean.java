/*
 * A plain mutable holder for one job posting's details: each private field is read and written
 * only through its getter and setter pair, and no method checks, converts or links values. Object
 * fields start as null and numeric fields as 0 until a setter runs.
 */
package zhang.com.bama.bean;

/**
 * 招聘详情
 */
public class RecruitmentDetailsBean {
    /**
     * Numeric fields default to 0, so an unset Id cannot be told apart from a real Id of 0.
     */
    private int Id;

    private int Working;
    /**
     * Float keeps about seven significant digits, so a value such as 113.123456 is stored and
     * returned as roughly 113.12346.
     */
    private float CoordinateX;
    private float CoordinateY;
    /**
     * The accessors for this field are getTypename and setTypename, with a lowercase n.
     */
    private String Typename;

    private String Position;//职位
    /**
     * Salary is a String, so it is returned exactly as set and may hold text as well as numbers.
     */
    private String Salary;//待遇
    /**
     * The creation time is kept as an unparsed String, and no date checks or formatting happen
     * here.
     */
    private String CreateTime;
    private int ReadNumber;
    private String Address;
    private String Welfare;
    private String CompanyIntroduced;
    private String Require;
    private String Contact;
    private String ContactPhone;
    private String QQ;
    private String Description;//岗位描述
    private String DetailedAddress;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        // The plain assignment reaches the field because Java names are case-sensitive, so
        // parameter id does not hide field Id; the other setters rely on the same difference.
        Id = id;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public String getSalary() {
        return Salary;
    }

    public void setSalary(String salary) {
        Salary = salary;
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

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getTypename() {
        return Typename;
    }

    public void setTypename(String typename) {
        Typename = typename;
    }

    public int getWorking() {
        return Working;
    }

    public void setWorking(int working) {
        Working = working;
    }

    public String getWelfare() {
        return Welfare;
    }

    public void setWelfare(String welfare) {
        Welfare = welfare;
    }

    public String getCompanyIntroduced() {
        return CompanyIntroduced;
    }

    public void setCompanyIntroduced(String companyIntroduced) {
        CompanyIntroduced = companyIntroduced;
    }

    public String getRequire() {
        return Require;
    }

    public void setRequire(String require) {
        Require = require;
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

    public void setQQ(String QQ) {
        // Here the parameter has the same name as the field and hides it, so this. is needed or
        // the value would be assigned to itself.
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

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getDetailedAddress() {
        return DetailedAddress;
    }

    public void setDetailedAddress(String detailedAddress) {
        DetailedAddress = detailedAddress;
    }
}
