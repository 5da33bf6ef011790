/*
 * Holds a store id with two lists: image entries that each carry one href string, and entries each
 * holding a Typeid, TypeName, TypeImage, Money and ActivityPrice.
 */
package zhang.com.bama.bean;

import java.util.List;

public class SupermarketBean {

    private int StoreId;
    private List<StoreImageBean> StoreImage;
    /**
     * Both lists are null until their setters run, and the getters return the stored reference
     * itself.
     */
    private List<ListBean> list;

    public int getStoreId() {
        return StoreId;
    }

    public void setStoreId(int StoreId) {
        // Each setter's parameter has the field's exact name, so this. is needed for the
        // assignment to reach the field.
        this.StoreId = StoreId;
    }

    public List<StoreImageBean> getStoreImage() {
        return StoreImage;
    }

    public void setStoreImage(List<StoreImageBean> StoreImage) {
        this.StoreImage = StoreImage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Unlike the inner classes of ShoppingCartBean, these nested classes are static, so they can
     * be created without a SupermarketBean instance.
     */
    public static class StoreImageBean {

        private String href;

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }
    }

    public static class ListBean {

        /**
         * No code relates ActivityPrice to Money; each is stored and returned as given.
         */
        private double ActivityPrice;
        private double Money;
        private String TypeImage;
        private String TypeName;
        private int Typeid;

        public double getActivityPrice() {
            return ActivityPrice;
        }

        public void setActivityPrice(double ActivityPrice) {
            this.ActivityPrice = ActivityPrice;
        }

        public double getMoney() {
            return Money;
        }

        public void setMoney(double Money) {
            this.Money = Money;
        }

        public String getTypeImage() {
            return TypeImage;
        }

        public void setTypeImage(String TypeImage) {
            this.TypeImage = TypeImage;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String TypeName) {
            this.TypeName = TypeName;
        }

        public int getTypeid() {
            return Typeid;
        }

        public void setTypeid(int Typeid) {
            this.Typeid = Typeid;
        }
    }
}
