/*
 * A job row read by field name. Salary and Createtime are strings, shown as the server formats
 * them.
 */
package zhang.com.bama.bean;

/**
 * One job list row (Gson, keys as the field names).
 */
public class FullTimeQuanChengBean {
    private int Id;
    private String PostName;
    private String Createtime;
    private String Company;
    private String Salary;

    public int getId() {
        return Id;
    }

    public String getPostName() {
        return PostName;
    }

    public String getCreatetime() {
        return Createtime;
    }

    public String getCompany() {
        return Company;
    }

    public String getSalary() {
        return Salary;
    }
}
