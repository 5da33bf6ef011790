package zhang.com.bama.bean;

import java.util.List;

/**
 * The orders made from cart lines and their total (Updateshopinggoorder).
 */
public class TiJiaoDingDanFanHuiBean {
    private List<Order> List;
    private double AllMoney;

    public List<Order> getList() {
        return List;
    }

    public double getAllMoney() {
        return AllMoney;
    }

    /**
     * One new order.
     */
    public static class Order {
        private int Id;

        public int getId() {
            return Id;
        }
    }
}
