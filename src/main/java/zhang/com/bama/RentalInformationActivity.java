/*
 * Collects a rental listing form, up to five photos and a location, and posts them all as one
 * multipart request. Spinner listeners copy each selection into a field. Taps on touxiang open a
 * camera-or-gallery dialog; each result is drawn into one of five preview slots, then saved as a
 * JPEG file and attached to the shared params object. DingWei fills the coordinates once at start.
 * On submit, onClick checks the fields in a fixed order, adds the text parts to params and posts
 * them; the JSON reply either closes the activity or passes id, money and type on to PayActivity.
 * A long press on touxiang hides the previews and replaces params, which drops the attached
 * photos.
 */
package zhang.com.bama;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import zhang.com.bama.bean.GongQiuZhiFuBean;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;
import zhang.com.bama.tool.Verification;

/**
 * Serves as the click and long-click listener for its own views, so onClick and onLongClick
 * dispatch on the view id.
 */
public class RentalInformationActivity extends Activity implements View.OnClickListener, View.OnLongClickListener {

    private ImageView touxiang;
    private EditText xiaoqv;
    private EditText mianji;
    private EditText biaoti;
    private EditText louceng;
    private EditText zonglouceng;
    private EditText gaishu;
    private EditText miaoshu;
    private EditText lianxiren;
    private EditText lianxifangshi;
    private Spinner zhengorhe;
    private Spinner qvyu;
    private EditText huxing;
    private Spinner zujin;
    private Spinner chuzuleixing;
    private Spinner zhuangxiu;
    private Spinner chaoxiang;
    private Spinner shenfen;
    private Button ok_rental;
    /**
     * The int selection fields store position + 1, so 0 means their listener has not fired yet,
     * and the submit checks treat 0 as unset; the String ones hold the chosen item's text and stay
     * null until then.
     */
    private int zhengorhestr;
    private String qvyustr;
    private String zujinstr;
    private int chuzuleixingstr;
    private int zhuangxiustr;
    private String chaoxiangstr;
    private int shenfenstr;
    /**
     * City names passed in by the launching intent; they back the qvyu spinner.
     */
    private String[] dizhi;
    private ArrayAdapter dizhiAdb;
    private ImageView SCchuzu01;
    private ImageView SCchuzu02;
    private ImageView SCchuzu03;
    private ImageView SCchuzu04;
    private ImageView SCchuzu05;
    /**
     * Counts taps on touxiang, and its value when a picture comes back picks the slot and file
     * names: 3 selects SCchuzu03, shangchuan03.jpg or shangchuan13.jpg, and part name file3. Only
     * a long press sets it back to 0.
     */
    protected int ShangchuanJishu;
    /**
     * File in the external storage root that the camera writes into; every capture reuses it, so
     * it is read back as soon as the result arrives.
     */
    private String IMAGE_FILE_NAME = "chuzutupian";
    /**
     * Shared multipart body: photo files are added as they are chosen, text fields only once the
     * submit checks pass, and onLongClick replaces the whole object.
     */
    private RequestParams params = new RequestParams();
    private HttP httP = HttP.getInstance();
    private URL url = new URL();
    private GongQiuZhiFuBean chuzubean = new GongQiuZhiFuBean();
    /**
     * Default coordinates sent when DingWei finds no fix; weidu later receives a latitude and
     * jingdu a longitude.
     */
    private double weidu = 39.947545;
    private double jingdu = 116.412007;
    /**
     * Set by DingWei and kept so that onDestroy can unregister locationListener.
     */
    private LocationManager lm;
    private LocationListener locationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_rental_information);
        findViewById(R.id.fanhui_xiangqing).setOnClickListener(this);
        // initView must run before the listener calls below, which would otherwise hit null
        // fields.
        initView();
        ok_rental.setOnClickListener(this);
        touxiang.setOnClickListener(this);
        touxiang.setOnLongClickListener(this);
        Intent intent = getIntent();
        // The caller is expected to supply the "city" string array; a missing extra gives null
        // here, and the ArrayAdapter below cannot wrap a null array.
        dizhi = intent.getStringArrayExtra("city");
        dizhiAdb = new ArrayAdapter(this, android.R.layout.simple_spinner_item, dizhi);
        qvyu.setAdapter(dizhiAdb);
        Spinner();
        // Location is read once at start; the submit sends whatever weidu and jingdu hold by then.
        DingWei();
    }

    /**
     * Wires seven spinners: four store position + 1 in int fields and three store the selected
     * item's text. onNothingSelected clears nothing, so the last choice stays.
     */
    private void Spinner() {
        zhengorhe.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: the first entry (position 0) gives 1 and the third gives 3; the value
                // is sent later as ReleaseType.
                zhengorhestr = position + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        qvyu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The item's toString is sent later as Village, so the text shown is the value
                // posted.
                qvyustr = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        zujin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Sent later as Rent, exactly as shown in the spinner.
                zujinstr = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        chuzuleixing.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                chuzuleixingstr = position + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        zhuangxiu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Sent later as Renovation.
                zhuangxiustr = position + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        chaoxiang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Sent later as Face.
                chaoxiangstr = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        shenfen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Sent later as People.
                shenfenstr = position + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Binds every view field from the layout; the five SCchuzu views are the preview slots that
     * onActivityResult fills.
     */
    private void initView() {
        touxiang = (ImageView) findViewById(R.id.touxiang_rental);
        xiaoqv = (EditText) findViewById(R.id.xiaoqv_rental);
        mianji = (EditText) findViewById(R.id.mianji_rental);
        biaoti = (EditText) findViewById(R.id.biaoti_rental);
        louceng = (EditText) findViewById(R.id.louceng_rental);
        zonglouceng = (EditText) findViewById(R.id.zonglouceng_rental);
        gaishu = (EditText) findViewById(R.id.gaishu_rental);
        miaoshu = (EditText) findViewById(R.id.miaoshu_rental);
        lianxiren = (EditText) findViewById(R.id.lianxiren_rental);
        lianxifangshi = (EditText) findViewById(R.id.lianxifangshi_rental);
        zhengorhe = (Spinner) findViewById(R.id.zhengorhe_rental);
        qvyu = (Spinner) findViewById(R.id.qvyu_rental);
        huxing = (EditText) findViewById(R.id.huxing_rental);
        zujin = (Spinner) findViewById(R.id.zujin_rental);
        chuzuleixing = (Spinner) findViewById(R.id.chuzuleixing_rental);
        zhuangxiu = (Spinner) findViewById(R.id.zhuangxiuleixing_rental);
        chaoxiang = (Spinner) findViewById(R.id.chaoxiang_rental);
        shenfen = (Spinner) findViewById(R.id.shenfen_rental);
        ok_rental = (Button) findViewById(R.id.ok_rental);
        SCchuzu01 = (ImageView) findViewById(R.id.SCchuzu_01);
        SCchuzu02 = (ImageView) findViewById(R.id.SCchuzu_02);
        SCchuzu03 = (ImageView) findViewById(R.id.SCchuzu_03);
        SCchuzu04 = (ImageView) findViewById(R.id.SCchuzu_04);
        SCchuzu05 = (ImageView) findViewById(R.id.SCchuzu_05);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_xiangqing:
                finish();
                break;
            case R.id.touxiang_rental:
                // The count rises on every tap, even past 5, but the dialog opens only for 1 to 5,
                // so a sixth tap does nothing until a long press resets the count.
                ShangchuanJishu++;
                if (ShangchuanJishu <= 5) {
                    PaiZhao_XiangCe();
                }
                break;
            case R.id.ok_rental:
                // Checks run in this order and only the first failing one shows its toast;
                // louceng, zonglouceng and gaishu are never checked and are sent even when empty.
                if (zhengorhestr == 0) {
                    Toast.makeText(this, "请选择发布类型", Toast.LENGTH_SHORT).show();
                } else if (xiaoqv.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请填写小区名称", Toast.LENGTH_SHORT).show();
                } else if (qvyustr == null) {
                    Toast.makeText(this, "请选择区域", Toast.LENGTH_SHORT).show();
                } else if (huxing.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请填写户型", Toast.LENGTH_SHORT).show();
                } else if (!Verification.isNumeric(mianji.getText().toString().trim())) {
                    Toast.makeText(this, "请填写面积(数字)", Toast.LENGTH_SHORT).show();
                } else if (zujinstr == null) {
                    Toast.makeText(this, "请选择租金", Toast.LENGTH_SHORT).show();
                } else if (biaoti.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请填写标题", Toast.LENGTH_SHORT).show();
                } else if (zhuangxiustr == 0) {
                    Toast.makeText(this, "请选择装修类型", Toast.LENGTH_SHORT).show();
                } else if (chaoxiangstr == null) {
                    Toast.makeText(this, "请选择朝向", Toast.LENGTH_SHORT).show();
                } else if (miaoshu.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请填写房屋描述", Toast.LENGTH_SHORT).show();
                } else if (lianxiren.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请填写联系人", Toast.LENGTH_SHORT).show();
                } else if (!Verification.isPhoneNumberValid(lianxifangshi.getText().toString().trim())) {
                    Toast.makeText(this, "请填写正确的联系方式", Toast.LENGTH_SHORT).show();
                } else if (shenfenstr == 0) {
                    Toast.makeText(this, "请选择出租人身份", Toast.LENGTH_SHORT).show();
                } else {
                    // The text parts join the photo parts already in params, so the single request
                    // carries both.
                    params.addBodyParameter("Village", qvyustr);
                    params.addBodyParameter("Area", xiaoqv.getText().toString());
                    params.addBodyParameter("Room", huxing.getText().toString());
                    params.addBodyParameter("Acreage", mianji.getText().toString().trim());
                    params.addBodyParameter("Rent", zujinstr);
                    params.addBodyParameter("Title", biaoti.getText().toString());
                    params.addBodyParameter("Describe", miaoshu.getText().toString());
                    params.addBodyParameter("Contacts", lianxiren.getText().toString());
                    params.addBodyParameter("ContactPhone", lianxifangshi.getText().toString().trim());
                    // Type is always sent as 1 from this screen.
                    params.addBodyParameter("Type", "1");
                    params.addBodyParameter("ReleaseType", zhengorhestr + "");
                    params.addBodyParameter("Renovation", zhuangxiustr + "");
                    params.addBodyParameter("Floor", louceng.getText().toString());
                    params.addBodyParameter("TotalFloor", zonglouceng.getText().toString());
                    params.addBodyParameter("Summarize", gaishu.getText().toString());
                    params.addBodyParameter("Face", chaoxiangstr);
                    Log.e("weidu", "" + weidu);
                    Log.e("jingdu", "" + jingdu);
                    // CoordinateX carries weidu and CoordinateY jingdu, which are the defaults
                    // unless DingWei found a fix.
                    params.addBodyParameter("CoordinateX", "" + weidu);
                    params.addBodyParameter("CoordinateY", "" + jingdu);
                    params.addBodyParameter("People", "" + shenfenstr);
                    // Only onSuccess closes the screen; onFailure just logs, which leaves the form
                    // as it was.
                    httP.sendPOST(url.getFaBuChuZuXinXi(), params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.e("str", responseInfo.result);
                            Gson gson = new Gson();
                            // The reply body is parsed as JSON into GongQiuZhiFuBean; a true
                            // status closes the activity after the toast.
                            chuzubean = gson.fromJson(responseInfo.result, GongQiuZhiFuBean.class);
                            if (chuzubean.isStatus()) {
                                Toast.makeText(RentalInformationActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                // Otherwise the bean's id, type and money go to PayActivity as
                                // string extras ID, leixing and jine, and this screen finishes
                                // after starting it.
                                int id = chuzubean.getId();
                                int type = chuzubean.getType();
                                String money = chuzubean.getMoney();
                                Intent intent1 = new Intent(RentalInformationActivity.this, PayActivity.class);
                                intent1.putExtra("ID", id + "");
                                intent1.putExtra("jine", money);
                                intent1.putExtra("leixing", type + "");
                                intent1.setFlags(3);
                                startActivity(intent1);
                                Toast.makeText(RentalInformationActivity.this, "免费发布条数已用完，正在跳转支付页面", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            Log.e("str", s);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Offers camera or gallery: the negative button starts the camera with request code 256 and
     * the positive one starts the picker with 257, and onActivityResult dispatches on those codes.
     */
    private void PaiZhao_XiangCe() {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle("选择");
        adb.setNegativeButton("拍照", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent1 = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT makes the camera write the full image to IMAGE_FILE_NAME in the
                // external storage root, which is why XiangJiLuJing reads that path rather than
                // the result intent.
                intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
                startActivityForResult(intent1, 256);
            }
        });
        adb.setPositiveButton("相册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent1 = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent1, 257);
            }
        });
        adb.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result changes nothing and ShangchuanJishu keeps its raised value, so the
        // next picture goes to the following slot.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 256:
                    // The current count picks the slot. The preview is shown and filled before
                    // TianJiaParams runs, because TianJiaParams saves what the view draws rather
                    // than the source file.
                    switch (ShangchuanJishu) {
                        case 1:
                            SCchuzu01.setVisibility(View.VISIBLE);
                            XiangJiLuJing(SCchuzu01);
                            TianJiaParams(SCchuzu01, "shangchuan01.jpg", "file");
                            break;
                        case 2:
                            SCchuzu02.setVisibility(View.VISIBLE);
                            XiangJiLuJing(SCchuzu02);
                            TianJiaParams(SCchuzu02, "shangchuan02.jpg", "file2");
                            break;
                        case 3:
                            SCchuzu03.setVisibility(View.VISIBLE);
                            XiangJiLuJing(SCchuzu03);
                            TianJiaParams(SCchuzu03, "shangchuan03.jpg", "file3");
                            break;
                        case 4:
                            SCchuzu04.setVisibility(View.VISIBLE);
                            XiangJiLuJing(SCchuzu04);
                            TianJiaParams(SCchuzu04, "shangchuan04.jpg", "file4");
                            break;
                        case 5:
                            SCchuzu05.setVisibility(View.VISIBLE);
                            XiangJiLuJing(SCchuzu05);
                            TianJiaParams(SCchuzu05, "shangchuan05.jpg", "file5");
                            break;
                    }
                    break;
                case 257:
                    // Gallery picks use the same slots and part names as the camera but save under
                    // shangchuan1N names, so the two sources write different files.
                    switch (ShangchuanJishu) {
                        case 1:
                            SCchuzu01.setVisibility(View.VISIBLE);
                            TuKuLuJing(data, SCchuzu01);
                            TianJiaParams(SCchuzu01, "shangchuan11.jpg", "file");
                            break;
                        case 2:
                            SCchuzu02.setVisibility(View.VISIBLE);
                            TuKuLuJing(data, SCchuzu02);
                            TianJiaParams(SCchuzu02, "shangchuan12.jpg", "file2");
                            break;
                        case 3:
                            SCchuzu03.setVisibility(View.VISIBLE);
                            TuKuLuJing(data, SCchuzu03);
                            TianJiaParams(SCchuzu03, "shangchuan13.jpg", "file3");
                            break;
                        case 4:
                            SCchuzu04.setVisibility(View.VISIBLE);
                            TuKuLuJing(data, SCchuzu04);
                            TianJiaParams(SCchuzu04, "shangchuan14.jpg", "file4");
                            break;
                        case 5:
                            SCchuzu05.setVisibility(View.VISIBLE);
                            TuKuLuJing(data, SCchuzu05);
                            TianJiaParams(SCchuzu05, "shangchuan15.jpg", "file5");
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Turns a preview into an upload: the view's drawing cache is rendered to a bitmap, saveBitmap
     * writes it as a JPEG under paths, and the resulting file is attached to params under the part
     * name.
     */
    private void TianJiaParams(ImageView im, String paths, String name) {
        im.setDrawingCacheEnabled(true);
        Bitmap b = im.getDrawingCache();
        // Saved while caching is still on, because turning caching off below lets the view drop
        // the cache bitmap.
        String path = saveBitmap(b, paths);
        im.setDrawingCacheEnabled(false);
        File file = new File(path);
        params.addBodyParameter(name, file);
    }

    /**
     * Resolves the picked content URI to a file path through the MediaStore DATA column, then
     * decodes a 400 by 400 preview from that path.
     */
    private void TuKuLuJing(Intent data, ImageView im) {
        Log.e("data", data.toString());
        Uri uri = data.getData();
        String[] proj = {MediaStore.Images.Media.DATA};
        // managedQuery ties the cursor to the activity's lifecycle, so the cursor is not closed
        // here.
        Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
        int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // Only the first row is read; a pick URI names a single image.
        actualimagecursor.moveToFirst();
        String img_path = actualimagecursor.getString(actual_image_column_index);
        Log.e("filepath", "" + img_path);
        Bitmap bm = convertToBitmap(img_path, 400, 400);
        im.setImageBitmap(bm);
    }

    /**
     * Reads back the camera output written to IMAGE_FILE_NAME and shows it as a 400 by 400
     * preview.
     */
    private void XiangJiLuJing(ImageView im) {
        String dataImg = Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME;
        Bitmap bm = convertToBitmap(dataImg, 400, 400);
        im.setImageBitmap(bm);
    }

    /**
     * Writes bm as a quality-100 JPEG into the external storage root under picName and returns
     * that path; write errors are only printed, and the path is returned either way.
     */
    public String saveBitmap(Bitmap bm, String picName) {
        String imgUrl = Environment.getExternalStorageDirectory() + "/" + picName;
        File f = new File(imgUrl);
        try {
            FileOutputStream out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            System.out.println("图片已经保存");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imgUrl;
    }

    /**
     * @param path path of initial figure
     * @param w    width of target figure
     * @param h    height of target figure
     * @return the bitmap scaled to w x h, or null when the file cannot be decoded
     */
    public Bitmap convertToBitmap(String path, int w, int h) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // 设置为ture只获取图片大小
        opts.inJustDecodeBounds = true;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // 返回为空
        BitmapFactory.decodeFile(path, opts);
        // These sizes come from the bounds-only pass above.
        int width = opts.outWidth;
        int height = opts.outHeight;
        float scaleWidth = 0.f, scaleHeight = 0.f;
        // The scale factors are set only when the image is larger than the target in some
        // dimension; otherwise they stay 0.
        if (width > w || height > h) {
            // 缩放
            scaleWidth = ((float) width) / w;
            scaleHeight = ((float) height) / h;
        }
        opts.inJustDecodeBounds = false;
        float scale = Math.max(scaleWidth, scaleHeight);
        // Example: 1600 by 1200 into 400 by 400 gives 4.0 and 3.0, the larger value 4 becomes
        // inSampleSize, and the decode yields about 400 by 300. An image within bounds gives 0,
        // which the decoder treats as 1. The cast truncates, so 2.7 becomes 2.
        opts.inSampleSize = (int) scale;
        // The strong local keeps the decoded bitmap until it is scaled; a file that cannot be
        // decoded gives null.
        Bitmap decoded = BitmapFactory.decodeFile(path, opts);
        // createScaledBitmap then forces exactly w by h, so the 400 by 300 example is stretched to
        // 400 by 400.
        return decoded == null ? null : Bitmap.createScaledBitmap(decoded, w, h, true);
    }

    @Override
    public boolean onLongClick(View v) {
        // A long press hides all five previews, restarts slot numbering at 1 and drops the files
        // already attached to params.
        switch (v.getId()) {
            case R.id.touxiang_rental:
                SCchuzu01.clearFocus();
                SCchuzu02.clearFocus();
                SCchuzu03.clearFocus();
                SCchuzu04.clearFocus();
                SCchuzu05.clearFocus();
                SCchuzu01.setVisibility(View.GONE);
                SCchuzu02.setVisibility(View.GONE);
                SCchuzu03.setVisibility(View.GONE);
                SCchuzu04.setVisibility(View.GONE);
                SCchuzu05.setVisibility(View.GONE);
                ShangchuanJishu = 0;
                // The new object also drops any text parts added by an earlier submit, so the next
                // submit starts from an empty body.
                params = new RequestParams();
                break;
        }
        // Returning true consumes the long press, so the click that would follow does not also
        // open the photo dialog.
        return true;
    }

    /**
     * Takes a one-time location. With GPS enabled it uses the last GPS fix; failing that, it
     * registers locationListener on the network provider and takes that provider's last fix. With
     * GPS disabled nothing changes. Any exception, such as a missing location permission, is
     * swallowed and leaves the defaults.
     */
    private void DingWei() {
        try {
            lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (gpsEnabled) {
                Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location != null) {
                    weidu = location.getLatitude();
                    jingdu = location.getLongitude();
                } else {
                    locationListener = new LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {

                        }

                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {

                        }

                        @Override
                        public void onProviderEnabled(String provider) {

                        }

                        @Override
                        public void onProviderDisabled(String provider) {

                        }
                    };
                    // Asks for updates at most every 1000 ms with no minimum distance; this
                    // registration is what onDestroy's removeUpdates undoes.
                    lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
                    Location network = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (network != null) {
                        weidu = network.getLatitude();
                        jingdu = network.getLongitude();
                        Log.e("weidu", "" + weidu);
                        Log.e("jingdu", "" + jingdu);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // DingWei registers the listener only when GPS has no last fix.
        if (locationListener != null) {
            // lm is always set whenever locationListener is, since DingWei assigns lm first.
            lm.removeUpdates(locationListener);
        }
    }
}
