package zhang.com.bama.bean;

/**
 * The account and security summary: nickname, phone, QQ, the payment password's state and the
 * bound Alipay account.
 */
public class AccountSecurityBean {
    private String Name;
    private String Phone;
    private String QQ;
    private String AlipayStart;
    private String AliPay;

    public String getName() {
        return Name;
    }

    public String getPhone() {
        return Phone;
    }

    public String getQQ() {
        return QQ;
    }

    public String getAlipayStart() {
        return AlipayStart;
    }

    public String getAliPay() {
        return AliPay;
    }
}
