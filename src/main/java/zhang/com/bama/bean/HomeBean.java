package zhang.com.bama.bean;

import java.util.List;

/**
 * 首页: the carousel entries (list) and one page of stores (lost).
 */
public class HomeBean {
    private List<ListBean> list;
    private List<LostBean> lost;

    public List<ListBean> getList() {
        return list;
    }

    public List<LostBean> getLost() {
        return lost;
    }

    /**
     * One carousel page: its image and the id of the advertisement it opens.
     */
    public static class ListBean {
        private int Id;
        private String Image;

        public int getId() {
            return Id;
        }

        public String getImage() {
            return Image;
        }
    }

    /**
     * One store row: the store's id and its head images.
     */
    public static class LostBean {
        private int Id;
        private List<HeadimgBean> Headimg;

        public int getId() {
            return Id;
        }

        public List<HeadimgBean> getHeadimg() {
            return Headimg;
        }
    }

    public static class HeadimgBean {
        private String href;

        public String getHref() {
            return href;
        }
    }
}
