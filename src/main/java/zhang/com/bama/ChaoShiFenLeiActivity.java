/*
 * Loads a category list without login and groups the flat entries into a three-level tree.
 * YiJiBean groups by name1, ErJiBean sub-groups by name2, and SanJiBean leaves carry id, url and
 * name3. The tree lives in yijibeans: the network callback appends to it, and both the handler and
 * the grid click read it. After each grouped entry, a message with what 1 makes the handler
 * rebuild the first-level grid and show the first group's second-level list. Tapping a grid cell
 * switches the list to that group's second-level entries.
 */
package zhang.com.bama;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import zhang.com.bama.Adapter.ChaoShiFenLeiAdapter;
import zhang.com.bama.Adapter.ChaoShiFenLeiGVAdapter;
import zhang.com.bama.View.Hlistview;
import zhang.com.bama.bean.ChaoShiFenLeiBean;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

public class ChaoShiFenLeiActivity extends Activity implements AdapterView.OnItemClickListener {
    private URL url = new URL();
    /**
     * Grid positions index this list directly. Only the response callback adds to it.
     */
    private List<YiJiBean>  yijibeans = new ArrayList<>();
    /**
     * Raw flat entries from the response, kept after grouping.
     */
    private List<ChaoShiFenLeiBean> beans;
    private GridView yijileibiao;
    private Hlistview hlistview;
    private PullToRefreshListView lv;
    private ChaoShiFenLeiAdapter adapter;
    private ChaoShiFenLeiGVAdapter yijiAdapter;
     /**
      * Created in onCreate. The response callback signals it with what 1 after each grouped entry.
      */
     private Handler handler;
    HttP httP = HttP.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chaoshi_fenlei);
        yijileibiao = (GridView) findViewById(R.id.chaoshi_fenlei_yiji);
        lv = (PullToRefreshListView) findViewById(R.id.lv_chaoshifenlei);
        adapter = new ChaoShiFenLeiAdapter(this);
        lv.setAdapter(adapter);
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    // yijibeans.get(0) is reached only after a message, which is sent only after
                    // an entry has been grouped. The first entry grouped, index 0, always creates
                    // the first group.
                    case 1:
                        hlistview = new Hlistview();
                         // A new Hlistview and grid adapter are built on every message and replace
                         // yijiAdapter, so onItemClick uses the one from the latest message.
                         yijiAdapter = hlistview.setGridView(80, yijileibiao, getWindowManager(), ChaoShiFenLeiActivity.this,yijibeans);
                        yijileibiao.setOnItemClickListener(ChaoShiFenLeiActivity.this);
                        adapter.setLists(yijibeans.get(0).erJiBeans);
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        };
        lianwang();

    }

    private  void lianwang (){
        httP.sendGETWithoutLogin(url.getChaoShiFengLei(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("str",responseInfo.result);
                // TypeToken keeps the List element type, so Gson builds ChaoShiFenLeiBean objects
                // rather than generic maps.
                Type listtype = new TypeToken<List<ChaoShiFenLeiBean>>() {}.getType();
                Gson gson =new Gson();
                beans= gson.fromJson(responseInfo.result,listtype);
                 // Worked example with entries as (name1, name2, name3): (A,x,1), (A,x,2), (A,y,3)
                 // and (B,x,4) give group A with x:[1,2] and y:[3], then group B with x:[4]. An
                 // entry with any blank name ends grouping there, dropping it and every entry
                 // after it.
                 int count = beans.size();
                // Group the flat category list into first, second and third levels; stop at the first incomplete entry
                out:for (int i = 0;i<count;i++){
                    if (TextUtils.isEmpty(beans.get(i).getName3())||TextUtils.isEmpty(beans.get(i).getName2())||TextUtils.isEmpty(beans.get(i).getName1())){
                        break out;
                    }

                    // Fresh beans for each entry. yiJiBean and erJiBean are attached only when no
                    // existing group matches.
                    YiJiBean yiJiBean = new YiJiBean();
                    SanJiBean sanJiBean = new SanJiBean();
                    ErJiBean erJiBean = new ErJiBean();
                    sanJiBean.setId(beans.get(i).getId());
                    sanJiBean.setUrl(beans.get(i).getUrl());
                    sanJiBean.setSanjibiaoti(beans.get(i).getName3());
                   // The first entry always opens the first group, with its second-level group and
                   // leaf.
                   if (i ==0){
                       erJiBean.setErjibiaoti(beans.get(0).getName2());
                       erJiBean.getSanJiBeans().add(sanJiBean);
                       yiJiBean.setYijibiaoti(beans.get(0).getName1());
                       yiJiBean.getErJiBeans().add(erJiBean);
                       yijibeans.add(yiJiBean);
                   }else{
                      // yijiMatches counts first-level groups whose title equals name1. Matching is
                      // exact, so names that differ only in case or spacing form separate groups.
                      int yijiCount =  yijibeans.size();
                       int yijiMatches=0;
                      for (int p =0;p<yijiCount;p++){
                          if (yijibeans.get(p).getYijibiaoti().equals(beans.get(i).getName1())){
                              yijiMatches++;
                            int erjiCount =  yijibeans.get(p).getErJiBeans().size();
                               int erjiMatches=0;
                              // The item is added to every second-level group titled name2.
                              // erjiMatches==0 means none matched, and a new second-level group is
                              // created for it.
                              for (int j = 0;j<erjiCount;j++){
                                   if (yijibeans.get(p).getErJiBeans().get(j).getErjibiaoti().equals(beans.get(i).getName2())){
                                       erjiMatches++;
                                       yijibeans.get(p).getErJiBeans().get(j).getSanJiBeans().add(sanJiBean);
                                   }

                              }
                              // No second-level title matched, so a new second-level group is
                              // added under this first-level group.
                              if (erjiMatches==0){
                                  erJiBean.setErjibiaoti(beans.get(i).getName2());
                                  erJiBean.getSanJiBeans().add(sanJiBean);
                                  yijibeans.get(p).getErJiBeans().add(erJiBean);
                              }
                          }
                      }
                       // A first-level group is created only when none matched, so first-level
                       // titles stay unique and yijiMatches never exceeds 1. Likewise,
                       // second-level titles stay unique within one group.
                       if (yijiMatches==0){
                           erJiBean.setErjibiaoti(beans.get(i).getName2());
                           erJiBean.getSanJiBeans().add(sanJiBean);
                           yiJiBean.setYijibiaoti(beans.get(i).getName1());
                           yiJiBean.getErJiBeans().add(erJiBean);
                           yijibeans.add(yiJiBean);
                       }
                   }
                    // Sent once per grouped entry, inside the loop, so four entries mean four
                    // messages and four grid rebuilds.
                    Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);


                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Failure is only logged, so the grid and list stay empty.
                Log.e("str",msg);
            }
        });
    }


    /**
     * Grid tap: marks the tapped cell as chosen and shows that group's second-level entries.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes yijibeans directly, so the grid must list categories in the same order
        // as yijibeans.
        yijiAdapter.setXuanZe(position);
        // Points the list at the tapped group's second-level entries, then redraws it.
        adapter.setLists(yijibeans.get(position).erJiBeans);
        adapter.notifyDataSetChanged();
        Log.e("打印出来",yijibeans.get(position).erJiBeans.toString());
    }
    /**
     * First-level group: a title taken from name1 and its second-level groups. It is a non-static
     * inner class, so each instance is tied to the activity.
     */
    public  class YiJiBean{
        @Override
        public String toString() {
            return "YiJiBean{" +
                    "yijibiaoti='" + yijibiaoti + '\'' +
                    ", erJiBeans=" + erJiBeans +
                    '}';
        }

        private String yijibiaoti;
        /**
         * Starts empty, so grouping can add to it without calling the setter.
         */
        private List<ErJiBean> erJiBeans = new ArrayList<>();

        public String getYijibiaoti() {
            return yijibiaoti;
        }

        public void setYijibiaoti(String yijibiaoti) {
            this.yijibiaoti = yijibiaoti;
        }

        public List<ErJiBean> getErJiBeans() {
            return erJiBeans;
        }

        public void setErJiBeans(List<ErJiBean> erJiBeans) {
            this.erJiBeans = erJiBeans;
        }
    }

   /**
    * Second-level group: a title from name2 and its leaf entries. Titles are unique within one
    * first-level group.
    */
   public   class ErJiBean{
        private String erjibiaoti;
        private List<SanJiBean> sanJiBeans = new ArrayList<>();

        @Override
        public String toString() {
            return "ErJiBean{" +
                    "erjibiaoti='" + erjibiaoti + '\'' +
                    ", sanJiBeans=" + sanJiBeans +
                    '}';
        }

        public String getErjibiaoti() {
            return erjibiaoti;
        }
        public void setErjibiaoti(String erjibiaoti) {
            this.erjibiaoti = erjibiaoti;
        }

        public List<SanJiBean> getSanJiBeans() {
            return sanJiBeans;
        }

        public void setSanJiBeans(List<SanJiBean> sanJiBeans) {
            this.sanJiBeans = sanJiBeans;
        }
    }


  /**
   * Leaf entry copied from one response item: name3 as its title, plus that item's id and url.
   */
  public   class SanJiBean{
        private String sanjibiaoti;
        private String url;
       private String id;

      @Override
      public String toString() {
            return "SanJiBean{" +
                    "sanjibiaoti='" + sanjibiaoti + '\'' +
                    ", url='" + url + '\'' +
                    ", id='" + id + '\'' +
                    '}';
      }

      public String getSanjibiaoti() {
            return sanjibiaoti;
        }

        public void setSanjibiaoti(String sanjibiaoti) {
            this.sanjibiaoti = sanjibiaoti;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

      public String getId() {
          return id;
      }

      public void setId(String id) {
          this.id = id;
      }
  }

}
