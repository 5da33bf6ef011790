/*
 * Holds server-built payment parameters under their protocol key names, all as strings, total_fee
 * included. Each getter returns one field unchanged.
 */
package zhang.com.bama.bean;

/**
 * The parameters of an Alipay order as the server signs them.
 */
public class DingDanBean {
    private String _input_charset;
    private String body;
    private String key;
    private String notify_url;
    private String out_trade_no;
    private String partner;
    private String payment_type;
    private String seller_id;
    private String service;
    /**
     * sign is the signature of the other fields, and sign_type names its algorithm.
     */
    private String sign;
    private String sign_type;
    private String subject;
    private String total_fee;

    public String get_input_charset() {
        return _input_charset;
    }

    public String getBody() {
        return body;
    }

    public String getKey() {
        return key;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getPartner() {
        return partner;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public String getService() {
        return service;
    }

    public String getSign() {
        return sign;
    }

    public String getSign_type() {
        return sign_type;
    }

    public String getSubject() {
        return subject;
    }

    public String getTotal_fee() {
        return total_fee;
    }
}
