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
import static org.robolectric.Shadows.shadowOf;

/** Applying for a refund, the refund list and the screens it opens. */
public class RefundTest extends OrderScreens {

    private <A extends Activity> A start(Intent intent, Class<A> type) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void refundAppliedFromAllOrdersIsUnderReview() throws Exception {
        login();
        MyOrderActivity orders = start(new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class), MyOrderActivity.class);
        tapRow(orders(orders, WholeFragment.class), 2);
        OrderDetailsActivity details = start(shadowOf(orders).getNextStartedActivity(), OrderDetailsActivity.class);
        waitUntil(() -> "申请退款".equals(text(details.getWindow().getDecorView(), R.id.tv_one_order)));
        details.findViewById(R.id.tv_one_order).performClick();
        Intent apply = shadowOf(details).getNextStartedActivity();
        assertEquals(302, apply.getFlags());
        DaiFaApplyRefundActivity refund = start(apply, DaiFaApplyRefundActivity.class);
        assertEquals("120.0", text(refund.getWindow().getDecorView(), R.id.jin_e_tuikuan));

        refund.findViewById(R.id.tijiao_apply_refund_base).performClick();
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        refund.findViewById(R.id.yuanyin_apply_refund_base).performClick();
        PopupWindow reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView reasonList = reasons.getContentView().findViewById(R.id.lv_spiner);
        reasonList.performItemClick(reasonList.getAdapter().getView(1, null, reasonList), 1, 0);
        assertEquals("商品质量问题", text(refund.getWindow().getDecorView(), R.id.yuanyin_neirong));
        refund.findViewById(R.id.tijiao_apply_refund_base).performClick();
        assertEquals("请填写退款说明", ShadowToast.getTextOfLatestToast());

        photo(refund);
        ((EditText) refund.findViewById(R.id.shuoming_tuikuan)).setText("线头太多");
        refund.findViewById(R.id.tijiao_apply_refund_base).performClick();
        waitUntil(refund::isFinishing);
        assertEquals("退款申请已经提交", ShadowToast.getTextOfLatestToast());
        JsonObject row = server.db.find("refunds", 303);
        assertEquals(302, row.get("OrderId").getAsInt());
        assertEquals("商品质量问题", row.get("Reason").getAsString());
        assertEquals("线头太多", row.get("Explain").getAsString());
        assertEquals(1, row.getAsJsonArray("Images").size());

        RefundActivity list = start(new Intent(RuntimeEnvironment.getApplication(), RefundActivity.class), RefundActivity.class);
        waitUntil(() -> rows(list(list.getWindow().getDecorView(), R.id.lv_refund)) == 4);
        View first = row(list(list.getWindow().getDecorView(), R.id.lv_refund), 0);
        assertEquals("审核中", text(first, R.id.zhuangtai_refund_item));
        assertEquals("牛仔裤", text(first, R.id.biaoti_refund_item));
    }

    /** Adds one photo as the camera would give it. */
    private void photo(DaiFaApplyRefundActivity refund) throws Exception {
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "shangchuan"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        refund.findViewById(R.id.shangchuan_dianji).performClick();
        AlertDialog choose = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        choose.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> shadowOf(refund).peekNextStartedActivityForResult() != null);
        shadowOf(refund).receiveResult(shadowOf(refund).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, refund.findViewById(R.id.shangchuan_01).getVisibility());
    }

    @Test
    public void refundsOpenTheScreenOfTheirState() throws Exception {
        login();
        RefundActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), RefundActivity.class), RefundActivity.class);
        waitUntil(() -> rows(list(activity.getWindow().getDecorView(), R.id.lv_refund)) == 3);
        ListView list = list(activity.getWindow().getDecorView(), R.id.lv_refund);
        assertEquals("申请成功", text(row(list, 2), R.id.zhuangtai_refund_item));
        assertEquals("退款金额：￥55.0", text(row(list, 0), R.id.tuikuanjin_refund_item));
        row(list, 0).performClick();
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals(302, review.getFlags());
        RefundDetailsActivity details = start(review, RefundDetailsActivity.class);
        waitUntil(() -> "尺码发错了".equals(text(details.getWindow().getDecorView(), R.id.shuoming_refund_D)));
        assertEquals("发错货或少发货", text(details.getWindow().getDecorView(), R.id.yuanyin_refund_D));
        assertEquals("仅退款", text(details.getWindow().getDecorView(), R.id.tuikuanleixing_refund_D));
        row(list, 1).performClick();
        assertEquals(RefundFailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        row(list, 2).performClick();
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(RefundSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("退款成功", text(start(success, RefundSuccessActivity.class).getWindow().getDecorView(), R.id.biaoti_base));
    }

    @Test
    public void refundOfAReceivedOrderOpensWhenStartedDirectly() {
        DaiShouApplyRefundActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), DaiShouApplyRefundActivity.class), DaiShouApplyRefundActivity.class);
        activity.findViewById(R.id.tijiao_apply_refund_base).performClick();
        assertEquals("点击了提交按钮", ShadowToast.getTextOfLatestToast());
    }
}
