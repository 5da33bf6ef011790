package zhang.com.bama.bean;

/**
 * 广告详情: the image, summary, strengths and achievements of one advertisement.
 */
public class AdvertisingDetailBean {
    private String Image;
    private String Summary;
    private String Good;
    private String Msg;

    public String getImage() {
        return Image;
    }

    public String getSummary() {
        return Summary;
    }

    public String getGood() {
        return Good;
    }

    public String getMsg() {
        return Msg;
    }
}
