/*
 * Holds an int type id, 0 until set, and an image string; the field follows its accessors, which
 * Java permits.
 */
package zhang.com.bama.bean;

public class MoreConcessionsBean {
    private int Typeid;

    public int getTypeid() {
        return Typeid;
    }

    public void setTypeid(int typeid) {
        Typeid = typeid;
    }

    public String getTypeImage() {
        return TypeImage;
    }

    public void setTypeImage(String typeImage) {
        TypeImage = typeImage;
    }

    private String TypeImage;
}
