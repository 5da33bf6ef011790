/*
 * Holds a name, an image string and several int counters, each with a getter and setter that store
 * and return the value unchanged. Counters start at 0, so an unset count reads the same as a real
 * zero.
 */
package zhang.com.bama.bean;

public class Mybean {
    private String Name;
    private String Image;
    private int obligation;
    private int shipped;
    private int receipt;
    private int evaluate;
    private int refunds;
    /**
     * Information is capitalised while the other counters are not; its setter can assign directly
     * because the parameter is lower-case.
     */
    private int Information;

    public int getShoping() {
        return shoping;
    }

    public void setShoping(int shoping) {
        this.shoping = shoping;
    }

    /**
     * Declared below its accessors; Java resolves fields regardless of position, so moving it
     * changes nothing.
     */
    private int shoping;



    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public int getObligation() {
        return obligation;
    }

    public void setObligation(int obligation) {
        this.obligation = obligation;
    }

    public int getShipped() {
        return shipped;
    }

    public void setShipped(int shipped) {
        this.shipped = shipped;
    }

    public int getReceipt() {
        return receipt;
    }

    public void setReceipt(int receipt) {
        this.receipt = receipt;
    }

    public int getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(int evaluate) {
        this.evaluate = evaluate;
    }

    public int getRefunds() {
        return refunds;
    }

    public void setRefunds(int refunds) {
        this.refunds = refunds;
    }

    public int getInformation() {
        return Information;
    }

    public void setInformation(int information) {
        Information = information;
    }

}
