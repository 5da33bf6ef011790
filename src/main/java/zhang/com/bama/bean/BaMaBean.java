/*
 * Response holder: two lists read by name. A StoreBean nests its own list of ProBean thumbnails. A
 * missing key leaves its list null rather than empty.
 */
package zhang.com.bama.bean;

import java.util.List;

/**
 * 八马商城: one page of mall stores (Store) and the category carousel (Type).
 */
public class BaMaBean {
    /**
     * Store rows of the page, each with logo, name, address and products.
     */
    private List<StoreBean> Store;
    /**
     * Entries for the category carousel.
     */
    private List<TypeBean> Type;

    public List<StoreBean> getStore() {
        return Store;
    }

    public List<TypeBean> getType() {
        return Type;
    }

    /**
     * A carousel entry: the category id it stands for and its image.
     */
    public static class TypeBean {
        private int Typeid;
        private String Imagetype;

        public int getTypeid() {
            return Typeid;
        }

        public String getImagetype() {
            return Imagetype;
        }
    }

    /**
     * One store row. Pro holds that store's product thumbnails.
     */
    public static class StoreBean {
        private int StoreId;
        private String StoreName;
        private String LogoImage;
        private String Address;
        /**
         * May be null when the key is absent.
         */
        private List<ProBean> Pro;

        public int getStoreId() {
            return StoreId;
        }

        public String getStoreName() {
            return StoreName;
        }

        public String getLogoImage() {
            return LogoImage;
        }

        public String getAddress() {
            return Address;
        }

        public List<ProBean> getPro() {
            return Pro;
        }
    }

    /**
     * A product thumbnail of a store row.
     */
    public static class ProBean {
        private int Productid;
        private String ImageProduct;

        public int getProductid() {
            return Productid;
        }

        public String getImageProduct() {
            return ImageProduct;
        }
    }
}
