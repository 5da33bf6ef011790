/*
 * Runs a full-screen review form with three rating rows, a text box, up to five picture slots and
 * a submit button whose work is left to the subclass's DianJi. Each tap on the upload area raises
 * a counter and offers camera or gallery. The result handler uses that counter to pick the slot
 * and shows a 400×400 preview. It then saves a snapshot of the preview as a JPEG on external
 * storage and attaches it to the shared params under file, file2 … file5. A long press hides all
 * slots, resets the counter and starts a fresh params object.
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
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import zhang.com.bama.R;

/**
 * 评价界面基础类
 */
public abstract class EvaluationBase extends Activity implements View.OnClickListener, View.OnLongClickListener {
    protected TextView biaoti, mingzi, jiage, tijiao;
    protected EditText et_evalution;
    protected RatingBar miaoshu, fuwu, fahuo;
    protected ImageView tupian, shangchuan01, shangchuan02, shangchuan03, shangchuan04, shangchuan05;
    protected RelativeLayout shangchuan, rl_miaoshu, rl_fuwu, rl_fahuo;
    /**
     * Number of taps on the upload area since the last long press; it starts at 0, and its value
     * when a picture comes back picks the slot, 1 to 5.
     */
    protected int ShangchuanJishu;
    /**
     * Collects the picture files for the upload; a long press replaces it with a new instance.
     */
    protected RequestParams params = new RequestParams();

