/*
 * Shows a shopping cart as an expandable list: each group is a shop from beans and each child is
 * one of its items. Checked flags are kept per shop in yiji and per item in erjis, indexed by
 * group position. Tapping a shop or item button flips flags, zeroes the running totals and calls
 * notifyDataSetChanged. Each getChildView then recounts the count, price sum and comma-joined ids
 * of all checked items and hands them to the hosting ShoppingCartActivity. In edit mode the +/-
 * buttons post a new quantity through HttP and change the bean only after the server accepts it.
 */
package zhang.com.bama.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import zhang.com.bama.R;
import zhang.com.bama.ShoppingCartActivity;
import zhang.com.bama.bean.ShoppingCartBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

public class ShoppingCartAdapter extends BaseExpandableListAdapter {
    /**
     * Shops to show, each with its item list from getLi(); null gives zero groups.
     */
    private List<ShoppingCartBean.Shangdian> beans;
    /**
     * Holder of the most recently bound group row; it is overwritten on every getGroupView call.
     */
    private GroupSaveView groupSaveView;
    /**
     * Holder of the most recently bound child row; listeners capture their own copy because this
     * field changes on every bind.
     */
    private ChildSaveView childSaveView;
    private Context context;
    /**
     * Shared HttP instance, used both for loading item images and for the quantity POST.
     */
    private HttP httP = HttP.getInstance();
    private boolean yijitrue=true;
    private boolean yijifalse=false;
    private boolean erjitrue=true;
    private boolean erjifalse=false;
    /**
     * True until the first checked item's id is written into id during a count; it is reset
     * together with geshu, shangpinjiage and id.
     */
    private boolean isFirstId=true;
    private int geshu;//选中商品的数量，在绘制子条目时累加
    /**
     * Comma-separated ids of the checked items, or null when none is checked.
     */
    private String id;
    /**
     * Supplies the endpoint for changing an item's quantity.
     */
    private URL url=new URL();

    public boolean isbianjiOrwancheng() {
        return isbianjiOrwancheng;
    }

    /**
     * Rows pick up the new mode only when they are next bound.
     */
    public void setIsbianjiOrwancheng(boolean isbianjiOrwancheng) {
        this.isbianjiOrwancheng = isbianjiOrwancheng;
    }

    /**
     * True shows the bianji edit controls and hides wancheng; false does the reverse.
     */
    private boolean isbianjiOrwancheng;
    /**
     * Sum of getALLMoney over the checked items, rebuilt on each child bind.
     */
    private double shangpinjiage;
    public ShoppingCartAdapter(Context context){
        this.context=context;
    }
    /**
     * Shop checked flags, one per group, created by setBeans.
     */
    private boolean[] yiji;
    /**
     * Scratch array used while setBeans builds each shop's entry in erjis.
     */
    private boolean[] erji;
    /**
     * Child checked flags, one array per shop; erjis.get(g)[c] is read with the group position g.
     */
    private ArrayList<boolean[]> erjis=new ArrayList<boolean[]>();

    /**
     * Returns the list itself, so changes made by the caller affect the flags the rows read.
     */
    public ArrayList<boolean[]> getErjis() {
        return erjis;
    }

    /**
     * The new list must have one array per group, each as long as that shop's item list, because
     * the rows index it without checks.
     */
    public void setErjis(ArrayList<boolean[]> erjis) {
        this.erjis = erjis;
    }

    public List<ShoppingCartBean.Shangdian> getBeans() {
        return beans;
    }

    /**
     * Every flag starts unchecked. A shop whose item list is null or empty gets an empty array in
     * erjis, so the later shops' arrays keep their group positions.
     */
    public void setBeans(List<ShoppingCartBean.Shangdian> beans) {
        this.beans=beans;
        // A null or empty list leaves yiji and erjis as they were.
        if(beans!=null && beans.size()>0){
            yiji=new boolean[beans.size()];
            for(int i=0;i<yiji.length;i++){
                yiji[i]=false;
                if(beans.get(i).getLi()!=null && beans.get(i).getLi().size()>0){
                    erji=new boolean[beans.get(i).getLi().size()];
                    for(int k=0;k<beans.get(i).getLi().size();k++){
                        erji[k]=false;
                    }
                    erjis.add(erji);
                }else{
                    erjis.add(new boolean[0]);
                }
            }
        }
    }

    @Override
    public int getGroupCount() {
        // Returns 0 when beans is null.
        return beans!=null?beans.size():0;
    }

