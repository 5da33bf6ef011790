package zhang.com.bama.bean;

/**
 * A product found by the search in one shop.
 */
public class SouSuoShangPinBean {
    private String Image;
    private String Name;
    private double Money;
    private int Id;

    public String getImage() {
        return Image;
    }

    public String getName() {
        return Name;
    }

    public double getMoney() {
        return Money;
    }

    public int getId() {
        return Id;
    }
}
