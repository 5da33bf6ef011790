/*
 * Opens OrderDetailsActivity for single orders of the logged-in user, waits for the server's
 * answer to fill its views, then uses its two action buttons and checks the started intent or the
 * server's rows. The refund test walks from the order list to the details, then to
 * DaiFaApplyRefundActivity and RefundActivity, building each screen from the intent the previous
 * one started. photo stands in for the camera by writing a picture file and answering the screen's
 * activity-for-result call.
 */
package zhang.com.bama;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import zhang.com.bama.fragment.WholeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** OrderDetailsActivity: one order with the buttons of its state. */
public class OrderDetailsTest extends OrderScreens {

    private OrderDetailsActivity open(int order) {
        // a launch flag, as a launcher or notification adds, leaves the order id as it is
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("id", order)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // setup() runs through resume, so the order request starts here.
        return Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheOrderAndTheButtonsOfItsState() throws Exception {
        login();
        OrderDetailsActivity activity = open(303);
        // The fields fill only after the response, so this waits on the state text before reading
        // the others.
        waitUntil(() -> "卖家已发货".equals(text(activity.getWindow().getDecorView(), R.id.zhuangtai_order_details)));
        assertEquals("收件人：张三", text(activity.getWindow().getDecorView(), R.id.shoujianren_order_detail));
        assertEquals("收货地址：山东省济南市历下区泉城路1号", text(activity.getWindow().getDecorView(), R.id.dizhi_order_detail));
        assertEquals("三号测试店", text(activity.getWindow().getDecorView(), R.id.dianpu_order_details));
        assertEquals("￥55.0", text(activity.getWindow().getDecorView(), R.id.shifufei_order_detail));
        assertEquals("付款时间：2026-12-03 10:05:00", text(activity.getWindow().getDecorView(), R.id.fukuanshijian_order_detail));
        assertEquals("申请退款", text(activity.getWindow().getDecorView(), R.id.tv_one_order));
        // In state 3, tv_two confirms receipt: the screen finishes and order 303 moves to state 4.
        activity.findViewById(R.id.tv_two_order).performClick();
        waitUntil(activity::isFinishing);
        assertEquals(4, state(303));
    }

    @Test
    public void payHandsOnTheOrderAndItsTotal() throws Exception {
        login();
        OrderDetailsActivity activity = open(301);
        // The 支付 label appears only once order 301 has loaded as unpaid.
        waitUntil(() -> "支付".equals(text(activity.getWindow().getDecorView(), R.id.tv_two_order)));
        assertEquals("买家留言：请尽快发货", text(activity.getWindow().getDecorView(), R.id.liuyan_order_detail));
        activity.findViewById(R.id.tv_two_order).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The order id is passed as a String under "ID", while the total is a double under
        // "jiage".
        assertEquals("301", pay.getStringExtra("ID"));
        assertEquals(105.0, pay.getDoubleExtra("jiage", 0), 0);
        assertTrue((pay.getFlags() & 1) != 0);
    }

    @Test
    public void refundAppliedFromAllOrdersIsUnderReview() throws Exception {
        login();
        MyOrderActivity orders = start(new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class), MyOrderActivity.class);
        // Row 2 of all orders is order 302, whose id the refund intent carries below.
        tapRow(orders(orders, WholeFragment.class), 2);
        OrderDetailsActivity details = start(shadowOf(orders).getNextStartedActivity(), OrderDetailsActivity.class);
        waitUntil(() -> "申请退款".equals(text(details.getWindow().getDecorView(), R.id.tv_one_order)));
        details.findViewById(R.id.tv_one_order).performClick();
        Intent apply = shadowOf(details).getNextStartedActivity();
        // The refund screen receives the order id as an int extra.
        assertEquals(302, apply.getIntExtra("id", 0));
        DaiFaApplyRefundActivity refund = start(apply, DaiFaApplyRefundActivity.class);
        assertEquals("120.0", text(refund.getWindow().getDecorView(), R.id.jin_e_tuikuan));

        refund.findViewById(R.id.tijiao_apply_refund_base).performClick();
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        refund.findViewById(R.id.yuanyin_apply_refund_base).performClick();
        PopupWindow reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView reasonList = reasons.getContentView().findViewById(R.id.lv_spiner);
        // The row view comes from the adapter, so the click handler sees a bound view; position 1
        // picks the second reason.
        reasonList.performItemClick(reasonList.getAdapter().getView(1, null, reasonList), 1, 0);
        assertEquals("商品质量问题", text(refund.getWindow().getDecorView(), R.id.yuanyin_neirong));
        refund.findViewById(R.id.tijiao_apply_refund_base).performClick();
        assertEquals("请填写退款说明", ShadowToast.getTextOfLatestToast());

        // Two photos, matching the two Images stored in the refund row below.
        photo(refund);
        photo(refund);
        ((EditText) refund.findViewById(R.id.shuoming_tuikuan)).setText("线头太多");
        refund.findViewById(R.id.tijiao_apply_refund_base).performClick();
        waitUntil(refund::isFinishing);
        assertEquals("退款申请已经提交", ShadowToast.getTextOfLatestToast());
        JsonObject row = server.db.find("refunds", 303);
        assertEquals(302, row.get("OrderId").getAsInt());
        assertEquals("商品质量问题", row.get("Reason").getAsString());
        assertEquals("线头太多", row.get("Explain").getAsString());
        assertEquals(2, row.getAsJsonArray("Images").size());

        RefundActivity list = start(new Intent(RuntimeEnvironment.getApplication(), RefundActivity.class), RefundActivity.class);
        // The new refund heads the list, with the under-review state.
        waitUntil(() -> rows(list(list.getWindow().getDecorView(), R.id.lv_refund)) == 4);
        View first = row(list(list.getWindow().getDecorView(), R.id.lv_refund), 0);
        assertEquals("审核中", text(first, R.id.zhuangtai_refund_item));
        assertEquals("牛仔裤", text(first, R.id.biaoti_refund_item));
    }

    /** Adds a photo as the camera would give it. */
    private void photo(DaiFaApplyRefundActivity refund) throws Exception {
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // The picture goes to the fixed file name the screen reads after the camera returns.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "shangchuan"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        refund.findViewById(R.id.shangchuan_dianji).performClick();
        AlertDialog choose = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button is the take-photo choice.
        choose.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The camera request starts from the dialog's click handling, so the test waits until it
        // is queued.
        waitUntil(() -> shadowOf(refund).peekNextStartedActivityForResult() != null);
        // Answers RESULT_OK with no data; the screen takes the picture from the file written
        // above.
        shadowOf(refund).receiveResult(shadowOf(refund).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, refund.findViewById(R.id.shangchuan_01).getVisibility());
    }
}
