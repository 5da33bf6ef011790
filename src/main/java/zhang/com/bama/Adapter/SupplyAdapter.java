/*
 * Feeds a ListView with a mixed list of GongQiuShouYeBean posts, drawing each row with one of six
 * item layouts chosen from the bean's getStrue() value. getItemViewType maps that value to a type
 * code and getViewTypeCount declares six codes. getView then inflates or reuses the matching
 * layout, fills it from the bean, and sets a row click that opens the detail activity for that
 * type with the bean's id. The list is handed in through setObbeans, and rows are filled only
 * while it is non-null. All six types share the one holder class SaveView1, stored as each row
 * view's tag, so reuse relies on the list recycling a row only for the same type.
 */
package zhang.com.bama.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import zhang.com.bama.CarTransferDetailActivity;
import zhang.com.bama.GongQiuShouYeBean;
import zhang.com.bama.GongYingDetailsActivity;
import zhang.com.bama.HousingTransferDetailActivity;
import zhang.com.bama.LeaseDetailActivity;
import zhang.com.bama.R;
import zhang.com.bama.ShopTransferDetailActivity;
import zhang.com.bama.WantBuyDetailActivity;
import zhang.com.bama.tool.HttP;

public class SupplyAdapter extends BaseAdapter {
    private static final String TAG = "SupplyAdapter";
    /**
     * Type codes must stay within 0..TYPE_COUNT-1, because the list keeps one recycle pool per
     * type index and getViewTypeCount declares exactly TYPE_COUNT pools.
     */
    private static final int TYPE_ONE = 0;
    private static final int TYPE_TWO = 1;
    private static final int TYPE_THREE= 2;
    private static final int TYPE_FOUR = 3;
    private static final int TYPE_FIVE = 4;
    private static final int TYPE_SIX = 5;
    private static final int TYPE_COUNT=6;
    private List<GongQiuShouYeBean>obbeans;
    private Context context;
    /**
     * Type of the row most recently passed to getView; it is only read within that same call.
     */
    private int dangqian;
    private HttP httP= HttP.getInstance();
    /**
     * Most recent root inflated for each layout; it is handed out as convertView right after
     * inflation and overwritten the next time that layout is inflated, so no row depends on it
     * afterwards.
     */
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private View view6;
    /**
     * Holder of the row currently being bound, reassigned on every getView call; the holder that
     * belongs to a row lives in that row's tag.
     */
    private SaveView1 saveView1;
    public List<GongQiuShouYeBean> getObbeans() {
        return obbeans;
    }

    /**
     * Only replaces the reference; the caller must still call notifyDataSetChanged for the list to
     * redraw with the new data.
     */
    public void setObbeans(List<GongQiuShouYeBean> obbeans) {
        this.obbeans = obbeans;
    }



    public SupplyAdapter(Context context){
        this.context=context;
    }
    @Override
    public int getCount() {
        // With no list set, the list shows zero rows, so getView and getItemViewType are not asked
        // for any position.
        return obbeans!=null?obbeans.size():0;
    }

