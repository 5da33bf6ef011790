/*
 * Holds one listing summary as plain fields with paired accessors: an int Id and Strue that start
 * at 0, and Strings for image, title, village, rent, release type and creation time.
 */
package zhang.com.bama.bean;


public class QuanChengChuZuBean {
    private int Id;
    /**
     * Image is one String, not a list of href holders as in the detail beans.
     */
    private String Image;
    private String Title;
    private String Village;
    /**
     * Rent is text, so numeric comparison needs parsing first.
     */
    private String Rent;
    private String ReleaseType;
    private String Creatime;
    private int Strue;

    public int getStrue() {
        return Strue;
    }

    public void setStrue(int strue) {
        Strue = strue;
    }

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

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getVillage() {
        return Village;
    }

    public void setVillage(String village) {
        Village = village;
    }

    public String getRent() {
        return Rent;
    }

    public void setRent(String rent) {
        Rent = rent;
    }

    public String getReleaseType() {
        return ReleaseType;
    }

    public void setReleaseType(String releaseType) {
        ReleaseType = releaseType;
    }

    public String getCreatime() {
        return Creatime;
    }

    public void setCreatime(String creatime) {
        Creatime = creatime;
    }

}
