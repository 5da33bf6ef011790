/*
 * Turns a list of ChaoShiFenLeiActivity.SanJiBean entries into grid cells, each showing a remote
 * image and a title, and opens ClassificationProductActivity when a cell's image is tapped.
 * getView reuses recycled cells through a Save_View holder kept in the view's tag. It fills the
 * image through the shared HttP instance and the title from the bean, then attaches a click
 * listener that reads the bean's id only when tapped. The list is given once in the constructor
 * and has no setter.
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

import zhang.com.bama.ChaoShiFenLeiActivity;
import zhang.com.bama.ClassificationProductActivity;
import zhang.com.bama.R;
import zhang.com.bama.tool.HttP;

public class ChaoShiFenLeiGVXAdapter extends BaseAdapter {
    private Context context;
    private List<ChaoShiFenLeiActivity.SanJiBean> lists;
    private HttP httP = HttP.getInstance();
    /**
     * Holds the holder of whichever cell is being bound; it is overwritten on every getView call,
     * so it is only meaningful inside one call.
     */
    private Save_View save_view;

    public ChaoShiFenLeiGVXAdapter(Context context, List<ChaoShiFenLeiActivity.SanJiBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        // size() is never negative, so this returns the list size. lists is dereferenced with no
        // null check, so the constructor needs a non-null list.
        return lists.size() > 0 ? lists.size() : 0;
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
            save_view = new Save_View();
            // Inflating with a null parent means the layout root's layout_* attributes are not
            // resolved against the grid.
            convertView = LayoutInflater.from(context).inflate(R.layout. chaoshi_fenlei_lv_item_item, null);
            save_view.image = (ImageView) convertView.findViewById(R.id.chaoshi_erji_gv_image);
            save_view.name = (TextView) convertView.findViewById(R.id.chaoshi_erji_gv_name);
            // The tag keeps the looked-up views with the cell, so a recycled convertView skips
            // findViewById.
            convertView.setTag(save_view);
        } else {
            save_view = (Save_View) convertView.getTag();
        }

        if (lists != null&&lists.size()>0) {
            save_view.image.setScaleType(ImageView.ScaleType.FIT_XY);
            // FIT_XY stretches whatever image is loaded to the view's bounds, ignoring aspect
            // ratio.
            httP.sendImage(context, save_view.image, lists.get(position).getUrl());
            save_view.name.setText(lists.get(position).getSanjibiaoti());
        }
        // The listener is set on every bind, replacing the one from the cell's previous position,
        // because the captured position changes when a view is recycled.
        save_view.image.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ClassificationProductActivity.class);
                        String s = lists.get(position).getId();
                        // Parsing happens at tap time: an id of "12" becomes 12, while a
                        // non-numeric id throws NumberFormatException here.
                        int i = Integer.parseInt(s);
                        // the id is passed to the next screen in the "id" extra
                        intent.putExtra("id", i);
                        // This adapter always sends isFenLei = 1 alongside the id.
                        intent.putExtra("isFenLei",1);
                        context.startActivity(intent);
                    }
                }
        );
        return convertView;
    }

    public class  Save_View{
        private ImageView image;
        private TextView name;
    }
}
