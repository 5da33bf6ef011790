/*
 * Shows and edits the user's profile. ChuShiLianWang fetches it with a GET and fills the avatar,
 * name, sex and QQ labels. lianwang posts those labels plus a snapshot of the avatar view back to
 * the server. Each edit dialog writes its new text into a label first and then calls lianwang, so
 * a submit carries all three labels, not only the edited one, and a successful submit starts a
 * fresh load. Photos from the camera (request 256) or the gallery (257) are shrunk by
 * convertToBitmap, shown in im_touxiang, then uploaded, while the started counter, shared by loads
 * and submits, decides which load answer may update the labels.
 */
package zhang.com.bama;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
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

import org.json.JSONException;
import org.json.JSONObject;

import zhang.com.bama.BaseActivity.BaseActivity;
import zhang.com.bama.bean.PersonalDataBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;
import zhang.com.bama.tool.YanZhengDengLu;

/**
 * 个人资料界面
 */
public class PersonalDataActivity extends BaseActivity {
    //头像
    private RelativeLayout touxiang;
    //用户名
    private RelativeLayout name;
    //性别
    private RelativeLayout xingbie;
    //收货地址
    private RelativeLayout dizhi;
    //QQ号
    private RelativeLayout qqhao;
    /**
     * Both shows the avatar and is the source of the uploaded picture: TianJiaParams saves
     * whatever this view currently draws, not the original photo file.
     */
    private ImageView im_touxiang;
    private TextView tvname;
    private TextView tvxingbie;
    private TextView tvqq;
    //调用照相机返回图片文件
    private String IMAGE_FILE_NAME = "sctouxiang";
    //bean类
    private PersonalDataBean bean;
    /**
     * One shared HttP object from getInstance carries the GET, the POST and the avatar image load
     * of this screen.
     */
    private HttP httP = HttP.getInstance();
    private URL url = new URL();
    /**
     * The request body of the current submit: lianwang starts a fresh one, and TianJiaParams and
     * lianwang add to it.
     */
    private RequestParams params = new RequestParams();
    /**
     * Counts the loads and submits started: a load's answer is shown only while no other has started
     * since, so a reload from onRestart that answers after a picked photo's submit is dropped.
     */
    private int started;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetTitle("个人资料");
        SetVisibility(View.GONE);
        // touxiang and the other rows are assigned only in getChildView, which has to have run by
        // this point or these calls throw on null.
        touxiang.setOnClickListener(this);
        name.setOnClickListener(this);
        xingbie.setOnClickListener(this);
        dizhi.setOnClickListener(this);
        qqhao.setOnClickListener(this);
        // First load. onRestart repeats it each time the screen comes back after being stopped.
        ChuShiLianWang();
    }

    /**
     * Reloads whenever the activity returns from another screen, so the labels follow the server
     * and not the text left from before.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        ChuShiLianWang();
    }

    /***
     * 初始化获取用户信息
     */
    private void ChuShiLianWang() {
        // Taking a new number here makes every earlier load stale; the callback compares its own
        // number with started when the answer arrives. E.g. load 1 starts, then submit 2: load 1's
        // answer sees started == 2 and is ignored.
        final int load = ++started;
        httP.sendGET(url.getGeRenZiLiao(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //解析json把json中的\去掉
                Gson gson = new Gson();
                String json = FilterString.deleteAny(responseInfo.result, "\\");
                // Only the answer of the last load or submit started, and only one that YanZheng
                // accepts, is parsed. Otherwise the labels keep whatever text they already had.
                if (load == started && YanZhengDengLu.YanZheng(json, PersonalDataActivity.this)) {
                    // Because && short-circuits, YanZheng is not even called for a stale answer.
                    // bean is replaced on each accepted load.
                    bean = gson.fromJson(json, PersonalDataBean.class);
                    Log.e("ssstr", json);
                    im_touxiang.setScaleType(ImageView.ScaleType.FIT_XY);
                    Log.e("image", bean.getImage());
                    // The avatar is fetched from the address in the answer and stretched to the
                    // view's bounds by the FIT_XY set just above.
                    httP.sendImage(PersonalDataActivity.this, im_touxiang, bean.getImage());
                    tvname.setText(bean.getName());
                    tvxingbie.setText(bean.getSex());
                    tvqq.setText(bean.getQQ());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed load is only logged; the labels keep their previous text.
                Log.e("str", s);
            }
        });

    }

    /**
     * Inflates the screen body and looks up every row and label the rest of the class uses; all of
     * these fields stay null until this runs.
     */
    @Override
    public View getChildView() {
        View view = View.inflate(this, R.layout.activity_personal_data, null);
        touxiang = (RelativeLayout) view.findViewById(R.id.touxiang_personal_data);
        name = (RelativeLayout) view.findViewById(R.id.name_personal_data);
        xingbie = (RelativeLayout) view.findViewById(R.id.xingbie_personal_data);
        dizhi = (RelativeLayout) view.findViewById(R.id.dizhi_personal_data);
        qqhao = (RelativeLayout) view.findViewById(R.id.qq_personal_data);
        im_touxiang = (ImageView) view.findViewById(R.id.im_touxiang);
        tvname = (TextView) view.findViewById(R.id.tvname_personal_data);
        tvxingbie = (TextView) view.findViewById(R.id.tvxingbie_personal_data);
        tvqq = (TextView) view.findViewById(R.id.tvqq_personal_data);
        return view;
    }

    @Override
    public void getOnClickLaJiTong() {
    }

    /**
     * The base class sees the click first. The avatar row offers camera or gallery, the name, sex
     * and QQ rows each open a text dialog whose confirm button is the negative button, and the
     * address row opens another screen.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //点击头像
            case R.id.touxiang_personal_data:
                AlertDialog.Builder adb = new AlertDialog.Builder(this);
                adb.setTitle("修改头像");
                adb.setNegativeButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // 存储照片文件
                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
                        // 256 is matched in onActivityResult to read the camera file.
                        startActivityForResult(intentFromCapture, 256);
                    }
                });

                adb.setPositiveButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // 257 is matched in onActivityResult to read the picked image's Uri.
                        startActivityForResult(intentFromGallery, 257);
                    }
                });
                adb.show();
                break;
            //点击用户名
            case R.id.name_personal_data:
                final AlertDialog.Builder nameDialog = new AlertDialog.Builder(this);
                nameDialog.setTitle("用户名");
                final EditText nameInput = new EditText(this);
                nameDialog.setView(nameInput);
                nameDialog.setNegativeButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Empty input is refused with a toast and the label is left alone.
                        // Accepted text goes into the label before lianwang, which reads all three
                        // labels; if the submit fails, the label still shows the typed text until
                        // the next load.
                        if (nameInput.getText().length() > 0) {
                            Log.e(nameInput.getText().toString(), "aaa");
                            tvname.setText(nameInput.getText().toString());
                            lianwang();
                        } else {
                            Toast.makeText(PersonalDataActivity.this, "用户名不能为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                nameDialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                nameDialog.show();
                break;

            case R.id.xingbie_personal_data:
                final AlertDialog.Builder sexDialog = new AlertDialog.Builder(this);
                sexDialog.setTitle("性别");
                final EditText sexInput = new EditText(this);
                sexDialog.setView(sexInput);
                sexDialog.setNegativeButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Same flow as the name dialog, for the sex label.
                        if (sexInput.getText().length() > 0) {
                            Log.e(sexInput.getText().toString(), "aaa");
                            tvxingbie.setText(sexInput.getText().toString());
                            lianwang();
                        } else {
                            Toast.makeText(PersonalDataActivity.this, "性别不能为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                sexDialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                sexDialog.show();
                break;

            case R.id.qq_personal_data:
                final AlertDialog.Builder qqDialog = new AlertDialog.Builder(this);
                qqDialog.setTitle("QQ号");
                final EditText qqInput = new EditText(this);
                qqDialog.setView(qqInput);
                qqDialog.setNegativeButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Same flow as the name dialog, for the QQ label.
                        if (qqInput.getText().length() > 0) {
                            Log.e(qqInput.getText().toString(), "aaa");
                            tvqq.setText(qqInput.getText().toString());
                            lianwang();
                        } else {
                            Toast.makeText(PersonalDataActivity.this, "QQ号不能为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                qqDialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                qqDialog.show();
                break;
            //点击地址
            case R.id.dizhi_personal_data:
                // Returning from the address screen runs onRestart, which reloads the profile.
                startActivity(new Intent(this, ShippingAddressActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery leaves the avatar and the server untouched; other request
        // codes are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 256:
                    // The image is placed in im_touxiang before lianwang runs, since the upload
                    // takes its pixels from that view; a picture that cannot be decoded leaves the
                    // avatar as it was.
                    XiangJiLuJing(im_touxiang);
                    lianwang();
                    break;
                case 257:
                    // The gallery result's Uri is resolved to a file and decoded the same way as
                    // the camera file before the submit.
                    TuKuLuJing(data, im_touxiang);
                    lianwang();
                    break;
            }
        }
    }

    /**
     * 联网
     */
    private void lianwang() {
        // The labels are checked in the order QQ, name, sex; the first empty one gives its toast
        // and nothing is sent.
        if (tvqq.getText().toString().length() > 0) {
            if (tvname.getText().toString().length() > 0) {
                if (tvxingbie.getText().toString().length() > 0) {
                    // Counting the submit as a start drops any load still in flight, so its older
                    // answer cannot overwrite labels the user just edited.
                    started++;
                    // A fresh body each time, so fields and the picture from an earlier submit are
                    // not sent twice.
                    params = new RequestParams();
                    // The avatar is uploaded on every submit, as whatever im_touxiang now draws,
                    // under the key 图片, even when only a text field changed.
                    TianJiaParams(im_touxiang, "shangchuan.jpg", "图片");
                    params.addBodyParameter("QQ", tvqq.getText().toString());
                    params.addBodyParameter("Name", tvname.getText().toString());
                    // The sex label's text is sent under the key AliPay.
                    params.addBodyParameter("AliPay", tvxingbie.getText().toString());
                    httP.sendPOST(url.getGengGaiZiLiao(), params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.e("str", responseInfo.result);
                            try {
                                // Success is read from the boolean Status field; a missing field
                                // or text that is not JSON ends in the catch below with the same
                                // failure toast.
                                if (new JSONObject(responseInfo.result).getBoolean("Status")) {
                                    Toast.makeText(PersonalDataActivity.this, "更改成功", Toast.LENGTH_SHORT).show();
                                    // Shows what the server now holds.
                                    ChuShiLianWang();
                                } else {
                                    Toast.makeText(PersonalDataActivity.this, "更改失败", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(PersonalDataActivity.this, "更改失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            Toast.makeText(PersonalDataActivity.this, "更改失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(this, "请填写性别", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "请填写用户名号", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "请填写QQ号", Toast.LENGTH_SHORT).show();
        }
    }

    /***
     * @param imageView 取图片的控件
     * @param pic       存储的文件名
     * @param key       参数名
     */
    private void TianJiaParams(ImageView imageView, String pic, String key) {
        // The drawing cache gives a bitmap of the view as drawn, so the upload has the view's size
        // and FIT_XY stretch, not the source photo's. It is written as pic at the root of external
        // storage, and the file at that path is attached under key.
        imageView.setDrawingCacheEnabled(true);
        Bitmap bitmap = imageView.getDrawingCache();
        String path = saveBitmap(bitmap, pic);
        imageView.setDrawingCacheEnabled(false);
        // saveBitmap returns the path whether or not the write succeeded, so this File may name a
        // missing or older file.
        params.addBodyParameter(key, new File(path));
    }

    /**
     * 图库路径
     *
     * @param data 图库返回
     */
    private void TuKuLuJing(Intent data, ImageView imageView) {
        Log.e("data", data.toString());
        // The gallery returns a content Uri; the DATA column of the media table holds the file
        // path that convertToBitmap needs. managedQuery ties the cursor's lifetime to the
        // activity.
        Uri uri = data.getData();
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // Only the first row is read, as a pick yields one image.
        cursor.moveToFirst();
        String filepath = cursor.getString(column_index);
        Log.e("filepath", filepath);
        Bitmap bitmap = convertToBitmap(filepath, 400, 400);
        // A file that cannot be decoded gives null, and the old avatar stays.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /***
     * 相机路径
     * @param imageView 显示的图片
     */
    private void XiangJiLuJing(ImageView imageView) {
        // Must match the file the camera intent was pointed at in onClick.
        String filePath = Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME;
        Bitmap bitmap = convertToBitmap(filePath, 400, 400);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * 保存图片到手机中，返回保存路径
     */
    public String saveBitmap(Bitmap bitmap, String name) {
        // Each call with the same name overwrites the file at the root of external storage.
        String sdCardDir = Environment.getExternalStorageDirectory() + "/" + name;
        File file = new File(sdCardDir);
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            System.out.println("图片已经保存");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Write errors are only printed; the caller gets the path either way.
        return sdCardDir;
    }

    /***
     * 图片过大的解决方法
     */
    public Bitmap convertToBitmap(String path, int w, int h) {
        // First pass reads only the size, the second decodes with a whole-number sample size, then
        // the result is scaled to w by h.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // 设置为ture只获取图片大小
        opts.inJustDecodeBounds = true;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // 返回为空
        BitmapFactory.decodeFile(path, opts);
        // For an unreadable file both sizes are -1, so no scale is set and the second decode
        // returns null.
        int width = opts.outWidth;
        int height = opts.outHeight;
        // //缩放的比例
        float scaleWidth = 0.f, scaleHeight = 0.f;
        // Images no larger than w by h keep scale 0; a sample size below 1 is treated as 1, so
        // they decode at full size.
        if (width > w || height > h) {
            // //缩放的比例
            scaleWidth = ((float) width) / w;
            scaleHeight = ((float) height) / h;
        }
        opts.inJustDecodeBounds = false;
        // The larger ratio wins and is truncated: 1600x1200 into 400x400 gives scaleWidth 4.0 and
        // scaleHeight 3.0, so sample size 4.
        float scale = Math.max(scaleWidth, scaleHeight);
        opts.inSampleSize = (int) scale;
        Bitmap decoded = BitmapFactory.decodeFile(path, opts);
        // The result is always exactly w by h, so aspect ratio is not kept: the 400x300 decode
        // above is stretched to 400x400. A file that cannot be decoded gives null.
        return decoded == null ? null : Bitmap.createScaledBitmap(decoded, w, h, true);
    }
}
