package zhang.com.bama.bean;

/**
 * The answer to a posting: Status, or past the free postings the unpaid listing's Id, Type and Money for PayActivity.
 */
public class GongQiuZhiFuBean {
    private boolean Status;
    private String Msg;
    private int Id;
    private int Type;
    private String Money;

    public boolean isStatus() {
        return Status;
    }

    public String getMsg() {
        return Msg;
    }

    public int getId() {
        return Id;
    }

    public int getType() {
        return Type;
    }

    public String getMoney() {
        return Money;
    }
}
