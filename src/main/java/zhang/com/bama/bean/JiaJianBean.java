package zhang.com.bama.bean;

/**
 * Count, shipping and total after a quantity change (GetNumber).
 */
public class JiaJianBean {
    private int Number;
    private double Postgo;
    private double AllMoney;

    public int getNumber() {
        return Number;
    }

    public double getPostgo() {
        return Postgo;
    }

    public double getAllMoney() {
        return AllMoney;
    }
}
