package zhang.com.bama;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import zhang.com.bama.fragment.WaitEvaluationFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Evaluating a finished order, my evaluations and their follow-ups. */
public class EvaluationTest extends OrderScreens {

    private <A extends Activity> A start(Intent intent, Class<A> type) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void evaluatedOrderLeavesWaitingForEvaluationAndShowsInMyEvaluations() throws Exception {
        login();
        MyOrderActivity orders = start(new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).setFlags(4), MyOrderActivity.class);
        row(orders(orders, WaitEvaluationFragment.class), 0).findViewById(R.id.tv_two).performClick();
        PublishEvaluationActivity evaluate = start(shadowOf(orders).getNextStartedActivity(), PublishEvaluationActivity.class);
        assertEquals("￥120.0", text(evaluate.getWindow().getDecorView(), R.id.jiage_yifu));
        evaluate.findViewById(R.id.fabiao_evaluation_base).performClick();
        assertEquals("请填写评价内容", ShadowToast.getTextOfLatestToast());
        ((RatingBar) evaluate.findViewById(R.id.rb_fuwu)).setRating(3);
        ((EditText) evaluate.findViewById(R.id.et_evalution)).setText("版型很正");
        evaluate.findViewById(R.id.fabiao_evaluation_base).performClick();
        waitUntil(evaluate::isFinishing);
        assertEquals(5, state(304));
        JsonObject e = server.db.find("evaluations", 301);
        assertEquals(301, e.get("ProductId").getAsInt());
        assertEquals(3, e.get("Service").getAsInt());
        assertEquals(0, get("/api/OrderApi/Getevaluate").getAsJsonArray().size());

        EvaluationManagementActivity mine = start(new Intent(RuntimeEnvironment.getApplication(), EvaluationManagementActivity.class), EvaluationManagementActivity.class);
        waitUntil(() -> rows(list(mine.getWindow().getDecorView(), R.id.lv_evaluation_management)) == 2);
        View first = row(list(mine.getWindow().getDecorView(), R.id.lv_evaluation_management), 0);
        assertEquals("版型很正", text(first, R.id.pingjianeirong_eva));
        assertEquals("牛仔裤", text(first, R.id.biaoti_eva));
    }

    @Test
    public void followUpShowsUnderItsEvaluation() throws Exception {
        login();
        ActivityController<EvaluationManagementActivity> c = Robolectric.buildActivity(EvaluationManagementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EvaluationManagementActivity.class)).setup();
        ListView list = list(c.get().getWindow().getDecorView(), R.id.lv_evaluation_management);
        waitUntil(() -> rows(list) == 1);
        View row = row(list, 0);
        assertEquals("演示用户回复:", text(row, R.id.dianjiamingcheng));
        assertEquals("穿了一个月还不错", text(row, R.id.dianjianeirong));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_tupian).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.wode_huifu).getVisibility());

        row.findViewById(R.id.zhuijiapingjia).performClick();
        c.pause().stop();
        AddEvaluationActivity add = start(shadowOf(c.get()).getNextStartedActivity(), AddEvaluationActivity.class);
        assertEquals("质量很好", text(add.getWindow().getDecorView(), R.id.mingzi_yifu));
        ((EditText) add.findViewById(R.id.et_evalution)).setText("洗了也不掉色");
        add.findViewById(R.id.fabiao_evaluation_base).performClick();
        waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        c.restart().start().resume();
        waitUntil(() -> rows(list) == 1 && row(list, 0).findViewById(R.id.wode_huifu).getVisibility() == View.VISIBLE);
        assertEquals("洗了也不掉色", text(row(list, 0), R.id.wodeneirong));
    }
}
