package zhang.com.bama;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.After;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/** What the area-4 screen tests share: reading views, answering the app's dialogs, toasts. */
public abstract class Area4Test extends AppTest {
    @Override
    protected String data() {
        return "area4.json";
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

    protected JsonObject row(String table, int id) {
        return server.db.find(table, id);
    }
}
