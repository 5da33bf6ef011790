/*
 * Holds one evaluation entry: text fields, an int id, and two lists built from its inner classes,
 * HuiFu pairs of BackMsg and BackName, and ImgUrl wrappers of one Imagepj string. Accessors only
 * store and return; both lists stay null until set.
 */
package zhang.com.bama.bean;

import java.util.List;

public class EvaluationManagementBean {
    private String Attribute;
    private String Creatime;
    /**
     * Image is a single string while EvaluationImage is a list, so one entry can carry both.
     */
    private List<ImgUrl> EvaluationImage;
    private int Id;
    private String Image;
    private String Msg;
    private String Product;
    /**
     * likeuo holds HuiFu items, not images; both inner classes are non-static, so creating one
     * with new needs an enclosing EvaluationManagementBean.
     */
    private List<HuiFu> likeuo;

    public List<HuiFu> getLikeuo() {
        return likeuo;
    }

    /**
     * The parameter matches the field name, hence this.; dropping it would leave the field
     * untouched.
     */
    public void setLikeuo(List<HuiFu> likeuo) {
        this.likeuo = likeuo;
    }

    public List<ImgUrl> getEvaluationImage() {
        return EvaluationImage;
    }

    public void setEvaluationImage(List<ImgUrl> evaluationImage) {
        EvaluationImage = evaluationImage;
    }

    public String getCreatime() {
        return Creatime;
    }

    public void setCreatime(String creatime) {
        Creatime = creatime;
    }

    public String getAttribute() {
        return Attribute;
    }

    public void setAttribute(String attribute) {
        Attribute = attribute;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getProduct() {
        return Product;
    }

    public void setProduct(String product) {
        Product = product;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public class HuiFu{
        private String BackMsg;
        private String BackName;

        public String getBackName() {
            return BackName;
        }

        public void setBackName(String backName) {
            BackName = backName;
        }

        public String getBackMsg() {
            return BackMsg;
        }

        public void setBackMsg(String backMsg) {
            BackMsg = backMsg;
        }
    }
    public class ImgUrl{
        private String Imagepj;

        public String getImagepj() {
            return Imagepj;
        }

        public void setImagepj(String imagepj) {
            Imagepj = imagepj;
        }

    }
}
