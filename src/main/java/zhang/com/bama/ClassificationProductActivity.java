/*
 * Product grid with two modes, chosen by the "sousuo" boolean extra. In search mode nothing loads
 * until a keyword is entered and the search text is tapped. In category mode the "isFenLei" extra
 * selects one of two category endpoints, both keyed by the "id" extra, and the first page loads at
 * once. Both modes page through results ten at a time in a pull-to-refresh grid: pulling down
 * resets the page to 0 and clears the list, pulling up moves to the next page and appends, and a
 * failed request moves the page back. Each success appends into the adapter's own list, so that
 * list holds every shown item.
 */
package zhang.com.bama;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import zhang.com.bama.Adapter.ClassificationProductAdapter;
import zhang.com.bama.bean.ClassificationProductBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

public class ClassificationProductActivity extends Activity implements View.OnClickListener
{
    private RelativeLayout fanhui_classification_product;
    private TextView fenleiming_classification_product, sousuo_classification_product;
    private EditText sousuokuang_classification_product;
    private PullToRefreshGridView gv_classification_product;
    private HttP httP = HttP.getInstance();
    private ClassificationProductBean bean;
    private URL url = new URL();
    private ClassificationProductAdapter adapter;
    /**
     * Page size and zero-based page index for category mode; geshu1 and yeshu1 below play the same
     * roles for search mode.
     */
    private int geshu = 10;
    private int yeshu;
    private int geshu1 = 10;
    private int yeshu1;
    /**
     * Holds only the page from the latest search response; soubean1 is the accumulated list, which
     * after the first response is the same object as the adapter's list.
     */
    private List<ClassificationProductBean.shangpin> soubean = new ArrayList<>();
    private List<ClassificationProductBean.shangpin> soubean1 = new ArrayList<>();
    /**
     * Accumulated category results; like soubean1, it becomes the adapter's own list once the
     * adapter has one.
     */
    private List<ClassificationProductBean.shangpin> beans1 = new ArrayList<>();
    private int isFenlei = 1; //1: lianwang1()，2: lianwang()

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_classification_product);
        initView();
        OnClickListener();
        // The extra defaults to 0, which matches neither 1 nor 2, so a caller that omits it gets a
        // category screen that never sends a request.
        isFenlei = getIntent().getIntExtra("isFenLei", 0);
        if (getIntent().getBooleanExtra("sousuo", false) == true)
        {
            SouSuo();
        } else
        {
            FenLei();
        }
    }

    /**
     * Search mode: hides the category title and builds an empty adapter, but sends nothing until
     * the search text is tapped with a non-empty keyword.
     */
    private void SouSuo()
    {
        fenleiming_classification_product.setVisibility(View.GONE);
        adapter = new ClassificationProductAdapter(this);
        sousuo_classification_product.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (sousuokuang_classification_product.getText().toString().length() > 0)
                {
                    // A new search starts at page 0 and empties both the adapter's list and
                    // soubean1, so results for an earlier keyword are replaced, not extended.
                    yeshu1 = 0;
                    if (adapter.getBeans() != null)
                    {
                        adapter.getBeans().clear();
                        adapter.notifyDataSetChanged();
                    }
                    soubean1.clear();
                    Soulianwang();
                    // The adapter, pull mode and refresh listener are attached again on every
                    // valid tap; the same adapter instance is reused each time.
                    gv_classification_product.setAdapter(adapter);
                    gv_classification_product.setMode(PullToRefreshBase.Mode.BOTH);
                    gv_classification_product.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>()
                    {
                        @Override
                        public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView)
                        {
                            if (sousuokuang_classification_product.getText().toString().length() > 0)
                            {
                                yeshu1 = 0;
                                if (adapter.getBeans() != null)
                                {
                                    adapter.getBeans().clear();
                                    adapter.notifyDataSetChanged();
                                }
                                soubean1.clear();
                                Soulianwang();
                            } else
                            {
                                Toast.makeText(ClassificationProductActivity.this, "请输入关键字", Toast.LENGTH_SHORT).show();
                                // No request is sent on this path, so the refresh indicator has to
                                // be stopped here directly.
                                gv_classification_product.onRefreshComplete();
                            }

                        }

                        @Override
                        public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView)
                        {
                            if (sousuokuang_classification_product.getText().toString().length() > 0)
                            {
                                // The page index is advanced before the request: page 2 becomes 3,
                                // and if that load fails onFailure returns it to 2, so the next
                                // pull up asks for page 3 again.
                                yeshu1++;
                                Soulianwang();
                            } else
                            {
                                Toast.makeText(ClassificationProductActivity.this, "请输入关键字", Toast.LENGTH_SHORT).show();
                                gv_classification_product.onRefreshComplete();
                            }
                        }
                    });

                } else
                {
                    Toast.makeText(ClassificationProductActivity.this, "请输入关键字", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void Soulianwang()
    {
        // The keyword is read from the box at request time, not saved at the tap, so later pages
        // use whatever text the box holds then.
        httP.sendGET(url.getShangPinSouSuo(sousuokuang_classification_product.getText().toString(), yeshu1, geshu1), new RequestCallBack<String>()
        {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                Log.e("str", responseInfo.result);
                // Backslashes are removed before parsing; the remaining text is read as a JSON
                // array of shangpin items.
                String sousuo = FilterString.deleteAny(responseInfo.result, "\\");
                Gson gson = new Gson();
                Type type = new TypeToken<List<ClassificationProductBean.shangpin>>()
                {
                }.getType();
                soubean = gson.fromJson(sousuo, type);
                gv_classification_product.clearFocus();
                // Once the adapter holds a list, soubean1 is pointed at that same list, so addAll
                // appends to what is shown: 10 items on screen plus a 10-item page give 20. Before
                // that, soubean1 (emptied at the tap) becomes the adapter's list.
                if (adapter.getBeans() != null)
                {
                    soubean1 = adapter.getBeans();
                }
                soubean1.addAll(soubean);
                adapter.setBeans(soubean1);
                adapter.notifyDataSetChanged();
                gv_classification_product.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s)
            {
                gv_classification_product.onRefreshComplete();
                Toast.makeText(ClassificationProductActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                // Undoes the increment made by a pull up, so the same page is requested next time.
                yeshu1--;
            }
        });
    }

    /**
     * Category mode: hides the search controls and requests the first page right away, before the
     * adapter is attached to the grid.
     */
    private void FenLei()
    {
        sousuo_classification_product.setVisibility(View.GONE);
        sousuokuang_classification_product.setVisibility(View.GONE);
        adapter = new ClassificationProductAdapter(this);
        // 1 selects lianwang1 and 2 selects lianwang; other values send no request, and the
        // refresh handlers below make the same choice.
        if (isFenlei == 1)
            lianwang1();
        else if (isFenlei == 2)
        {
            lianwang();
        }
        gv_classification_product.setAdapter(adapter);
        gv_classification_product.setMode(PullToRefreshBase.Mode.BOTH);
        gv_classification_product.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView)
            {
                // Pull down starts over at page 0, clearing the displayed list and beans1 so the
                // reloaded first page is not appended to old items.
                yeshu = 0;
                if (adapter.getBeans() != null)
                {
                    adapter.getBeans().clear();
                    adapter.notifyDataSetChanged();
                }
                beans1.clear();
                if (isFenlei == 1)
                {
                    lianwang1();
                } else if (isFenlei == 2)
                {
                    lianwang();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView)
            {
                yeshu++;
                if (isFenlei == 1)
                {
                    lianwang1();
                } else if (isFenlei == 2)
                {
                    lianwang();
                }
            }
        });

    }

    /**
     * Loads one category page from getShangPin; the response, with backslashes removed, is one
     * object holding a type name and a list of items.
     */
    private void lianwang()
    {
        // The "id" extra is sent as the first request argument.
        httP.sendGET(url.getShangPin(getIntent().getIntExtra("id", 0), yeshu, geshu), new RequestCallBack<String>()
        {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                String json = FilterString.deleteAny(responseInfo.result, "\\");
                Gson gson = new Gson();
                bean = gson.fromJson(json, ClassificationProductBean.class);
                // The title changes only when the response names a type, so a null name leaves the
                // previous title in place.
                if (bean.getTypeName() != null)
                    fenleiming_classification_product.setText(bean.getTypeName());
                gv_classification_product.clearFocus();
                // Same aliasing as in the search path: beans1 becomes the adapter's list and each
                // page is appended to it.
                if (adapter.getBeans() != null)
                {
                    beans1 = adapter.getBeans();
                }
                beans1.addAll(bean.getList());
                adapter.setBeans(beans1);
                adapter.notifyDataSetChanged();
                gv_classification_product.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s)
            {
                gv_classification_product.onRefreshComplete();
                Toast.makeText(ClassificationProductActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                // Steps back the page advanced by a pull up, so it is fetched again next time.
                yeshu--;
            }
        });
    }

    /**
     * Identical to lianwang except that the URL comes from getShangPinC; it is the loader for
     * isFenlei 1, so parsing changes must be made in both.
     */
    private void lianwang1()
    {
        httP.sendGET(url.getShangPinC(getIntent().getIntExtra("id", 0), yeshu, geshu), new RequestCallBack<String>()
        {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                String json = FilterString.deleteAny(responseInfo.result, "\\");
                Gson gson = new Gson();
                bean = gson.fromJson(json, ClassificationProductBean.class);
                if (bean.getTypeName() != null)
                    fenleiming_classification_product.setText(bean.getTypeName());
                gv_classification_product.clearFocus();
                if (adapter.getBeans() != null)
                {
                    beans1 = adapter.getBeans();
                }
                beans1.addAll(bean.getList());
                adapter.setBeans(beans1);
                adapter.notifyDataSetChanged();
                gv_classification_product.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s)
            {
                gv_classification_product.onRefreshComplete();
                Toast.makeText(ClassificationProductActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                yeshu--;
            }
        });
    }

    /**
     * Only the back control is wired here; the search control gets its listener in SouSuo.
     */
    private void OnClickListener()
    {
        fanhui_classification_product.setOnClickListener(this);
    }

    /**
     * Must run before SouSuo or FenLei, which use these views; onCreate calls it first.
     */
    private void initView()
    {
        fanhui_classification_product = (RelativeLayout) findViewById(R.id.fanhui_classification_product);
        fenleiming_classification_product = (TextView) findViewById(R.id.fenleiming_classification_product);
        sousuo_classification_product = (TextView) findViewById(R.id.sousuo_classification_product);
        sousuokuang_classification_product = (EditText) findViewById(R.id.sousuokuang_classification_product);
        gv_classification_product = (PullToRefreshGridView) findViewById(R.id.gv_classification_product);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.fanhui_classification_product:
                finish();
                break;
            default:
                break;
        }
    }
}
