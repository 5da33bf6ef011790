/*
 * Receives Tencent SDK UI callbacks, logging completion payloads and errors with Log.e;
 * cancellation does nothing.
 */
package zhang.com.bama.tencent;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class BaseUiListener implements IUiListener {


    @Override
    public void onComplete(Object o) {
        Log.e("返回内容：",o.toString());
    }

    @Override
    public void onError(UiError uiError) {
        Log.e("错误内容：",uiError.toString());

    }

    @Override
    public void onCancel() {

    }
}