    /**
     * The camera writes every capture to this one name at the external storage root, so each
     * capture overwrites the last one and is read back from there.
     */
    protected String IMAGE_FILE_NAME = "jjj";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.evaluation_base);
        findViewById(R.id.fanhui_evaluation_base).setOnClickListener(this);
        initView();
        tijiao.setOnClickListener(this);
        shangchuan.setOnClickListener(this);
        shangchuan.setOnLongClickListener(this);
    }

    private void initView() {
        tijiao = (TextView) findViewById(R.id.fabiao_evaluation_base);
        biaoti = (TextView) findViewById(R.id.biaoti_evaluation_base);
        mingzi = (TextView) findViewById(R.id.mingzi_yifu);
        jiage = (TextView) findViewById(R.id.jiage_yifu);
        et_evalution = (EditText) findViewById(R.id.et_evalution);
        miaoshu = (RatingBar) findViewById(R.id.rb_miaoshu);
        fuwu = (RatingBar) findViewById(R.id.rb_fuwu);
        fahuo = (RatingBar) findViewById(R.id.rb_fahuo);
        tupian = (ImageView) findViewById(R.id.tupian_yifu);
        shangchuan = (RelativeLayout) findViewById(R.id.shangchuan_dianji_evaluation);

        rl_miaoshu = (RelativeLayout) findViewById(R.id.rl_miaoshu);
        rl_fuwu = (RelativeLayout) findViewById(R.id.rl_wufu);
        rl_fahuo = (RelativeLayout) findViewById(R.id.rl_fahuo);

        shangchuan01 = (ImageView) findViewById(R.id.shangchuan_evaluation_01);
        shangchuan02 = (ImageView) findViewById(R.id.shangchuan_evaluation_02);
        shangchuan03 = (ImageView) findViewById(R.id.shangchuan_evaluation_03);
        shangchuan04 = (ImageView) findViewById(R.id.shangchuan_evaluation_04);
        shangchuan05 = (ImageView) findViewById(R.id.shangchuan_evaluation_05);
    }

    abstract public void DianJi();

    /**
     * The title also sets the mode: submit only calls DianJi when the title equals one of the two
     * texts checked in onClick.
     */
    public void SetTitle(String biaotis) {
        biaoti.setText(biaotis);
    }

    /**
     * Shows or hides the three rating rows together.
     */
    public void SetVisibility(int visibility) {
        rl_miaoshu.setVisibility(visibility);
        rl_fahuo.setVisibility(visibility);
        rl_fuwu.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_evaluation_base:
                finish();
                break;
            case R.id.fabiao_evaluation_base:
                // Any other title makes the submit tap do nothing; both accepted titles lead to
                // the same call.
                if (biaoti.getText().toString().equals("我要评价")) {
                    DianJi();
                } else if (biaoti.getText().toString().equals("发表追评")) {
                    DianJi();
                }
                break;
            case R.id.shangchuan_dianji_evaluation:
                // Counted before the check: taps one to five open the picker, and from the sixth
                // tap on nothing opens until a long press sets the count back to 0.
                ShangchuanJishu++;
                if (ShangchuanJishu <= 5) {
                    PaiZhao_XiangCe();
                }
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.shangchuan_dianji_evaluation:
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
                // After this reset, the next tap fills slot 1 again.
                ShangchuanJishu = 0;
                // The cleared pictures are not sent: the next picks start a fresh set of files.
                params = new RequestParams();
                break;
        }
        return true;
    }

    private void PaiZhao_XiangCe() {
        AlertDialog.Builder adb = new AlertDialog.Builder(EvaluationBase.this);
        adb.setTitle("选择");
        adb.setNegativeButton("拍照", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 指定调用相机拍照后照片的储存路径
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
                // 256 marks a camera result; the picture itself is in the file named above, not in
                // the returned intent.
                startActivityForResult(intentFromCapture, 256);

            }
        });
        adb.setPositiveButton("相册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intentFromGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI); // 来自相册
                // 257 marks a gallery result, whose intent carries the picked image's content URI.
                startActivityForResult(intentFromGallery, 257);
            }
        });
        adb.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves its slot hidden and attaches nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 256:
                    //相机|图库只能选择一张，故必须多次点击
                    switch (ShangchuanJishu) {
                        case 1:
                            shangchuan01.setVisibility(View.VISIBLE);
                            XiangJiLuJing(shangchuan01);
                            TianJiaParams(shangchuan01, "shangchuan01.jpg", "file");
                            break;
                        case 2:
                            shangchuan02.setVisibility(View.VISIBLE);
                            XiangJiLuJing(shangchuan02);
                            TianJiaParams(shangchuan02, "shangchuan02.jpg", "file2");
                            break;
                        case 3:
                            shangchuan03.setVisibility(View.VISIBLE);
                            XiangJiLuJing(shangchuan03);
                            TianJiaParams(shangchuan03, "shangchuan03.jpg", "file3");
                            break;
                        case 4:
                            shangchuan04.setVisibility(View.VISIBLE);
                            XiangJiLuJing(shangchuan04);
                            TianJiaParams(shangchuan04, "shangchuan04.jpg", "file4");
                            break;
                        case 5:
                            shangchuan05.setVisibility(View.VISIBLE);
                            XiangJiLuJing(shangchuan05);
                            TianJiaParams(shangchuan05, "shangchuan05.jpg", "file5");
                            break;
                    }
                    break;
                case 257:
                    // Uses the same slot mapping as the camera branch, but the preview comes from
                    // the picked image and the snapshot names run from shangchuan11.jpg to
                    // shangchuan15.jpg, so camera and gallery snapshots never share a file.
                    switch (ShangchuanJishu) {
                        case 1:
                            shangchuan01.setVisibility(View.VISIBLE);
                            TuKuLuJing(data, shangchuan01);
                            TianJiaParams(shangchuan01, "shangchuan11.jpg", "file");
                            break;
                        case 2:
                            shangchuan02.setVisibility(View.VISIBLE);
                            TuKuLuJing(data, shangchuan02);
                            TianJiaParams(shangchuan02, "shangchuan12.jpg", "file2");
                            break;
                        case 3:
                            shangchuan03.setVisibility(View.VISIBLE);
                            TuKuLuJing(data, shangchuan03);
                            TianJiaParams(shangchuan03, "shangchuan13.jpg", "file3");
                            break;
                        case 4:
                            shangchuan04.setVisibility(View.VISIBLE);
                            TuKuLuJing(data, shangchuan04);
                            TianJiaParams(shangchuan04, "shangchuan14.jpg", "file4");
                            break;
                        case 5:
                            shangchuan05.setVisibility(View.VISIBLE);
                            TuKuLuJing(data, shangchuan05);
                            TianJiaParams(shangchuan05, "shangchuan15.jpg", "file5");
                            break;
                    }
                    break;
            }
        }
    }

    //把图片添加到上传参数中
    private void TianJiaParams(ImageView imageView, String mingzi, String file) {
        // This snapshots what the ImageView currently draws, not the source file. The image must
        // be set before this call so the snapshot holds the new picture; a picture that could not
        // be read left the preview empty and adds no file.
        if (imageView.getDrawable() == null) {
            return;
        }
        // Enabling the cache lets getDrawingCache render the view's current look into a bitmap.
        imageView.setDrawingCacheEnabled(true);// 设置
        Bitmap bt = imageView.getDrawingCache(); // 获取缓存生成图片
        String str = saveBitmap(bt, mingzi);// 保存
        // Turning the cache off drops it, so the next snapshot of this view renders the new
        // picture instead of the old one.
        imageView.setDrawingCacheEnabled(false);// 释放imageView缓存！
        // The key names the upload field: file for slot 1, then file2 to file5.
        params.addBodyParameter(file, new File(str));
    }

    //显示从图库选中的图片
    private void TuKuLuJing(Intent data, ImageView imageView) {
        Log.e("data", data.toString());
        Uri uri1 = data.getData(); // 获取的是图片所在图库的uri
        String[] proj = {MediaStore.Images.Media.DATA};
        // managedQuery ties the cursor to this activity's lifecycle; the DATA column holds the
        // image's file path on disk.
        Cursor cursor = managedQuery(uri1, proj, null, null, null); // 根据Uri从数据库中找
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);// 列索引
        // Only the first row's path is used.
        cursor.moveToFirst();// 指向第一行
        String filepath = cursor.getString(column_index);// 根据行索引，也就是图片id对应的位置找到图片路径
        Log.e("filepath", "" + filepath);// 在此可以查看路径
        // Decoded at the same 400×400 size as camera pictures, so both previews match.
        Bitmap bitmap1 = convertToBitmap(filepath, 400, 400);
        imageView.setImageBitmap(bitmap1);
    }

    //显示相机拍下的图片
    private void XiangJiLuJing(ImageView imageView) {
        String filePath = Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME;// 照相图片的路径
        Bitmap bitmap = convertToBitmap(filePath, 400, 400);

        imageView.setImageBitmap(bitmap);// 显示图片在ImageView中
    }

    //用于将图片截图下来用于上传（返回图片路径地址）
    public String saveBitmap(Bitmap bitmap, String picName) {
        // Saved at the storage root under a fixed name per slot and source, so picking the same
        // slot again overwrites the earlier snapshot.
        String path = Environment.getExternalStorageDirectory() + "/" + picName;
        File f = new File(path);
        try {
            FileOutputStream out = new FileOutputStream(f);
            // Written as JPEG at quality 100; if opening or writing fails, the stack trace is
            // printed and the path is still returned.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            System.out.println("图片已经保存");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    // 获取缩略图(对偏大图片的压缩)
    public Bitmap convertToBitmap(String path, int w, int h) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // 设置为true,表示解析Bitmap对象，该对象不占内存
        opts.inJustDecodeBounds = true;
        // 设置颜色模式
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // 解析得到bitmap图片，实际上是空对象
        BitmapFactory.decodeFile(path, opts);
        // 计算图片缩放比例
        float scaleWidth = 0.f, scaleHeight = 0.f;
        int width = opts.outWidth;
        int height = opts.outHeight;
        // A ratio is set only when the image exceeds the target in some direction; otherwise both
        // stay 0 and the sample size becomes 0, which BitmapFactory treats as 1. A file that
        // cannot be read reports a width of -1 and lands in that case too.
        if (width > w || height > h) {
            scaleWidth = (float) width / w;
            scaleHeight = (float) height / h;
        }
        opts.inJustDecodeBounds = false;
        float scale = Math.max(scaleWidth, scaleHeight);
        // The ratio is truncated to an int. A 1600×1200 image gives ratios 4.0 and 3.0, so every
        // fourth pixel is kept for about 400×300. A 1000×800 image gives 2.5 and 2.0, so the
        // sample size is 2.
        opts.inSampleSize = (int) scale;
        // The second pass decodes real pixels at the reduced size; createScaledBitmap then
        // stretches the result to exactly w by h, ignoring the aspect ratio.
        Bitmap decoded = BitmapFactory.decodeFile(path, opts);
        // A file that cannot be decoded gives null, which leaves the preview empty.
        return decoded == null ? null : Bitmap.createScaledBitmap(decoded, w, h, true);
    }
}
