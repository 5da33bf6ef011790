/*
 * Shows a product's subject, body and fee in the pay_zhifubao layout. onCreateView inflates the
 * view and stores the three TextViews; onViewCreated then fills them from the arguments.
 */
package zhang.com.bama.zhifubao;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import zhang.com.bama.R;

public class ExternalFragment extends Fragment {

    private TextView product_subject;
    private TextView product_body;
    private TextView product_fee;
    private List<String> list1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.pay_zhifubao, container, false);

        product_subject = (TextView) inflate.findViewById(R.id.product_subject);
        product_body = (TextView) inflate.findViewById(R.id.product_body);
        product_fee = (TextView) inflate.findViewById(R.id.product_fee);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be set and the "list1" list must hold at least three entries, in the
        // order subject, body, fee; otherwise these lookups throw.
        list1 = getArguments().getStringArrayList("list1");
        product_subject.setText(list1.get(0));
        product_body.setText(list1.get(1));
        product_fee.setText(list1.get(2));

    }
}