    /**
     * Returns 0 when beans or the shop's item list is null.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return beans!=null?beans.get(groupPosition).getLi()!=null&&beans.get(groupPosition).getLi().size()>0?beans.get(groupPosition).getLi().size():0:0;
    }

    /**
     * Rows read beans directly, so groups and children are not exposed through these methods; ids
     * are the positions.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they do not follow an item when the data changes.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row keeps its holder in the tag, so findViewById runs only for new rows.
        if(convertView==null){
            groupSaveView=new GroupSaveView();
            convertView= LayoutInflater.from(context).inflate(R.layout.activity_shopping_cart_item,null);
            groupSaveView.anniu_gro= (ImageView) convertView.findViewById(R.id.anniu_gro_shopping);
            groupSaveView.mingzi= (TextView) convertView.findViewById(R.id.mingzi_gro_shopping);
            convertView.setTag(groupSaveView);
        }else{
            groupSaveView= (GroupSaveView) convertView.getTag();
        }
        if(beans!=null) {
            // beans being non-null with groups shown means setBeans has sized yiji for them.
            if(yiji[groupPosition]) {
               groupSaveView.anniu_gro.setBackgroundResource(R.drawable.shanchu_xuanzhong);
            }else{
                groupSaveView.anniu_gro.setBackgroundResource(R.drawable.shanchu_xuanze);
            }
            groupSaveView.mingzi.setText(beans.get(groupPosition).getStor());
            // The listener is set again on every bind so that it uses this row's current group
            // position.
            groupSaveView.anniu_gro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling a shop sets every item flag of that shop to the shop's new state.
                    // For example, items [true,false] become [true,true] when checked and
                    // [false,false] when unchecked.
                    yiji[groupPosition] = !yiji[groupPosition];
                    for(int i=0;i<getChildrenCount(groupPosition);i++) {
                        if (yiji[groupPosition]) {
                            if(!erjis.get(groupPosition)[i]) {
                                erjis.get(groupPosition)[i] = yiji[groupPosition];
                            }
                        } else {
                                if (erjis.get(groupPosition)[i]==true) {
                                    erjis.get(groupPosition)[i] = yiji[groupPosition];
                                }
                        }
                    }
                    // The totals are zeroed here and counted again by getChildView in the redraw.
                    geshu=0;
                    shangpinjiage=0;
                    isFirstId=true;
                    id=null;
                    // The redraw rebinds the rows, and that rebinding recounts the totals.
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    /**
     * Binds one cart item. It also counts the totals of all checked items.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Same holder reuse as for group rows.
        if(convertView==null){
            childSaveView=new ChildSaveView();
            convertView= LayoutInflater.from(context).inflate(R.layout.activity_shopping_cart_item2,null);
            childSaveView.anniu= (ImageView) convertView.findViewById(R.id.anniu_shopping);
            childSaveView.tupian= (ImageView) convertView.findViewById(R.id.tupian_shopping);
            childSaveView.geshubian= (TextView) convertView.findViewById(R.id.geshubian_shopping);
            childSaveView.jia= (TextView) convertView.findViewById(R.id.jia_shopping);
            childSaveView.jian= (TextView) convertView.findViewById(R.id.jian_shopping);
            childSaveView.shuxingb= (TextView) convertView.findViewById(R.id.shuxingb_shopping);
            childSaveView.mingcheng= (TextView) convertView.findViewById(R.id.mingcheng_shopping);
            childSaveView.shuxing= (TextView) convertView.findViewById(R.id.shuxing_shopping);
            childSaveView.jiage= (TextView) convertView.findViewById(R.id.jiage_shopping);
            childSaveView.geshu= (TextView) convertView.findViewById(R.id.geshu_shopping);
            childSaveView.bianji= (LinearLayout) convertView.findViewById(R.id.bianji_shopping_cart);
            childSaveView.wancheng= (LinearLayout) convertView.findViewById(R.id.wancheng_shopping_cart);
            convertView.setTag(childSaveView);
        }else{
            childSaveView= (ChildSaveView) convertView.getTag();
        }
        // A shop whose list is null reports no children, so this guard normally holds.
        if(beans.get(groupPosition).getLi()!=null){
            childSaveView.tupian.setScaleType(ImageView.ScaleType.FIT_XY);
            // Loads the item's image into this row's ImageView through HttP.
            httP.sendImage(context,childSaveView.tupian,beans.get(groupPosition).getLi().get(childPosition).getImage());
            Log.e("geshushang",""+beans.get(groupPosition).getLi().get(childPosition).getNumber());
            childSaveView.geshubian.setText(""+beans.get(groupPosition).getLi().get(childPosition).getNumber());
            childSaveView.shuxingb.setText((beans.get(groupPosition).getLi().get(childPosition).getColor()));
            childSaveView.mingcheng.setText((beans.get(groupPosition).getLi().get(childPosition).getProductName()));
            childSaveView.shuxing.setText((beans.get(groupPosition).getLi().get(childPosition).getColor()));
            // The row shows getALLMoney, which is the same value the checked total adds up.
            childSaveView.jiage.setText("￥"+beans.get(groupPosition).getLi().get(childPosition).getALLMoney());
            childSaveView.geshu.setText("x"+beans.get(groupPosition).getLi().get(childPosition).getNumber());
            // The +/- controls show only in edit mode, and they send the new quantity to the
            // server before the local value changes.
            // The buttons lock their own row while its request runs.
            final ChildSaveView saveView=childSaveView;
            // Edit mode: the quantity controls are shown and given fresh listeners for this
            // position.
            if(isbianjiOrwancheng){
                childSaveView.bianji.setVisibility(View.VISIBLE);
                childSaveView.wancheng.setVisibility(View.GONE);
                childSaveView.jian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int onegeshu=beans.get(groupPosition).getLi().get(childPosition).getNumber();
                        // Decrease stops at 1. For example, 3 sends 2, while 1 sends nothing.
                        if(onegeshu>1){
                            onegeshu=onegeshu-1;
                            jiaOrjianLianwang(saveView,groupPosition,childPosition,false,onegeshu);
                        }
                    }
                });
                childSaveView.jia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int onegeshu=beans.get(groupPosition).getLi().get(childPosition).getNumber();
                        // Increase has no upper limit here; the server's reply decides whether it
                        // takes effect.
                        onegeshu=onegeshu+1;
                        jiaOrjianLianwang(saveView,groupPosition,childPosition,true,onegeshu);
                    }
                });
            }else{
                childSaveView.bianji.setVisibility(View.GONE);
                childSaveView.wancheng.setVisibility(View.VISIBLE);
            }
            // After each row is bound, the totals are pushed to ShoppingCartActivity, so context
            // must be that activity.
            if(erjis.get(groupPosition)[childPosition]){
                // The item button shows the checked or unchecked drawable from the item's flag.
                childSaveView.anniu.setBackgroundResource(R.drawable.shanchu_xuanzhong);
            }else {
                childSaveView.anniu.setBackgroundResource(R.drawable.shanchu_xuanze);
            }
            childSaveView.anniu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips only this item; the shop's flag in yiji is left as it was.
                    erjis.get(groupPosition)[childPosition] = !erjis.get(groupPosition)[childPosition];
                    geshu=0;
                    shangpinjiage=0;
                    isFirstId=true;
                    id=null;
                    // The redraw recounts the totals from the flags.
                    notifyDataSetChanged();
                    Log.e("geshuya",""+geshu);
                }
            });
            // The totals are counted afresh over every checked item of every shop, whichever rows
            // this redraw binds.
            qingkong();
            // Reading erjis.get(g)[c] needs one array per group with at least as many entries as
            // the shop has items.
            for(int g=0;g<beans.size();g++){
                for(int c=0;c<getChildrenCount(g);c++){
                    if(erjis.get(g)[c]){
                        // The first checked item starts the id list and later ones append to
                        // it. For example, ids 5 then 9 give "5,9".
                        if(isFirstId) {
                            id=""+beans.get(g).getLi().get(c).getId();
                            isFirstId=false;
                        }else{
                            id=appendId(beans.get(g).getLi().get(c).getId());
                        }
                        // For example, checked items costing 30.0 and 12.5 give geshu 2 and
                        // shangpinjiage 42.5.
                        geshu=geshu+1;
                        shangpinjiage=shangpinjiage+beans.get(g).getLi().get(c).getALLMoney();
                    }
                }
            }
            ((ShoppingCartActivity)context).setCheckedCount(geshu);
            ((ShoppingCartActivity)context).setShangpinjiage(shangpinjiage);
            ((ShoppingCartActivity)context).setId(id);
        }
        // The totals have been sent to the activity before the row is returned.
        return convertView;
    }
    /**
     * Posts Id and the new Number. The local quantity changes only when the server answers Status
     * true. childSaveView is the tapped row's holder.
     */
    private void jiaOrjianLianwang(final ChildSaveView childSaveView,final int groupPosition,final int childPosition, final boolean jiaorjian, final int onegeshu){
        // Form body with the item's Id and the requested Number.
        RequestParams params=new RequestParams();
        params.addBodyParameter("Id",""+beans.get(groupPosition).getLi().get(childPosition).getId());
        params.addBodyParameter("Number",""+onegeshu);
        // Both buttons of the row stay disabled until a response or failure arrives, so taps
        // cannot send overlapping requests for this row.
        childSaveView.jia.setEnabled(false);
        childSaveView.jian.setEnabled(false);
        // Posts to the quantity endpoint; the callback handles success, refusal, bad JSON and
        // network failure.
        httP.sendPOST(url.getGaiBianShuLiang(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                // Backslashes are removed from the response before parsing; this copy is only
                // logged.
                String str=FilterString.deleteAny(response.result,"\\");
                Log.e("str",str);
                try {
                    JSONObject jsonObject=new JSONObject(FilterString.deleteAny(response.result,"\\"));
                    // A missing Status key throws JSONException and falls through to the catch
                    // branch.
                    if(jsonObject.getBoolean("Status")) {
                        beans.get(groupPosition).getLi().get(childPosition).setNumber(onegeshu);
                        Log.e("geshu", "" + beans.get(groupPosition).getLi().get(childPosition).getNumber());
                        // Totals are cleared before the redraw counts them again with the new
                        // quantity.
                        qingkong();
                        notifyDataSetChanged();
                        childSaveView.jia.setEnabled(true);
                        childSaveView.jian.setEnabled(true);
                    }else {
                        // On refusal the server's Msg is shown and the quantity is left unchanged.
                        Toast.makeText(context, jsonObject.getString("Msg"), Toast.LENGTH_SHORT).show();
                        childSaveView.jia.setEnabled(true);
                        childSaveView.jian.setEnabled(true);
                    }

                } catch (JSONException e) {
                    // Every outcome re-enables the row's buttons.
                    e.printStackTrace();
                    childSaveView.jia.setEnabled(true);
                    childSaveView.jian.setEnabled(true);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Network failure only logs and unlocks the row; the quantity is unchanged.
                Log.e("str",msg);
                childSaveView.jia.setEnabled(true);
                childSaveView.jian.setEnabled(true);

            }
        });
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable through the list; taps are handled by the row's own buttons.
        return false;
    }
    /**
     * Selects or clears every shop and item: each yiji entry and each item flag is set to boo,
     * then totals are zeroed. notifyDataSetChanged runs once per shop, and the following redraw
     * recounts.
     */
    public void quanbu(boolean boo){
        if(beans!=null && beans.size()>0){
            for(int i=0;i<yiji.length;i++){
                yiji[i] =boo;
                for(int k=0;k<getChildrenCount(i);k++) {
                    if (boo) {
                        if (!erjis.get(i)[k]) {
                            erjis.get(i)[k] = boo;
                        }
                    } else {
                        if (erjis.get(i)[k] == true) {
                            erjis.get(i)[k] =boo;
                        }
                    }
                }
                geshu=0;
                shangpinjiage=0;
                isFirstId=true;
                id=null;
                notifyDataSetChanged();
            }
        }
    }
    /**
     * Resets the totals and the id list; a recount must start from here, or the values would add
     * onto the previous count.
     */
    public void qingkong(){
        geshu=0;
        shangpinjiage=0;
        isFirstId=true;
        id=null;
    }

    /**
     * Called only after the first id is set, because with id null the result would begin with the
     * text null.
     */
    public String appendId(int ids){
        return id+","+ids;
    }

    /**
     * Caches the check button and shop name of a group row.
     */
    private class GroupSaveView{
        private ImageView anniu_gro;
        private TextView mingzi;
    }
    /**
     * Caches the views of one item row, including the edit (bianji) and normal (wancheng) layouts.
     */
    private class ChildSaveView{
        private ImageView anniu;
        private ImageView tupian;
        private TextView geshubian;
        private TextView jia;
        private TextView jian;
        private TextView shuxingb;
        private TextView mingcheng;
        private TextView shuxing;
        private TextView jiage;
        private TextView geshu;
        private LinearLayout bianji;
        private LinearLayout wancheng;
    }
}
