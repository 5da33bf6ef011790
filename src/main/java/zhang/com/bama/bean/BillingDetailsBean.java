package zhang.com.bama.bean;

/**
 * One bill record of the user's wallet: its time ("yyyy-MM-dd HH:mm:ss"), amount, state and the
 * account or subject it concerns.
 */
public class BillingDetailsBean {
    private String Createtime;
    private String Money;
    private String State;
    private String AliPay;

    public String getCreatetime() {
        return Createtime;
    }

    public String getMoney() {
        return Money;
    }

    public String getState() {
        return State;
    }

    public String getAliPay() {
        return AliPay;
    }
}
