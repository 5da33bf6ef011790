/*
 * Presents exactly one list row that contains a NoScrollGridView with a title TextView above it.
 * Each time that row is bound, getView creates a fresh ClassificationScreenGridViewAdapter from
 * the context and attaches it to the grid. The row view is recycled through a Holder in its tag,
 * while the grid adapter is rebuilt on every bind.
 */
package zhang.com.bama.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import zhang.com.bama.R;
import zhang.com.bama.View.NoScrollGridView;
import zhang.com.bama.bean.ClassificationScreenBean;

/**
 * Shows one row whose NoScrollGridView is filled by a ClassificationScreenGridViewAdapter.
 */
public class ClassificationScreenSectionAdapter extends BaseAdapter {
    private Context context;
    private List<ClassificationScreenBean> beans;
    private Holder holder;
    /**
     * Holds the grid adapter created by the latest getView call; each bind replaces it.
     */
    private ClassificationScreenGridViewAdapter gridViewAdapter;

    public List<ClassificationScreenBean> getBeans() {
        return beans;
    }

    public void setBeans(List<ClassificationScreenBean> beans) {
        // Only stores the reference; it does not notify the adapter.
        this.beans = beans;
    }

    public ClassificationScreenSectionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Always one row, whatever beans holds.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.classification_screen_item2, null);
            holder.lv_tv_screen = (TextView) convertView.findViewById(R.id.lv_tv_screen);
            holder.lv_gv_screen = (NoScrollGridView) convertView.findViewById(R.id.lv_gv_screen);
            convertView.setTag(holder);
        }else {
             holder = (Holder) convertView.getTag();
        }
        // The new grid adapter receives only the context. Its own beans therefore stay null, and
        // it reports zero cells until a list is passed to it through setBeans.
        gridViewAdapter = new ClassificationScreenGridViewAdapter(context);
        // Setting a new adapter makes the grid drop its old cells and rebuild from this adapter.
        holder.lv_gv_screen.setAdapter(gridViewAdapter);
        return convertView;
    }

    private class Holder{
        public TextView lv_tv_screen;
        public NoScrollGridView lv_gv_screen;
    }
}
