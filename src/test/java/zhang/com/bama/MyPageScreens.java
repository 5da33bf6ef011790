package zhang.com.bama;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/** What the tests of the pages under 我的 share: reading views, answering the app's dialogs, toasts. */
public abstract class MyPageScreens extends AppTest {
    @Override
    protected String data() {
        return "mypages.json";
    }

    /** Lets a screen's last request (such as a reload after a save) answer while the server still runs. */
    @After
    public void settle() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest AlertDialog's text field: the one of its layout with this id, or its own view. */
    protected static EditText dialogField(int id) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View view = id == 0 ? shadowOf(dialog).getView() : dialog.findViewById(id);
        return (EditText) view;
    }

    /** Presses the latest AlertDialog's "确认"/"确定" button, which the app puts on the negative side. */
    protected static void confirm() {
        press(AlertDialog.BUTTON_NEGATIVE);
    }

    /** Presses a button of the latest AlertDialog and lets its click run. */
    protected static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen until its list holds `first` rows (header included), leaves it, comes back and counts them once reloaded. */
    protected <A extends Activity> int rowsAfterComingBack(Class<A> type, int listId, int first) throws InterruptedException {
        ActivityController<A> c = Robolectric.buildActivity(type).setup();
        ListView list = ((PullToRefreshListView) c.get().findViewById(listId)).getRefreshableView();
        waitUntil(() -> list.getAdapter().getCount() == first);
        c.pause().stop().restart().start().resume();
        int back = list.getAdapter().getCount();
        waitUntil(() -> list.getAdapter().getCount() != back);
        return list.getAdapter().getCount();
    }

    protected JsonObject row(String table, int id) {
        return server.db.find(table, id);
    }
}
