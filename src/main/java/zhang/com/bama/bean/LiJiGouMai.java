package zhang.com.bama.bean;

import java.util.List;

/**
 * A product's attribute groups, picture, base price and stock (Getattribute).
 */
public class LiJiGouMai {
    private List<Group> List;
    private String Image;
    private double Money;
    private int Number;

    public List<Group> getList() {
        return List;
    }

    public String getImage() {
        return Image;
    }

    public double getMoney() {
        return Money;
    }

    public int getNumber() {
        return Number;
    }

    /**
     * One attribute group and its values.
     */
    public static class Group {
        private String AttName;
        private List<Value> Lost;

        public String getAttName() {
            return AttName;
        }

        public List<Value> getLost() {
            return Lost;
        }
    }

    /**
     * One value of an attribute group.
     */
    public static class Value {
        private String Name;

        public String getName() {
            return Name;
        }
    }
}
