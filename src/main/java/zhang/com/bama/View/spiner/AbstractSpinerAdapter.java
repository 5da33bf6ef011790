/*
 * A drop-down adapter: refreshData sets the item list and the selected index together, and getView
 * draws each item as text, coloring only the selected row. Rows are recycled through a SaveView
 * holder kept in the view tag. IOnItemSelectListener is the callback type a popup uses to report a
 * tapped index.
 */
package zhang.com.bama.View.spiner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zhang.com.bama.R;

/**
 * The rows of a SpinerPopWindow: one text row per item, the selected one highlighted.
 */
public class AbstractSpinerAdapter<T> extends BaseAdapter {

    public static interface IOnItemSelectListener {
        void onItemClick(int pos);
    }

    private Context context;
    /**
     * Starts empty, so getCount is 0 until refreshData runs.
     */
    private List<T> mObjects = new ArrayList<T>();
    private int mSelectItem = 0;

    public AbstractSpinerAdapter(Context context) {
        this.context = context;
    }

    public void refreshData(List<T> objects, int selIndex) {
        // Keeps the caller's list reference itself. A null list is allowed, because getCount then
        // reports 0.
        mObjects = objects;
        mSelectItem = selIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mObjects == null ? 0 : mObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SaveView saveView;
        // Only a new row is inflated and tagged. A recycled row reuses the TextView from its tag.
        if (convertView == null) {
            saveView = new SaveView();
            convertView = LayoutInflater.from(context).inflate(R.layout.spiner_item, parent, false);
            saveView.name = (TextView) convertView.findViewById(R.id.name_spiner_item);
            convertView.setTag(saveView);
        } else {
            saveView = (SaveView) convertView.getTag();
        }
        // String.valueOf lets any T be shown, and a null item reads "null".
        saveView.name.setText(String.valueOf(mObjects.get(position)));
        // A selIndex outside the list, such as -1, leaves every row in the plain color.
        saveView.name.setTextColor(context.getResources().getColor(
                position == mSelectItem ? R.color.green_home : R.color.sblack));
        return convertView;
    }

    private class SaveView {
        TextView name;
    }
}
