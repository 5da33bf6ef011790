/*
 * Runs a refund request form whose submission is left to subclasses through TiJiao, which the
 * submit button calls. The user switches between the tuikuan and tuihuo options, picks a reason
 * from a popup filled from the hero_name string array, and attaches up to five pictures, each
 * taken with the camera or picked from the gallery. Each picture is scaled to 400 by 400, written
 * as a JPEG to external storage and added to params under file, file2 … file5 according to its
 * slot. A long press on the upload area hides every slot and starts over with empty params.
 */
package zhang.com.bama.BaseActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import zhang.com.bama.R;
import zhang.com.bama.View.spiner.AbstractSpinerAdapter;
import zhang.com.bama.View.spiner.SpinerPopWindow;

/*
申请退款活动
 */
public abstract class ApplyRefundBaseActivity extends Activity implements View.OnClickListener, View.OnLongClickListener, AbstractSpinerAdapter.IOnItemSelectListener {

    private RelativeLayout tuikuan_wo, tuihuo_wo, yuanyin_apply_refund_base;//退款、退货、原因布局
    private TextView tijiao;//提交
    private LinearLayout shangchuan_dianji, tuikuanleixing_ll;//上传点击和退款类型的布局
    private ImageView tuikuan_tu, tuihuo_tu,//退款图片、退货图片
            shangchuan01, shangchuan02, shangchuan03, shangchuan04, shangchuan05;//上传图片
    private boolean tuikuan_tuihuo = true;//true退款、false退货
    protected TextView yuanyin_neirong;//原因内容
    private SpinerPopWindow mSpinerPopWindow1;//下拉分类
    /**
     * Counts taps on the upload area. Its value when a result arrives picks the slot and the
     * parameter name, so a value of 3 fills shangchuan03 under file3. It keeps rising past 5, but
     * no dialog opens then.
     */
    private int ShangchuanJishu;//上传计数
    /**
     * The camera is always told to write to this single file in the external storage root. Each
     * shot overwrites it and is then copied into its slot's own file.
     */
    private String IMAGE_FILE_NAME = "shangchuan";//上传图片名字
    private List<String> nameList = new ArrayList<>();
    //退款金额、退款说明
    protected TextView jin_e_tuikuan;
    protected EditText shuoming_tuikuan;
    protected boolean isyuanyin;
    /**
     * Collects one file body parameter per filled slot. A long press replaces it with a new, empty
     * instance. It is protected so subclasses can read it along with the other form fields.
     */
    protected RequestParams params = new RequestParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_apply_refund_base);
        initView();
        setOnClick();
        // XiaLa builds the reason popup only once, here. showSpinWindow then only sizes and shows
        // it.
        XiaLa();
    }

   private void XiaLa(){
       // Each string in the array becomes one reason, in array order, and the position the popup
       // reports is an index into nameList.
       String[] names = getResources().getStringArray(R.array.hero_name);
       for (int i =0;i<names.length;i++) {
           nameList.add(names[i]);
       }
       mSpinerPopWindow1 = new SpinerPopWindow(this);
       mSpinerPopWindow1.refreshData(nameList, 0);
       mSpinerPopWindow1.setmItemSelectListener(this);

   }

    private void setOnClick() {
        tuikuan_wo.setOnClickListener(this);
        tuihuo_wo.setOnClickListener(this);
        yuanyin_apply_refund_base.setOnClickListener(this);
        shangchuan_dianji.setOnClickListener(this);
        // shangchuan_dianji gets both listeners: a tap adds a picture and a long press clears them
        // all.
        shangchuan_dianji.setOnLongClickListener(this);
        tijiao.setOnClickListener(this);

    }

    private void initView() {
        findViewById(R.id.fanhui_base).setOnClickListener(this);
        tuikuan_wo = (RelativeLayout) findViewById(R.id.tuikuan_wo);
        tuihuo_wo = (RelativeLayout) findViewById(R.id.tuihuo_wo);
        yuanyin_apply_refund_base = (RelativeLayout) findViewById(R.id.yuanyin_apply_refund_base);
        tuikuan_tu = (ImageView) findViewById(R.id.tuikuan_tu);
        tuihuo_tu = (ImageView) findViewById(R.id.tuihuo_tu);
        jin_e_tuikuan = (TextView) findViewById(R.id.jin_e_tuikuan);
        shuoming_tuikuan = (EditText) findViewById(R.id.shuoming_tuikuan);
        shangchuan_dianji = (LinearLayout) findViewById(R.id.shangchuan_dianji);
        tuikuanleixing_ll = (LinearLayout) findViewById(R.id.tuikuanleixing_ll);
        shangchuan01 = (ImageView) findViewById(R.id.shangchuan_01);
        shangchuan02 = (ImageView) findViewById(R.id.shangchuan_02);
        shangchuan03 = (ImageView) findViewById(R.id.shangchuan_03);
        shangchuan04 = (ImageView) findViewById(R.id.shangchuan_04);
        shangchuan05 = (ImageView) findViewById(R.id.shangchuan_05);
        yuanyin_neirong = (TextView) findViewById(R.id.yuanyin_neirong);
        tijiao = (TextView) findViewById(R.id.tijiao_apply_refund_base);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_base:
                finish();
                break;
            case R.id.tijiao_apply_refund_base:
                TiJiao();
                break;
            case R.id.tuikuan_wo://退款
                tuikuan_tu.setVisibility(View.VISIBLE);
                tuihuo_tu.setVisibility(View.GONE);
                tuikuan_tuihuo = !tuikuan_tuihuo;
                break;
            case R.id.tuihuo_wo://退货
                tuikuan_tu.setVisibility(View.GONE);
                tuihuo_tu.setVisibility(View.VISIBLE);
                tuikuan_tuihuo = !tuikuan_tuihuo;
                break;
            case R.id.yuanyin_apply_refund_base://退款原因
                showSpinWindow();
                break;
            // The counter goes up before the dialog opens, so the slot is fixed at tap time. A
            // cancelled dialog or a failed result still uses up that slot, and the next tap moves
            // on to the following one.
            case R.id.shangchuan_dianji:
                ShangchuanJishu += 1;
                if (ShangchuanJishu <= 5) {
                    PaiZhao_XiangCe();
                }

                break;
        }
    }

    /**
     * Lets subclasses show or hide the tuikuanleixing_ll row.
     */
    protected void SetVisibility(int vis) {
        tuikuanleixing_ll.setVisibility(vis);
    }
    private void showSpinWindow() {
        Log.e("", "showSpinWindow");
            // The width is read when the popup is shown, so the popup matches the laid-out width
            // of yuanyin_neirong.
            mSpinerPopWindow1.setWidth(yuanyin_neirong.getWidth());
            mSpinerPopWindow1.showAsDropDown(yuanyin_neirong);
    }
    /**
     * Shows the picked reason and sets isyuanyin, which is only ever set to true and stays true
     * from then on.
     */
    private void setYuanyin(int pos) {
        if (pos >= 0 && pos <= nameList.size()) {
            String value = nameList.get(pos);
            yuanyin_neirong.setText(value);
            isyuanyin = true;
        }
    }

    @Override
    public void onItemClick(int pos) {
            setYuanyin(pos);
    }
    /**
     * The negative button starts the camera with its output aimed at IMAGE_FILE_NAME under request
     * code 0X100. The positive button opens the gallery under 0X101. onActivityResult tells the
     * two apart by these codes.
     */
    private void PaiZhao_XiangCe() {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle("选择");
        adb.setNegativeButton("拍照", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(Environment
                                .getExternalStorageDirectory(), IMAGE_FILE_NAME)));
                startActivityForResult(intentFromCapture, 0X100);
            }
        });
        adb.setPositiveButton("相册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intentFromGallery = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intentFromGallery, 0X101);
            }
        });
        adb.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is dropped, which leaves the slot hidden even though its
        // count was used.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0X100:
                    // The slot comes from the current ShangchuanJishu. Values above 5 match no
                    // case, so the result is ignored.
                    switch (ShangchuanJishu) {
                        case 1:
                            shangchuan01.setVisibility(View.VISIBLE);
                            XiangJiLuJing(shangchuan01, "shangchuan01.jpg","file");//图片，名字，xutil请求参数
                            break;
                        case 2:
                            shangchuan02.setVisibility(View.VISIBLE);
                            XiangJiLuJing(shangchuan02, "shangchuan02.jpg","file2");
                            break;
                        case 3:
                            shangchuan03.setVisibility(View.VISIBLE);
                            XiangJiLuJing(shangchuan03, "shangchuan03.jpg","file3");
                            break;
                        case 4:
                            shangchuan04.setVisibility(View.VISIBLE);
                            XiangJiLuJing(shangchuan04, "shangchuan04.jpg","file4");
                            break;
                        case 5:
                            shangchuan05.setVisibility(View.VISIBLE);
                            XiangJiLuJing(shangchuan05, "shangchuan05.jpg","file5");
                            break;
                    }
                    break;
                case 0X101:
                    switch (ShangchuanJishu) {
                        case 1:
                            shangchuan01.setVisibility(View.VISIBLE);
                            TuKuLuJing(data, shangchuan01, "shangchuan01.jpg","file");//返回值，显示图片，名字
                            break;
                        case 2:
                            shangchuan02.setVisibility(View.VISIBLE);
                            TuKuLuJing(data, shangchuan02, "shangchuan02.jpg","file2");
                            break;
                        case 3:
                            shangchuan03.setVisibility(View.VISIBLE);
                            TuKuLuJing(data, shangchuan03, "shangchuan03.jpg","file3");
                            break;
                        case 4:
                            shangchuan04.setVisibility(View.VISIBLE);
                            TuKuLuJing(data, shangchuan04, "shangchuan04.jpg","file4");
                            break;
                        case 5:
                            shangchuan05.setVisibility(View.VISIBLE);
                            TuKuLuJing(data, shangchuan05, "shangchuan05.jpg","file5");
                            break;
                    }
                    break;
            }
        }
    }
    /*
            imageView显示图片的控件,mingzi图片名字，file上传时请求的参数
             */
    private void TuKuLuJing(Intent data, ImageView imageView, String mingzi,String file) {
        // Turns the gallery URI into a file path by querying the MediaStore DATA column and
        // reading the first row. That picture is then decoded, shown, saved under mingzi and
        // registered under the parameter name file.
        Log.e("data", data.toString());
        Uri uri1 = data.getData();
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri1, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String filepath = cursor.getString(column_index);
        Log.e("filepath", "" + filepath);
        Bitmap bitmap1 = convertToBitmap(filepath, 400, 400);
        imageView.setImageBitmap(bitmap1);
        // A picture that cannot be read attaches no file, as a cancelled pick attaches none.
        if (bitmap1 == null) {
            return;
        }
        // The saved 400 by 400 copy is what gets attached, not the gallery file itself.
        String str = saveBitmap(bitmap1, mingzi);
        params.addBodyParameter(file, new File(str));//  参数
    }

    private void XiangJiLuJing(ImageView imageView, String mingzi,String file) {
        // Reads the shot from the same fixed path the camera intent was told to write to. The next
        // shot overwrites that file, which is why the picture is copied to a per-slot name right
        // away.
        String filePath = Environment.getExternalStorageDirectory() + "/" +
                IMAGE_FILE_NAME;

        Bitmap bitmap = convertToBitmap(filePath, 400, 400);
        imageView.setImageBitmap(bitmap);
        if (bitmap == null) {
            return;
        }
        String str = saveBitmap(bitmap, mingzi);
        params.addBodyParameter(file, new File(str));
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to picName in the external storage root. Any
     * earlier file with that name is overwritten, so filling slot 2 again replaces
     * shangchuan02.jpg. Exceptions are only printed, and the path is returned whether or not the
     * write succeeded.
     */
    public String saveBitmap(Bitmap bitmap, String picName) {
        String path1 = Environment.getExternalStorageDirectory() + "/" + picName;
        File f = new File(path1);
        try {
            FileOutputStream out = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            System.out.println("图片已经保存");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path1;
    }

    /**
     * The first pass, with inJustDecodeBounds set, reads only the image size. If either side is
     * over the bound, both ratios are computed and the larger one becomes inSampleSize. For
     * example, 1600x1200 against 400x400 gives ratios 4.0 and 3.0, so the sample size is 4 and the
     * decode comes out 400x300. Within the bound both ratios stay 0, and the file is decoded at
     * full size.
     */
    public Bitmap convertToBitmap(String path, int w, int h) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
// 设置为ture只获取图片大小
        opts.inJustDecodeBounds = true;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
// 返回为空
        BitmapFactory.decodeFile(path, opts);
        int width = opts.outWidth;
        int height = opts.outHeight;
        float scaleWidth = 0.f, scaleHeight = 0.f;
        if (width > w || height > h) {
// 缩放
            scaleWidth = ((float) width) / w;
            scaleHeight = ((float) height) / h;
        }
        opts.inJustDecodeBounds = false;
        float scale = Math.max(scaleWidth, scaleHeight);
        // The cast truncates, so ratios of 2.9 and 1.2 give a sample size of 2 rather than 3.
        opts.inSampleSize = (int) scale;
        Bitmap decoded = BitmapFactory.decodeFile(path, opts);
        // A file that cannot be decoded gives null. Otherwise the result is always exactly w by h.
        // After the sampled decode the image is stretched, so its aspect ratio is not kept. The
        // 400x300 case above comes out 400x400.
        return decoded == null ? null : Bitmap.createScaledBitmap(decoded, w, h, true);

    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.shangchuan_dianji:
                shangchuan01.clearFocus();
                shangchuan02.clearFocus();
                shangchuan03.clearFocus();
                shangchuan04.clearFocus();
                shangchuan05.clearFocus();
                shangchuan01.setVisibility(View.GONE);
                shangchuan02.setVisibility(View.GONE);
                shangchuan03.setVisibility(View.GONE);
                shangchuan04.setVisibility(View.GONE);
                shangchuan05.setVisibility(View.GONE);
                // With the counter back at 0, the next tap fills slot 1 again and overwrites
                // shangchuan01.jpg.
                ShangchuanJishu = 0;
                // The cleared pictures are not sent: the next picks start a fresh set of files.
                params = new RequestParams();


                break;
        }
        return true;
    }
    /**
     * Subclasses implement the submission. params, jin_e_tuikuan, shuoming_tuikuan,
     * yuanyin_neirong and isyuanyin are protected so they can read the form.
     */
    public abstract void TiJiao();
}
