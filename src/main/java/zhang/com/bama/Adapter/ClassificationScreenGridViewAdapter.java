/*
 * Binds ChaoShiFenLeiBean entries to grid cells showing a remote image and the bean's name3 text,
 * and starts ClassificationProductActivity when an image is tapped. The list is supplied through
 * setBeans, and a null list counts as zero cells. Cells are recycled through a Holder kept in the
 * view's tag. The click listener captures the position and parses the bean's id only at tap time.
 */
package zhang.com.bama.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import zhang.com.bama.ClassificationProductActivity;
import zhang.com.bama.R;
import zhang.com.bama.bean.ChaoShiFenLeiBean;
import zhang.com.bama.tool.HttP;

/**
 * Grid cell adapter for ChaoShiFenLeiBean. Tapping an image opens ClassificationProductActivity
 * with isFenLei set to 2, where ChaoShiFenLeiGVXAdapter sends 1.
 */
public class ClassificationScreenGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<ChaoShiFenLeiBean> beans;
    private Holder holder;

    public List<ChaoShiFenLeiBean> getBeans() {
        return beans;
    }

    /**
     * Replaces the reference without notifyDataSetChanged, so the grid shows the new list only
     * after the caller triggers a refresh.
     */
    public void setBeans(List<ChaoShiFenLeiBean> beans) {
        this.beans = beans;
    }

    public ClassificationScreenGridViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // With no list set, the grid has zero cells and getView is not asked for any position.
        return beans != null ? beans.size() : 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new Holder();
            // A null parent means the root's layout_* attributes are not applied against the grid.
            convertView = LayoutInflater.from(context).inflate(R.layout.classification_screen_item2_item, null);
            holder.gv_tupian_screen = (ImageView) convertView.findViewById(R.id.gv_tupian_screen);
            holder.gv_biaoti_screen = (TextView) convertView.findViewById(R.id.gv_biaoti_screen);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Binding is skipped when beans is null, so the cell keeps whatever it showed before.
        if (beans != null) {
            HttP httP = HttP.getInstance();
            // FIT_XY stretches the loaded image to the cell, ignoring aspect ratio.
            holder.gv_tupian_screen.setScaleType(ImageView.ScaleType.FIT_XY);
            httP.sendImage(context, holder.gv_tupian_screen, beans.get(position).getUrl());
            // The cell title comes from getName3, not from any other name field.
            holder.gv_biaoti_screen.setText(beans.get(position).getName3());
            // Set anew on each bind, replacing the listener a recycled cell carried from its
            // previous position.
            holder.gv_tupian_screen.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ClassificationProductActivity.class);
                            String id = beans.get(position).getId();
                            // The string id is parsed when tapped: "7" becomes 7, while a
                            // non-numeric id throws NumberFormatException at this point.
                            int i = Integer.parseInt(id);
                            // the id is passed to the next screen in the "id" extra
                            intent.putExtra("id", i);
                            intent.putExtra("isFenLei",2);
                            context.startActivity(intent);
                        }
                    }
            );
        }

        return convertView;
    }

    private class Holder {
        public ImageView gv_tupian_screen;
        public TextView gv_biaoti_screen;
    }
}
