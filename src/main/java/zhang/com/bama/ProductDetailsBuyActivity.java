/*
 * Purchase screen: a FlashView carousel cycles three fixed image addresses, the back button closes
 * the screen, and the confirm button opens ConfirmActivity. Nothing is read from the Intent, so
 * every product shows the same pictures.
 */
package zhang.com.bama;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.gc.flashview.FlashView;

import java.util.ArrayList;

/**
 * 商品详細界面
 */
public class ProductDetailsBuyActivity extends Activity implements View.OnClickListener {
    private FlashView lunbo_buy;
    private Button fanhui_buy;
    private Button queding_buy;
    private ArrayList<String> imageUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details_buy);
        //找ID
        lunbo_buy= (FlashView) findViewById(R.id.lunbo_buy);
        fanhui_buy= (Button) findViewById(R.id.fanhui_buy);
        queding_buy= (Button) findViewById(R.id.queding_buy);
        fanhui_buy.setOnClickListener(this);
        queding_buy.setOnClickListener(this);
        // The list is handed to the carousel in this order, which is the order the images appear.
        imageUrls=new ArrayList<>();
        imageUrls.add("http://www.juzi2.com/uploads/allimg/130619/1_130619193218_1.jpg");
        imageUrls.add("http://a.hiphotos.baidu.com/zhidao/pic/item/4034970a304e251f4dd80e61a786c9177f3e5378.jpg");
        imageUrls.add("http://f.hiphotos.baidu.com/zhidao/pic/item/9e3df8dcd100baa12801ad224710b912c8fc2e7e.jpg");
        lunbo_buy.setImageUris(imageUrls);
        lunbo_buy.setEffect(2);

    }
    /**
     * Both buttons are registered with this listener in onCreate; any other id falls through the
     * switch and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_buy:
                finish();
                break;
            case R.id.queding_buy:
                startActivity(new Intent(this,ConfirmActivity.class));
                break;
        }
    }
}
