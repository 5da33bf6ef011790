package zhang.com.bama;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** OrderDetailsActivity: one order with the buttons of its state. */
public class OrderDetailsTest extends OrderScreens {

    private OrderDetailsActivity open(int order) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).setFlags(order);
        return Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheOrderAndTheButtonsOfItsState() throws Exception {
        login();
        OrderDetailsActivity activity = open(303);
        waitUntil(() -> "卖家已发货".equals(text(activity.getWindow().getDecorView(), R.id.zhuangtai_order_details)));
        assertEquals("收件人：张三", text(activity.getWindow().getDecorView(), R.id.shoujianren_order_detail));
        assertEquals("收货地址：山东省济南市历下区泉城路1号", text(activity.getWindow().getDecorView(), R.id.dizhi_order_detail));
        assertEquals("三号测试店", text(activity.getWindow().getDecorView(), R.id.dianpu_order_details));
        assertEquals("￥55.0", text(activity.getWindow().getDecorView(), R.id.shifufei_order_detail));
        assertEquals("付款时间：2026-12-03 10:05:00", text(activity.getWindow().getDecorView(), R.id.fukuanshijian_order_detail));
        assertEquals("申请退款", text(activity.getWindow().getDecorView(), R.id.tv_one_order));
        activity.findViewById(R.id.tv_two_order).performClick();
        waitUntil(activity::isFinishing);
        assertEquals(4, state(303));
    }

    @Test
    public void payHandsOnTheOrderAndItsTotal() throws Exception {
        login();
        OrderDetailsActivity activity = open(301);
        waitUntil(() -> "支付".equals(text(activity.getWindow().getDecorView(), R.id.tv_two_order)));
        assertEquals("买家留言：请尽快发货", text(activity.getWindow().getDecorView(), R.id.liuyan_order_detail));
        activity.findViewById(R.id.tv_two_order).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("301", pay.getStringExtra("ID"));
        assertEquals(105.0, pay.getDoubleExtra("jiage", 0), 0);
        assertTrue((pay.getFlags() & 1) != 0);
    }
}
