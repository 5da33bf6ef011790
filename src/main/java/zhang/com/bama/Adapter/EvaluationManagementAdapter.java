/*
 * Binds a list of EvaluationManagementBean items, given through setBeans, to rows of an
 * AdapterView, reusing each inflated activity_evaluation_management_item row through a HoldView
 * stored as its tag. For each row, getView fills in a product picture and four texts, shows up to
 * three evaluation pictures inside ll_tupian, and shows up to two reply blocks built from
 * getLikeuo. It also wires zhuijiapingjia to open AddEvaluationActivity with that bean's id, image
 * and message. The adapter reads the stored list in place at bind time and again at click time, so
 * the list must still hold a row's position when that row is tapped.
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

import zhang.com.bama.AddEvaluationActivity;
import zhang.com.bama.R;
import zhang.com.bama.bean.EvaluationManagementBean;
import zhang.com.bama.tool.HttP;

public class EvaluationManagementAdapter extends BaseAdapter{

    /**
     * Holder of the row being bound right now; every getView call reassigns it, so it is
     * meaningful only inside that call, and the click listeners read beans rather than this field.
     */
    private HoldView holdView;
    private Context context;
    /**
     * Null until setBeans is called; in that state getCount reports 0 and getView binds nothing.
     */
    private List<EvaluationManagementBean> beans;

    public List<EvaluationManagementBean> getBeans() {
        return beans;
    }

    /**
     * Stores the reference as given, with no copy; nothing here tells the attached list view that
     * the data changed.
     */
    public void setBeans(List<EvaluationManagementBean> beans) {
        this.beans = beans;
    }

    /**
     * The context is used both to inflate rows and to start AddEvaluationActivity from a row's
     * zhuijiapingjia view.
     */
    public EvaluationManagementAdapter (Context mcontext){
        context = mcontext;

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
        // A recycled row already carries its HoldView as a tag, so the findViewById lookups below
        // run once per inflated row rather than once per bind.
        if (convertView != null){
            holdView = (HoldView) convertView.getTag();
        }else {
            holdView = new HoldView();
            // Inflating with a null root means the layout_ attributes on the item's root element
            // are not applied from a parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_evaluation_management_item, null);
            holdView.shangpinTP = (ImageView) convertView.findViewById(R.id.shangpintupian_eva);
            holdView.pingjiaTP1 = (ImageView) convertView.findViewById(R.id.pingjiatupian1);
            holdView.pingjiaTP2 = (ImageView) convertView.findViewById(R.id.pingjiatupian2);
            holdView.pingjiaTP3 = (ImageView) convertView.findViewById(R.id.pingjiatupian3);
            holdView.zhuijiapingjia = (ImageView) convertView.findViewById(R.id.zhuijiapingjia);


            holdView.ll_tupian = (LinearLayout) convertView.findViewById(R.id.ll_tupian);
            holdView.dianjia_huifu = (LinearLayout) convertView.findViewById(R.id.dianjia_huifu);
            holdView.wode_huifu = (LinearLayout) convertView.findViewById(R.id.wode_huifu);

            holdView.biaoti = (TextView) convertView.findViewById(R.id.biaoti_eva);
            holdView.pingjianeirong = (TextView) convertView.findViewById(R.id.pingjianeirong_eva);
            holdView.zhuangtai = (TextView) convertView.findViewById(R.id.zhuangtai_eva);
            holdView.shijian = (TextView) convertView.findViewById(R.id.shijian_eva);
            holdView.dianjiapingjia = (TextView) convertView.findViewById(R.id.dianjianeirong);
            holdView.wodepingjia = (TextView) convertView.findViewById(R.id.wodeneirong);
            holdView.dianjiamingcheng = (TextView) convertView.findViewById(R.id.dianjiamingcheng);
            holdView.wodemingcheng = (TextView) convertView.findViewById(R.id.wodemingcheng);

            convertView.setTag(holdView);
        }

        // Every value below is set again on each bind, because a recycled row still shows the data
        // of the item it displayed last.
        if (beans != null){
            HttP httP = HttP.getInstance();
            holdView.shangpinTP.setScaleType(ImageView.ScaleType.FIT_XY);
            // The scale type is set before the bean's image value is handed to HttP.sendImage with
            // the target view, so the picture is stretched to the view's bounds.
            httP.sendImage(context, holdView.shangpinTP, beans.get(position).getImage());
            holdView.biaoti.setText(beans.get(position).getProduct());
            holdView.pingjianeirong.setText(beans.get(position).getMsg());
            holdView.zhuangtai.setText(beans.get(position).getAttribute());
            holdView.shijian.setText(beans.get(position).getCreatime());

            // getEvaluationImage must return a non-null list, and its size decides how many of the
            // three slots are filled; for example, size 2 fills pingjiaTP1 and pingjiaTP2 and
            // clears pingjiaTP3.
            if (beans.get(position).getEvaluationImage().size() >0){
                holdView.ll_tupian.setVisibility(View.VISIBLE);

                // only three image slots exist, so a fourth image is not shown
                switch (beans.get(position).getEvaluationImage().size()){
                    case 1:
                        // FIT_XY is set before each load so every evaluation picture fills its
                        // slot whatever its aspect ratio.
                        holdView.pingjiaTP1.setScaleType(ImageView.ScaleType.FIT_XY);
                        httP.sendImage(context, holdView.pingjiaTP1, beans.get(position).getEvaluationImage().get(0).getImagepj());
                        // The slots this evaluation leaves empty are cleared, so a recycled row shows
                        // none of its old pictures.
                        holdView.pingjiaTP2.setImageDrawable(null);
                        holdView.pingjiaTP3.setImageDrawable(null);
                        break;
                    case 2:
                        holdView.pingjiaTP1.setScaleType(ImageView.ScaleType.FIT_XY);
                        holdView.pingjiaTP2.setScaleType(ImageView.ScaleType.FIT_XY);
                        httP.sendImage(context, holdView.pingjiaTP1, beans.get(position).getEvaluationImage().get(0).getImagepj());
                        httP.sendImage(context, holdView.pingjiaTP2, beans.get(position).getEvaluationImage().get(1).getImagepj());
                        holdView.pingjiaTP3.setImageDrawable(null);
                        break;
                    case 3:
                        holdView.pingjiaTP1.setScaleType(ImageView.ScaleType.FIT_XY);
                        holdView.pingjiaTP2.setScaleType(ImageView.ScaleType.FIT_XY);
                        holdView.pingjiaTP3.setScaleType(ImageView.ScaleType.FIT_XY);
                        httP.sendImage(context, holdView.pingjiaTP1, beans.get(position).getEvaluationImage().get(0).getImagepj());
                        httP.sendImage(context, holdView.pingjiaTP2, beans.get(position).getEvaluationImage().get(1).getImagepj());
                        httP.sendImage(context, holdView.pingjiaTP3, beans.get(position).getEvaluationImage().get(2).getImagepj());
                        break;
                    // Four or five images fill the same three slots as three do.
                    case 4:
                    case 5:
                        holdView.pingjiaTP1.setScaleType(ImageView.ScaleType.FIT_XY);
                        holdView.pingjiaTP2.setScaleType(ImageView.ScaleType.FIT_XY);
                        holdView.pingjiaTP3.setScaleType(ImageView.ScaleType.FIT_XY);
                        httP.sendImage(context, holdView.pingjiaTP1, beans.get(position).getEvaluationImage().get(0).getImagepj());
                        httP.sendImage(context, holdView.pingjiaTP2, beans.get(position).getEvaluationImage().get(1).getImagepj());
                        httP.sendImage(context, holdView.pingjiaTP3, beans.get(position).getEvaluationImage().get(2).getImagepj());
                        break;
                }
            }else {
                // With no evaluation images the whole strip is hidden, so the slots keep their old
                // contents while they are not visible.
                holdView.ll_tupian.setVisibility(View.GONE);
            }


            // getLikeuo must also be non-null. A size of 1 shows only dianjia_huifu with entry 0,
            // and a size of 2 also shows wode_huifu with entry 1.
            if (beans.get(position).getLikeuo().size() > 0){
                holdView.dianjia_huifu.setVisibility(View.VISIBLE);
                switch (beans.get(position).getLikeuo().size()){
                    case 1:
                        holdView.dianjia_huifu.setVisibility(View.VISIBLE);
                        holdView.wode_huifu.setVisibility(View.GONE);
                        // Each reply name gets "回复:" appended before it is shown, with that
                        // entry's getBackMsg shown next to it.
                        holdView.dianjiamingcheng.setText(beans.get(position).getLikeuo().get(0).getBackName() + "回复:");
                        holdView.dianjiapingjia.setText(beans.get(position).getLikeuo().get(0).getBackMsg());
                        break;
                    case 2:
                        holdView.dianjia_huifu.setVisibility(View.VISIBLE);
                        holdView.wode_huifu.setVisibility(View.VISIBLE);
                        holdView.dianjiamingcheng.setText(beans.get(position).getLikeuo().get(0).getBackName() + "回复:");
                        holdView.dianjiapingjia.setText(beans.get(position).getLikeuo().get(0).getBackMsg());
                        holdView.wodemingcheng.setText(beans.get(position).getLikeuo().get(1).getBackName() + "回复:");
                        holdView.wodepingjia.setText(beans.get(position).getLikeuo().get(1).getBackMsg());
                        break;
                }

            }else {
                // With no replies, both reply blocks are hidden.
                holdView.dianjia_huifu.setVisibility(View.GONE);
                holdView.wode_huifu.setVisibility(View.GONE);
            }



            // A new listener replaces the previous one on each bind and captures position, so a
            // recycled row opens the evaluation it shows now.
            holdView.zhuijiapingjia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AddEvaluationActivity.class);
                    // The evaluation id goes as the "id" extra, the image and text as "tupian" and
                    // "neirong".
                    intent.putExtra("id", beans.get(position).getId());
                    intent.putExtra("tupian",beans.get(position).getImage());
                    intent.putExtra("neirong", beans.get(position).getMsg());
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the views that are looked up once per inflated row and kept as that row's tag.
     */
    private class HoldView{
        private ImageView shangpinTP;
        private ImageView pingjiaTP1;
        private ImageView pingjiaTP2;
        private ImageView pingjiaTP3;
        private ImageView zhuijiapingjia;

        private LinearLayout ll_tupian;
        private LinearLayout dianjia_huifu;
        private LinearLayout wode_huifu;

        private TextView biaoti;
        private TextView pingjianeirong;
        private TextView zhuangtai;
        private TextView shijian;
        private TextView dianjiapingjia;
        private TextView wodepingjia;
        private TextView dianjiamingcheng;
        private TextView wodemingcheng;
    }
}
