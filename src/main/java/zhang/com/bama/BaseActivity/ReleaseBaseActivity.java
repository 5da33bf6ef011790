/*
 * Builds a full-screen "publish" form: a subclass supplies the body, and this class adds a back
 * button, a confirm button and up to five photo slots filled from the camera or the gallery. Each
 * tap on the avatar image advances ShangchuanJishu and opens a source dialog; onActivityResult
 * then uses that count to choose the slot. The chosen picture is decoded at reduced size, shown in
 * the slot, re-saved as a JPEG on external storage and added to the shared params as a file part.
 * A long press clears all slots and the params, and QueRen hands the confirm tap to the subclass.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import zhang.com.bama.R;

public abstract class ReleaseBaseActivity extends Activity implements View.OnClickListener, View.OnLongClickListener {

    private RelativeLayout fanhui_base;
    private TextView biaoti_release_base;
    private LinearLayout ll_release_base;
    private Button queren_release_base;
    private ImageView touxiang, shangchuan1, shangchuan2, shangchuan3, shangchuan4, shangchuan5;
    /**
     * Shared with subclasses. Photo slots 1 to 5 add files under the keys file, file2, file3,
     * file4 and file5. A long press starts it afresh.
     */
    protected RequestParams params = new RequestParams();
    /**
     * Number of photo taps since the last reset, starting at 0. It advances before the dialog
     * opens, so when a result arrives the value names the slot to fill, from 1 to 5; a dismissed
     * dialog or a cancelled pick still moves on to the next slot.
     */
    private int ShangchuanJishu;

    /**
     * Called once from onCreate after the base views are set up; the returned view fills the body
     * container.
     */
    public abstract View getContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_release_base);
        // initView must run before setOnClickListener, which registers listeners on the fields
        // that initView assigns.
        initView();
        setOnClickListener();
        View child = getContentView();
        //添加生成的View到Linearlayout中
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ll_release_base.addView(child, lp);
    }

    private void setOnClickListener() {
        fanhui_base.setOnClickListener(this);
        queren_release_base.setOnClickListener(this);
        touxiang.setOnClickListener(this);
        touxiang.setOnLongClickListener(this);
    }

    private void initView() {
        fanhui_base = (RelativeLayout) findViewById(R.id.fanhui_base);
        queren_release_base = (Button) findViewById(R.id.queren_release_base);
        biaoti_release_base = (TextView) findViewById(R.id.biaotiming_release_base);
        ll_release_base = (LinearLayout) findViewById(R.id.ll_release_base);
        touxiang = (ImageView) findViewById(R.id.touxiang_release_base);
        shangchuan1 = (ImageView) findViewById(R.id.SCchuzu01release_base);
        shangchuan2 = (ImageView) findViewById(R.id.SCchuzu02release_base);
        shangchuan3 = (ImageView) findViewById(R.id.SCchuzu03release_base);
        shangchuan4 = (ImageView) findViewById(R.id.SCchuzu04release_base);
        shangchuan5 = (ImageView) findViewById(R.id.SCchuzu05release_base);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_base:
                finish();
                break;
            case R.id.touxiang_release_base:
                // The count grows on every tap, even past 5, but the dialog only opens for taps 1
                // to 5; the long press is the only way back to 0.
                ShangchuanJishu++;
                if (ShangchuanJishu <= 5) {
                    PaiZhao_XiangCe();
                }
                break;
            case R.id.queren_release_base:
                QueRen();
                break;
        }
    }

    /**
     * Hook for the confirm button; subclasses can send the photos collected in params from here.
     */
    protected abstract void QueRen();

    /**
     * A String parameter makes this overload win over Activity's CharSequence setTitle for String
     * arguments, so it sets the form's header text.
     */
    public void setTitle(String title) {
        biaoti_release_base.setText(title);
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.touxiang_release_base:
                // Both clearFocus and GONE are applied to each of the five slots; the images stay
                // set but hidden until a new result makes a slot visible.
                shangchuan1.clearFocus();
                shangchuan2.clearFocus();
                shangchuan3.clearFocus();
                shangchuan4.clearFocus();
                shangchuan5.clearFocus();
                shangchuan1.setVisibility(View.GONE);
                shangchuan2.setVisibility(View.GONE);
                shangchuan3.setVisibility(View.GONE);
                shangchuan4.setVisibility(View.GONE);
                shangchuan5.setVisibility(View.GONE);
                // Reset so the next tap fills slot 1 again, and drop the cleared photos' file parts.
                ShangchuanJishu = 0;
                params = new RequestParams();
                break;
        }
        // Returning true consumes the long press, so the ordinary click that would follow does not
        // also advance the count.
        return true;
    }

    /**
     * The camera writes its full-size picture to one fixed file under external storage named by
     * IMAGE_FILE_NAME; the gallery returns a content URI in the result intent. Which button was
     * pressed is known later only from the request code.
     */
    private void PaiZhao_XiangCe() {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle("选择");
        adb.setNegativeButton("拍照", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
                                .getExternalStorageDirectory(),
                        IMAGE_FILE_NAME)));
                startActivityForResult(intentFromCapture, IMAGE_CODE);
            }
        });
        adb.setPositiveButton("相册", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intentFromGallery = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intentFromGallery, TUKU_CODE);
            }
        });
        adb.show();
    }

    /**
     * Shared by the camera request and XiangJiLuJing, so each capture overwrites the last; each
     * slot keeps its own copy through saveBitmap.
     */
    private String IMAGE_FILE_NAME = "chuzutupian";

    /**
     * The two request codes only need to differ, so onActivityResult can tell a camera result from
     * a gallery result.
     */
    private final int IMAGE_CODE = 0x100; // 拍照请求码
    private final int TUKU_CODE = 0x101; // 相册请求码

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, and a count above 5 matches no case, so no slot
        // changes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IMAGE_CODE:
                    // Slot n uploads under key file for slot 1 and filen otherwise, and saves to
                    // shangchuan0n.jpg from the camera; the gallery branch below uses
                    // shangchuan1n.jpg, so camera and gallery copies of the same slot are
                    // different files.
                    switch (ShangchuanJishu) {
                        case 1:
                            shangchuan1.setVisibility(View.VISIBLE);
                            XiangJiLuJing(shangchuan1);
                            TianJiaParams(shangchuan1, "shangchuan01.jpg", "file");
                            break;
                        case 2:
                            shangchuan2.setVisibility(View.VISIBLE);
                            XiangJiLuJing(shangchuan2);
                            TianJiaParams(shangchuan2, "shangchuan02.jpg", "file2");
                            break;
                        case 3:
                            shangchuan3.setVisibility(View.VISIBLE);
                            XiangJiLuJing(shangchuan3);
                            TianJiaParams(shangchuan3, "shangchuan03.jpg", "file3");
                            break;
                        case 4:
                            shangchuan4.setVisibility(View.VISIBLE);
                            XiangJiLuJing(shangchuan4);
                            TianJiaParams(shangchuan4, "shangchuan04.jpg", "file4");
                            break;
                        case 5:
                            shangchuan5.setVisibility(View.VISIBLE);
                            XiangJiLuJing(shangchuan5);
                            TianJiaParams(shangchuan5, "shangchuan05.jpg", "file5");
                            break;
                    }
                    break;
                case TUKU_CODE:
                    switch (ShangchuanJishu) {
                        case 1:
                            shangchuan1.setVisibility(View.VISIBLE);
                            TuKuLuJing(data, shangchuan1);
                            TianJiaParams(shangchuan1, "shangchuan11.jpg", "file");
                            break;
                        case 2:
                            shangchuan2.setVisibility(View.VISIBLE);
                            TuKuLuJing(data, shangchuan2);
                            TianJiaParams(shangchuan2, "shangchuan12.jpg", "file2");
                            break;
                        case 3:
                            shangchuan3.setVisibility(View.VISIBLE);
                            TuKuLuJing(data, shangchuan3);
                            TianJiaParams(shangchuan3, "shangchuan13.jpg", "file3");
                            break;
                        case 4:
                            shangchuan4.setVisibility(View.VISIBLE);
                            TuKuLuJing(data, shangchuan4);
                            TianJiaParams(shangchuan4, "shangchuan14.jpg", "file4");
                            break;
                        case 5:
                            shangchuan5.setVisibility(View.VISIBLE);
                            TuKuLuJing(data, shangchuan5);
                            TianJiaParams(shangchuan5, "shangchuan15.jpg", "file5");
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Reads the ImageView's drawing cache, so the uploaded file holds the picture as the view
     * renders it, not the original file; the cache is turned off again after saving to release it.
     */
    private void TianJiaParams(ImageView imageView, String string, String file) {
        imageView.setDrawingCacheEnabled(true);
        Bitmap bt = imageView.getDrawingCache();
        String str = saveBitmap(bt, string);
        imageView.setDrawingCacheEnabled(false);
        // The key decides which upload field this photo fills; adding to the params that the long
        // press last reset.
        params.addBodyParameter(file, new File(str));
    }


    private void TuKuLuJing(Intent data, ImageView imageView) {
        Bitmap bitmap;
        // Relies on the result intent being present, as a gallery pick provides; its data URI is
        // resolved through the media store's DATA column to a file path.
        Log.e("data", data.toString());
        Uri uri = data.getData();
        String[] proj = {MediaStore.Images.Media.DATA};
        //获取选中图片的路径
        Cursor cursor = managedQuery(uri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        //将光标移至开头 ，这个很重要，不小心很容易引起越界
        cursor.moveToFirst();
        //最后根据索引值获取图片路径
        String filepath = cursor.getString(column_index);
        Log.e("filepath", "" + filepath);
        // Decoding through convertToBitmap with 400 x 400 keeps large gallery photos from being
        // loaded at full resolution.
        bitmap = convertToBitmap(filepath, 400, 400);
        imageView.setImageBitmap(bitmap);
    }

    private void XiangJiLuJing(ImageView imageView) {
        Bitmap bitmap;
        // Reads back the file that the camera intent was told to write via EXTRA_OUTPUT.
        String filepath2 = Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME;
        bitmap = convertToBitmap(filepath2, 400, 400);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Writes a JPEG at quality 100 to external storage under picName, overwriting any earlier file
     * of that name. The path is returned even when writing throws, because exceptions are only
     * printed.
     */
    public String saveBitmap(Bitmap bitmap, String picName) {
        String path = Environment.getExternalStorageDirectory() + "/" + picName;
        File f = new File(path);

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
        return path;

    }

    /**
     * Decodes in two passes: the first reads only the size, the second decodes with a subsample
     * factor. The result is stretched to exactly w x h without keeping the aspect ratio, or is null
     * when the file cannot be decoded.
     */
    public Bitmap convertToBitmap(String path, int w, int h) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // 设置为ture只获取图片大小
        opts.inJustDecodeBounds = true;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // 返回为空
        BitmapFactory.decodeFile(path, opts);
        // After the bounds pass only outWidth and outHeight are set. Example with 400 x 400: a
        // 1600 x 1200 photo gives factors 4.0 and 3.0, the larger one 4 becomes inSampleSize, the
        // decode yields about 400 x 300, and createScaledBitmap then stretches it to 400 x 400.
        int width = opts.outWidth;
        int height = opts.outHeight;
        float scaleWidth = 0.f, scaleHeight = 0.f;
        if (width > w || height > h) {
            // 缩放
            scaleWidth = ((float) width) / w;
            scaleHeight = ((float) height) / h;
        }
        opts.inJustDecodeBounds = false;
        // When the image already fits, both factors stay 0 and inSampleSize is 0, which
        // BitmapFactory treats as no subsampling. Fractional factors are truncated, so 2.5 becomes
        // 2.
        float scale = Math.max(scaleWidth, scaleHeight);
        opts.inSampleSize = (int) scale;
        // The strong local keeps the decoded bitmap until it is scaled; a file that cannot be
        // decoded gives null.
        Bitmap decoded = BitmapFactory.decodeFile(path, opts);
        return decoded == null ? null : Bitmap.createScaledBitmap(decoded, w, h, true);
    }
}
