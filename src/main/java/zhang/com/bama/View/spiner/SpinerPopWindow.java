/*
 * A popup wrapping the spiner_window layout, whose list is fed by a NormalSpinerAdapter.
 * refreshData hands the strings and the selected index on to that adapter. A row tap dismisses the
 * popup first and then passes the row's index to the listener set by setmItemSelectListener.
 */
package zhang.com.bama.View.spiner;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

import zhang.com.bama.R;

/**
 * A drop-down list of strings. A tap on a row hands its index to the listener and closes the
 * popup. The caller sets the width and shows it below an anchor.
 */
public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private NormalSpinerAdapter mAdapter;
    private AbstractSpinerAdapter.IOnItemSelectListener mItemSelectListener;

    public SpinerPopWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.spiner_window, null);
        setContentView(view);
        // The popup wraps its content until the caller sets a width.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable let a tap outside or the back key close it. PopupWindow
        // on older Android versions only closes on outside touches when a background drawable is
        // set.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
        ListView listView = (ListView) view.findViewById(R.id.lv_spiner);
        mAdapter = new NormalSpinerAdapter(context);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    public void setmItemSelectListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
        mItemSelectListener = listener;
    }

    /**
     * selIndex is the row drawn highlighted the next time the list shows.
     */
    public void refreshData(List<String> list, int selIndex) {
        mAdapter.refreshData(list, selIndex);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup closes even when no listener is set.
        dismiss();
        if (mItemSelectListener != null) {
            mItemSelectListener.onItemClick(position);
        }
    }
}