    @Override
    public Object getItem(int position) {
       // A position outside the list throws, as List.get does.
       return obbeans!=null?obbeans.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        // Returns the list size rather than a per-position value, so every row reports the same
        // id.
        return obbeans!=null?obbeans.size():0;
    }
    //根据类型复用
    @Override
    public int getItemViewType(int position) {
        int type=0;
        // The bean value is turned into text by concatenating it with an empty string, so the test
        // works whether getStrue() yields a number or a string; for example 3 becomes "3" and maps
        // to TYPE_THREE, which is 2, and a null becomes "null" and falls to the last branch.
        if ("1".equals(""+obbeans.get(position).getStrue())){
            type=TYPE_ONE;
            // Each branch logs its type digit as the tag and the position as the message.
            Log.e("1",""+position);
        } else if ("2".equals(""+obbeans.get(position).getStrue())){
            type=TYPE_TWO;
            Log.e("2",""+position);
        }else if ("3".equals(""+obbeans.get(position).getStrue())){
            type=TYPE_THREE;
            Log.e("3",""+position);
        } else if ("4".equals(""+obbeans.get(position).getStrue())){
            type=TYPE_FOUR;
            Log.e("4",""+position);
        }else if ("5".equals(""+obbeans.get(position).getStrue())){
            type=TYPE_FIVE;
            Log.e("5",""+position);
        }else if ("6".equals(""+obbeans.get(position).getStrue())){
            type=TYPE_SIX;
            Log.e("6",""+position);
        }else {
            // BaseAdapter's default view type is 0, so any unmatched value is drawn with the
            // TYPE_ONE layout and its holder fields.
            type=super.getItemViewType(position);
            Log.e("position",""+position);
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (obbeans!=null){
            // The type picks both the layout and the group of SaveView1 fields used below; a
            // recycled convertView that reaches a branch was built by that same branch, so its tag
            // already holds the fields this branch reads.
            dangqian=getItemViewType(position);
            switch (dangqian){
                case TYPE_ONE:
                    // A null convertView means no row of this type can be reused yet, so a fresh
                    // holder and layout are built.
                    if (convertView==null){
                        saveView1=new SaveView1();
                        Log.e("111","111");
                        // Inflating with a null parent means the layout's own root layout_
                        // attributes are not applied when the row is laid out.
                        view1= LayoutInflater.from(context).inflate(R.layout.activity_lease_item,null);
                        saveView1.tupian= (ImageView) view1.findViewById(R.id.tupian_lease);
                        saveView1.biaoti=(TextView) view1.findViewById(R.id.biaoti_lease);
                        saveView1.dizhi=(TextView) view1.findViewById(R.id.dizhi_lease);
                        saveView1.jiage=(TextView) view1.findViewById(R.id.jiage_lease);
                        saveView1.leixing=(TextView) view1.findViewById(R.id.leixing_lease);
                        saveView1.shijian=(TextView) view1.findViewById(R.id.shijian_lease);
                        saveView1.ll_lease= (LinearLayout) view1.findViewById(R.id.ll_lease);
                        // Storing the holder as the tag lets later calls skip the findViewById
                        // lookups for this row.
                        view1.setTag(saveView1);
                        convertView=view1;
                    }else {
                        saveView1= (SaveView1) convertView.getTag();
                    }
                    // Scale type and image are set again on every bind, because a reused row still
                    // shows the previous bean's picture.
                    saveView1.tupian.setScaleType(ImageView.ScaleType.FIT_XY);
                    httP.sendImage(context,saveView1.tupian,obbeans.get(position).getImage());
                    saveView1.biaoti.setText(obbeans.get(position).getTitle());
                    saveView1.dizhi.setText(obbeans.get(position).getVillage());
                    saveView1.jiage.setText(obbeans.get(position).getRent());
                    saveView1.leixing.setText(obbeans.get(position).getReleaseType());
                    saveView1.shijian.setText(obbeans.get(position).getCreatime());
                   // setOnClickListener replaces the listener left from the row's previous bind;
                   // the click reads obbeans at click time using the captured final position, so
                   // it sees whatever list is set by then.
                   saveView1.ll_lease.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           Intent intent=new Intent(context,LeaseDetailActivity.class);
                           int leid=obbeans.get(position).getId();
                           // The item id is carried as the "id" extra. The same pattern repeats for
                           // every type below.
                           intent.putExtra("id", leid);
                           // Only lease rows add this second extra, carrying the bean's release
                           // type.
                           intent.putExtra("shenfen",obbeans.get(position).getReleaseType());
                           context.startActivity(intent);
                       }
                   });
                    break;
                case TYPE_TWO:
                    if (convertView==null){
                        saveView1=new SaveView1();
                        Log.e("222","222");
                        // The housing layout fills the numbered fields ending in 2, leaving the
                        // other groups in this holder null.
                        view2= LayoutInflater.from(context).inflate(R.layout.activity_housing_transfer_item,null);
                        saveView1.tupian2= (ImageView) view2.findViewById(R.id.tupian_housing_transfer);
                        saveView1.biaoti2=(TextView) view2.findViewById(R.id.biaoti_housing_transfer);
                        saveView1.jiage2=(TextView) view2.findViewById(R.id.jiage_housing_transfer);
                        saveView1.tiaojian2=(TextView) view2.findViewById(R.id.tiaojian_housing_transfer);
                        saveView1.tingshi2=(TextView)view2.findViewById(R.id.tingshi_housing_transfer);
                        saveView1.ll_housing2= (LinearLayout) view2.findViewById(R.id.ll_housing_item);
                        view2.setTag(saveView1);
                        convertView=view2;
                    }else {
                        saveView1= (SaveView1) convertView.getTag();
                    }
                    saveView1.tupian2.setScaleType(ImageView.ScaleType.FIT_XY);
                    httP.sendImage(context,saveView1.tupian2,obbeans.get(position).getImage());
                    saveView1.biaoti2.setText(obbeans.get(position).getTitle());
                    // Housing rows show getRent in the price field, the same source lease rows
                    // use.
                    saveView1.jiage2.setText(obbeans.get(position).getRent());
                    saveView1.tiaojian2.setText(obbeans.get(position).getSaygood());
                    saveView1.tingshi2.setText(obbeans.get(position).getAddress());
                   saveView1.ll_housing2.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           Intent intent=new Intent(context,HousingTransferDetailActivity.class);
                           int huoid=obbeans.get(position).getId();
                           intent.putExtra("id", huoid);
                           context.startActivity(intent);
                       }
                   });
                    break;
                case TYPE_THREE:
                    if (convertView==null){
                        saveView1=new SaveView1();
                        // The car layout fills the fields ending in 3; this branch logs no
                        // creation marker, unlike the others.
                        view3= LayoutInflater.from(context).inflate(R.layout.activity_car_transfer_item,null);
                        saveView1.biaoti3=(TextView) view3.findViewById(R.id.biaoti_car_transfer);
                        saveView1.jiage3=(TextView) view3.findViewById(R.id.jiage_car_transfer);
                        saveView1.gongli3=(TextView) view3.findViewById(R.id.gongli_car_transfer);
                        saveView1.leixing3=(TextView) view3.findViewById(R.id.leixing_car_transfer);
                        saveView1.shijian3=(TextView) view3.findViewById(R.id.shijian_car_transfer);
                        saveView1.tupian3=(ImageView) view3.findViewById(R.id.tupian_car_transfer);
                        saveView1.ll_car_transfer3= (LinearLayout) view3.findViewById(R.id.ll_car_transfer);
                        view3.setTag(saveView1);
                        convertView=view3;
                    }else {
                        saveView1= (SaveView1) convertView.getTag();
                    }
                     saveView1.tupian3.setScaleType(ImageView.ScaleType.FIT_XY);
                    httP.sendImage(context,saveView1.tupian3,obbeans.get(position).getImage());
                    saveView1.biaoti3.setText(obbeans.get(position).getTitle());
                    // Each car field is logged after it is set; the empty-string concatenation
                    // logs a null value as "null" rather than failing.
                    Log.e("getTitle:",""+obbeans.get(position).getTitle());
                    // Car and shop rows take their price from getPrice, while lease and housing
                    // rows use getRent.
                    saveView1.jiage3.setText(obbeans.get(position).getPrice());
                    Log.e("getPrice:",""+obbeans.get(position).getPrice());
                    saveView1.gongli3.setText(obbeans.get(position).getCredit());
                    Log.e("getCredit:",""+obbeans.get(position).getCredit());
                    saveView1.leixing3.setText(obbeans.get(position).getType());
                    Log.e("getType():",""+obbeans.get(position).getType());
                    saveView1.shijian3.setText(obbeans.get(position).getCreatime());
                    Log.e("getCreatime:",""+obbeans.get(position).getCreatime());
                    saveView1.ll_car_transfer3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(context,CarTransferDetailActivity.class);
                            int huoid=obbeans.get(position).getId();
                            intent.putExtra("id", huoid);
                            context.startActivity(intent);
                        }
                    });
                    break;
                case TYPE_FOUR:
                    if (convertView==null){
                        saveView1=new SaveView1();
                        Log.e("444","444");
                        // The shop layout fills the fields ending in 4.
                        view4= LayoutInflater.from(context).inflate(R.layout.activity_shop_transfer_item,null);
                        saveView1.tupian4=(ImageView) view4.findViewById(R.id.tupian_shop_transfer);
                        saveView1.biaoti4=(TextView) view4.findViewById(R.id.biaoti_shop_transfer);
                        saveView1.dizhi4=(TextView) view4.findViewById(R.id.dizhi_shop_transfer);
                        saveView1.jiage4=(TextView) view4.findViewById(R.id.jiage_shop_transfer);
                        saveView1.leixing4=(TextView) view4.findViewById(R.id.leixing_shop_transfer);
                        saveView1.shijian4=(TextView) view4.findViewById(R.id.shijian_shop_transfer);
                        saveView1.ll_shop4= (LinearLayout) view4.findViewById(R.id.ll_shop_transfer);
                        view4.setTag(saveView1);
                        convertView=view4;
                    }else {
                        saveView1= (SaveView1) convertView.getTag();
                    }
                     saveView1.tupian4.setScaleType(ImageView.ScaleType.FIT_XY);
                    httP.sendImage(context,saveView1.tupian4,obbeans.get(position).getImage());
                    saveView1.biaoti4.setText(obbeans.get(position).getTitle());
                    saveView1.dizhi4.setText(obbeans.get(position).getAddress());
                    saveView1.jiage4.setText(obbeans.get(position).getPrice());
                    saveView1.leixing4.setText(obbeans.get(position).getType());
                    saveView1.shijian4.setText(obbeans.get(position).getCreatime());
                    saveView1.ll_shop4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(context,ShopTransferDetailActivity.class);
                            int shidshu=obbeans.get(position).getId();
                            intent.putExtra("id", shidshu);
                            context.startActivity(intent);
                        }
                    });
                    break;
                case TYPE_FIVE:
                    if (convertView==null){
                        saveView1=new SaveView1();
                        Log.e("555","555");
                        // The want-buy layout has no price field; it fills only the fields ending
                        // in 5.
                        view5= LayoutInflater.from(context).inflate(R.layout.activity_want_buy_item,null);
                        saveView1.tupian5=(ImageView) view5.findViewById(R.id.tupian_want_buy);
                        saveView1.biaoti5=(TextView) view5.findViewById(R.id.biaoti_want_buy);
                        saveView1.miaoshu5=(TextView) view5.findViewById(R.id.miaoshu_want_buy);
                        saveView1.shijian5=(TextView) view5.findViewById(R.id.shijian_want_buy);
                        saveView1.ll_want_buy5= (LinearLayout) view5.findViewById(R.id.ll_want_buy);
                        view5.setTag(saveView1);
                        convertView=view5;
                    }else {
                        saveView1= (SaveView1) convertView.getTag();
                    }
                     saveView1.tupian5.setScaleType(ImageView.ScaleType.FIT_XY);
                    httP.sendImage(context,saveView1.tupian5,obbeans.get(position).getImage());
                    saveView1.biaoti5.setText(obbeans.get(position).getTitle());
                    // getSurvey supplies the description text here, and the price text in the
                    // TYPE_SIX branch.
                    saveView1.miaoshu5.setText(obbeans.get(position).getSurvey());
                    saveView1.shijian5.setText(obbeans.get(position).getCreatime());
                    saveView1.ll_want_buy5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           Intent intent=new Intent(context, WantBuyDetailActivity.class);
                            int wanid=obbeans.get(position).getId();
                            intent.putExtra("id", wanid);
                            context.startActivity(intent);
                        }
                    });
                    break;
                case TYPE_SIX:
                    if (convertView==null){
                        saveView1=new SaveView1();
                        Log.e("6666","66666");
                        // The supply layout's click target is a RelativeLayout, so its holder
                        // field has that type instead of LinearLayout.
                        view6= LayoutInflater.from(context).inflate(R.layout.gong_ying_item_shou,null);
                        saveView1.tupian_dianpu_item6=(ImageView) view6.findViewById(R.id.tupian_gongying_shou);
                        saveView1.jieshao_dianpu_item6=(TextView) view6.findViewById(R.id.biaoti_gongying_shou);
                        saveView1.jiage_dianpu_item6=(TextView) view6.findViewById(R.id.jiage_gongying_shou);
                        saveView1.rl_gongying_shou6= (RelativeLayout) view6.findViewById(R.id.rl_gongying_shou);
                        view6.setTag(saveView1);
                        convertView=view6;
                    }else {
                        saveView1= (SaveView1) convertView.getTag();
                    }
                    saveView1.tupian_dianpu_item6.setScaleType(ImageView.ScaleType.FIT_XY);
                    httP.sendImage(context,saveView1.tupian_dianpu_item6,obbeans.get(position).getImage());
                    saveView1.jieshao_dianpu_item6.setText(obbeans.get(position).getTitle());
                    // A null getSurvey() is shown as "￥null" because of the string concatenation.
                    saveView1.jiage_dianpu_item6.setText("￥"+obbeans.get(position).getSurvey());
                   saveView1.rl_gongying_shou6.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           Intent intent=new Intent(context,GongYingDetailsActivity.class);
                           int dianpu=obbeans.get(position).getId();
                           intent.putExtra("id", dianpu);
                           context.startActivity(intent);
                       }
                   });
                    break;
            }
        }
        // When no list is set, convertView is returned exactly as it was passed in.
        return convertView;
    }
    /**
     * One holder type carries the fields for all six layouts; a given instance has only the group
     * that matches its row's type filled in.
     */
    class SaveView1{
        public ImageView tupian;
        public TextView biaoti;//租房
        public TextView dizhi;
        public TextView jiage;
        public TextView leixing;
        public TextView shijian;
        public LinearLayout ll_lease;
        public ImageView tupian2;//房屋转让
        public TextView biaoti2;
        public TextView jiage2;
        public TextView tiaojian2;
        public TextView tingshi2;
        public LinearLayout ll_housing2;
        public ImageView tupian3;//汽车转让
        public TextView biaoti3;
        public TextView jiage3;
        public TextView gongli3;
        public TextView leixing3;
        public TextView shijian3;
        public LinearLayout ll_car_transfer3;
        public ImageView tupian4;//店铺转让
        public TextView biaoti4;
        public TextView dizhi4;
        public TextView jiage4;
        public TextView leixing4;
        public TextView shijian4;
        public LinearLayout ll_shop4;
        public ImageView tupian5;//我要买
        public TextView biaoti5;
        public TextView shijian5;
        public TextView miaoshu5;
        public LinearLayout ll_want_buy5;
        public ImageView tupian_dianpu_item6;//店铺
        public TextView jieshao_dianpu_item6;
        public TextView jiage_dianpu_item6;
        public RelativeLayout rl_gongying_shou6;

    }
    class SaveView2{
        public ImageView tupian;
        public TextView biaoti;
        public TextView jiage;
        public TextView tiaojian;
        public TextView tingshi;
        public LinearLayout ll_housing;
    }
    class SaveView3{
        public ImageView tupian;
        public TextView biaoti;
        public TextView jiage;
        public TextView gongli;
        public TextView leixing;
        public TextView shijian;
        public LinearLayout ll_car_transfer;
    }
    class SaveView4{
        public ImageView tupian;
        public TextView biaoti;
        public TextView dizhi;
        public TextView jiage;
        public TextView leixing;
        public TextView shijian;
        public LinearLayout ll_shop;
    }
    class SaveView5{
        public ImageView tupian;
        public TextView biaoti;
        public TextView miaoshu;
        public TextView shijian;
        public LinearLayout ll_want_buy;
    }
    class SaveView6{
        public ImageView tupian_dianpu_item;
        public TextView jieshao_dianpu_item;
        public TextView jiage_dianpu_item;
        public RelativeLayout rl_gongying_shou;
    }

}
