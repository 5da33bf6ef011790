/*
 * Binds HousingTransferBean entries to activity_housing_transfer_item rows, showing a picture
 * loaded through HttP.sendImage along with the title, rent, getSaygood text and address. Tapping
 * the ll_housing area opens HousingTransferDetailActivity with that entry's id. Views are found
 * once per inflated row and kept in a SaveView tag. Each bind sets every value again, so recycled
 * rows show the current entry.
 */
package zhang.com.bama.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import zhang.com.bama.HousingTransferDetailActivity;
import zhang.com.bama.R;
import zhang.com.bama.bean.HousingTransferBean;
import zhang.com.bama.tool.HttP;

public class HousingTransferAdapter extends BaseAdapter{
    private Context context;
    /**
     * Null until setBeans is called; getCount then reports no rows and getView binds nothing.
     */
    private List<HousingTransferBean> beans;
    private SaveView saveView;

    public List<HousingTransferBean> getBeans() {
        return beans;
    }

    /**
     * Stores the list as given, with no copy, and does not notify the attached list view of the
     * change.
     */
    public void setBeans(List<HousingTransferBean> beans) {
        this.beans = beans;
    }

    public HousingTransferAdapter(Context context){
        this.context = context;
    }
    @Override
    public int getCount() {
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
        // A new row is inflated with a null root, so the layout_ attributes on the item's root
        // element are not applied; the views it finds are cached in a SaveView tag.
        if (convertView == null) {
            saveView = new SaveView();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_housing_transfer_item, null);
            saveView.tupian = (ImageView) convertView.findViewById(R.id.tupian_housing_transfer);
            saveView.biaoti = (TextView) convertView.findViewById(R.id.biaoti_housing_transfer);
            saveView.jiage = (TextView) convertView.findViewById(R.id.jiage_housing_transfer);
            saveView.tiaojian = (TextView) convertView.findViewById(R.id.tiaojian_housing_transfer);
            saveView.tingshi = (TextView) convertView.findViewById(R.id.tingshi_housing_transfer);
            saveView.ll_housing = (LinearLayout) convertView.findViewById(R.id.ll_housing_item);
            convertView.setTag(saveView);
        } else {
            saveView = (SaveView) convertView.getTag();
        }

        if (beans != null) {
            // FIT_XY is set before the image value is handed to HttP.sendImage, so the picture is
            // stretched to the view's bounds.
            saveView.tupian.setScaleType(ImageView.ScaleType.FIT_XY);
            HttP httP = HttP.getInstance();
            httP.sendImage(context, saveView.tupian, beans.get(position).getImage());
            saveView.biaoti.setText(beans.get(position).getTitle());
            saveView.jiage.setText(beans.get(position).getRent());
            saveView.tiaojian.setText(beans.get(position).getSaygood());
            saveView.tingshi.setText(beans.get(position).getAddress());

            // The click area is ll_housing. A new listener replaces the old one on each bind,
            // captures position, and reads beans when tapped.
            saveView.ll_housing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, HousingTransferDetailActivity.class);
                    intent.putExtra("id", beans.get(position).getId());
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }
    /**
     * Holds the row views looked up once per inflated row and kept as that row's tag.
     */
    private class SaveView{
        private ImageView tupian;
        private TextView biaoti;
        private TextView jiage;
        private TextView tiaojian;
        private TextView tingshi;
        private LinearLayout ll_housing;
    }
}
