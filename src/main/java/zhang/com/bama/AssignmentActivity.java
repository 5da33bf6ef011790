/*
 * Shows the transfer menu as a bare ListView filled by AssignmentAdapter. A tap opens the activity
 * stored at the tapped row's index in screens.
 */
package zhang.com.bama;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import zhang.com.bama.Adapter.AssignmentAdapter;
import zhang.com.bama.BaseActivity.BaseActivity;

/**
 * 转让: the four transfer lists of AssignmentAdapter, each opening its list screen.
 */
public class AssignmentActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * onItemClick indexes this array directly by row position, so its order must follow the
     * adapter's row order. A position above 3 would throw ArrayIndexOutOfBoundsException.
     */
    private Class<?>[] screens = {HousingTransferActivity.class, CarTransferActivity.class,
            ShopTransferActivity.class, GongYingActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetTitle("转让");
        SetVisibility(View.GONE);
    }

    @Override
    public View getChildView() {
        ListView listView = new ListView(this);
        listView.setAdapter(new AssignmentAdapter(this));
        listView.setOnItemClickListener(this);
        return listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, screens[position]);
        // Only the fourth row, which opens GongYingActivity, gets the extra gongying set to 3.
        if (position == 3) {
            intent.putExtra("gongying", 3);
        }
        startActivity(intent);
    }

    @Override
    public void getOnClickLaJiTong() {
    }
}
