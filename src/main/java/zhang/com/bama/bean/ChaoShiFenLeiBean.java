/*
 * Getters over fields filled by name. Unlike most rows, Id is a String here.
 */
package zhang.com.bama.bean;

/**
 * A category with the names of its three levels (ProductTypeList).
 */
public class ChaoShiFenLeiBean {
    private String Id;
    private String Url;
    /**
     * Names1 to 3 carry one name per level, top first.
     */
    private String Name1;
    private String Name2;
    private String Name3;

    public String getId() {
        return Id;
    }

    public String getUrl() {
        return Url;
    }

    public String getName1() {
        return Name1;
    }

    public String getName2() {
        return Name2;
    }

    public String getName3() {
        return Name3;
    }
}
