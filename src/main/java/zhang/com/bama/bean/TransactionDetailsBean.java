package zhang.com.bama.bean;

/**
 * One dated record with a text: a transaction of the wallet (amount and description) or a message
 * of the user (text only).
 */
public class TransactionDetailsBean {
    private String Createtime;
    private String Money;
    private String Msg;

    public String getCreatetime() {
        return Createtime;
    }

    public String getMoney() {
        return Money;
    }

    public String getMsg() {
        return Msg;
    }
}
