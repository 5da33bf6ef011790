package zhang.com.bama.bean;

/**
 * The user's profile: avatar URL, name, sex and QQ number.
 */
public class PersonalDataBean {
    private String Image;
    private String Name;
    private String Sex;
    private String QQ;

    public String getImage() {
        return Image;
    }

    public String getName() {
        return Name;
    }

    public String getSex() {
        return Sex;
    }

    public String getQQ() {
        return QQ;
    }
}
