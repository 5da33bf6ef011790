/*
 * Groups seven lists into one holder: six lists of different listing bean types, reached through
 * getList up to getListsssss, plus gun, a list of TuPian entries each holding an Image string and
 * an Id.
 */
package zhang.com.bama.bean;

import java.util.List;

public class SupplyBean {
    private List<QuanChengChuZuBean> list;  //全城出租
    private List<HousingTransferBean> lists; //房屋转让
    private List<CarTransferBean> listss; //车辆转让

    /**
     * The number of trailing s letters is the only thing that tells these fields and their
     * accessors apart, so getListsss returns the ShopTransferBean list and getListssss returns the
     * WantBuyBean list.
     */
    private List<ShopTransferBean> listsss; //店铺转让
    private List<WantBuyBean> listssss; //求购
    private List<GongYingBean> listsssss; //供应
    private List<TuPian> gun;

    public List<QuanChengChuZuBean> getList() {
        return list;
    }

    public void setList(List<QuanChengChuZuBean> list) {
        this.list = list;
    }

    public List<HousingTransferBean> getLists() {
        return lists;
    }

    public void setLists(List<HousingTransferBean> lists) {
        this.lists = lists;
    }

    public List<CarTransferBean> getListss() {
        return listss;
    }

    public void setListss(List<CarTransferBean> listss) {
        this.listss = listss;
    }

    public List<ShopTransferBean> getListsss() {
        return listsss;
    }

    public void setListsss(List<ShopTransferBean> listsss) {
        this.listsss = listsss;
    }

    public List<WantBuyBean> getListssss() {
        return listssss;
    }

    public void setListssss(List<WantBuyBean> listssss) {
        this.listssss = listssss;
    }

    public List<GongYingBean> getListsssss() {
        return listsssss;
    }

    public void setListsssss(List<GongYingBean> listsssss) {
        this.listsssss = listsssss;
    }

    public List<TuPian> getGun() {
        return gun;
    }

    public void setGun(List<TuPian> gun) {
        this.gun = gun;
    }

    /**
     * TuPian is a non-static inner class, so each instance needs an enclosing SupplyBean, as in
     * supply.new TuPian().
     */
    public class TuPian {
        private String Image; //图片
        private int Id; //id

        public String getImage() {
            return Image;
        }

        public void setImage(String image) {
            // The plain assignment works here because parameter image differs in case from field
            // Image.
            Image = image;
        }

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }
    }
}
