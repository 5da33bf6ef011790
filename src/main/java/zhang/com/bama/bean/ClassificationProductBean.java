/*
 * One category page: its name plus a list of shangpin product rows, each with image, name, price
 * and id.
 */
package zhang.com.bama.bean;

import java.util.List;

/**
 * A category's name and a page of its products.
 */
public class ClassificationProductBean {
    private String TypeName;
    /**
     * Named List like the JSON key. Java keeps type and field names apart, so the type
     * List<shangpin> still resolves.
     */
    private List<shangpin> List;

    public String getTypeName() {
        return TypeName;
    }

    public List<shangpin> getList() {
        return List;
    }

    /**
     * One product of a list.
     */
    public static class shangpin {
        private String Image;
        private String Name;
        /**
         * The price is a double here, not a string.
         */
        private double Money;
        private int Id;

        public String getImage() {
            return Image;
        }

        public String getName() {
            return Name;
        }

        public double getMoney() {
            return Money;
        }

        public int getId() {
            return Id;
        }
    }
}
