/*
 * Product detail screen with the same three-image carousel as ProductDetailsBuyActivity and three
 * buttons. Back finishes, the button held in gouwuche_cart opens ProductDetailsBuyActivity, and
 * the one held in goumai_cart only shows a 加入购物车 toast. No product data is read from the Intent.
 */
package zhang.com.bama;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.gc.flashview.FlashView;

import java.util.ArrayList;

/**
 * 商品详情
 */
public class ProductDetailsCartActivity extends Activity implements View.OnClickListener {
    private FlashView lunbo_cart;
    private Button fanhui_cart;
    private Button goumai_cart;
    private Button gouwuche_cart;
    private ArrayList<String> imageUrls;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details_cart);
        //找ID
        lunbo_cart= (FlashView) findViewById(R.id.lunbo_cart);
        // The back button is looked up by the id fanhui_buy, and onClick matches that same id, so
        // the layout and the switch must both keep it.
        fanhui_cart= (Button) findViewById(R.id.fanhui_buy);
        goumai_cart= (Button) findViewById(R.id.goumai_cart);
        gouwuche_cart= (Button) findViewById(R.id.gouwuche_cart);
        fanhui_cart.setOnClickListener(this);
        goumai_cart.setOnClickListener(this);
        gouwuche_cart.setOnClickListener(this);
        imageUrls=new ArrayList<>();
        imageUrls.add("http://www.juzi2.com/uploads/allimg/130619/1_130619193218_1.jpg");
        imageUrls.add("http://a.hiphotos.baidu.com/zhidao/pic/item/4034970a304e251f4dd80e61a786c9177f3e5378.jpg");
        imageUrls.add("http://f.hiphotos.baidu.com/zhidao/pic/item/9e3df8dcd100baa12801ad224710b912c8fc2e7e.jpg");
        lunbo_cart.setImageUris(imageUrls);
        lunbo_cart.setEffect(2);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_buy:
                finish();
                break;
            // gouwuche_cart leads to the purchase screen; goumai_cart below does nothing but the
            // toast.
            case R.id.gouwuche_cart:
                startActivity(new Intent(this,ProductDetailsBuyActivity.class));
                break;
            case R.id.goumai_cart:
                Toast.makeText(this,"加入购物车",Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
