/*
 * Binds user reviews to list rows. After setBeans supplies ReviewsBean items, getView recycles or
 * inflates a row and keeps its views in a SaveView tag. It then loads the avatar image, sets the
 * name, message, time and attribute text, and shows up to three review images from getHeadimg.
 * Image slots are shown or hidden on each bind, so a reused row shows only the current review's
 * images.
 */
package zhang.com.bama.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import zhang.com.bama.R;
import zhang.com.bama.bean.ReviewsBean;
import zhang.com.bama.tool.HttP;

public class ReviewsAdapter extends BaseAdapter {
    private List<ReviewsBean> beans;
    private SaveView saveView;
    /**
     * One shared HttP instance loads every image this adapter shows, both avatars and review
     * images.
     */
    private HttP httP = HttP.getInstance();
    private Context context;


    public ReviewsAdapter(Context context) {
        this.context = context;
    }

    public List<ReviewsBean> getBeans() {
        return beans;
    }

    public void setBeans(List<ReviewsBean> beans) {
        this.beans = beans;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView, which reads beans without a null check, is not
        // called before setBeans.
        return beans != null ? beans.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A non-null view is a recycled row whose tag already holds its SaveView.
        if (view != null) {
            saveView = (SaveView) view.getTag();
        } else {
            saveView = new SaveView();
            view = LayoutInflater.from(context).inflate(R.layout.activity_reviews_item, null);
            saveView.touxiang = (ImageView) view.findViewById(R.id.touxiang_reviews_item);
            saveView.mingcheng = (TextView) view.findViewById(R.id.mingcheng_reviews_item);
            saveView.neirong = (TextView) view.findViewById(R.id.neirong_reviews_item);
            saveView.shijian = (TextView) view.findViewById(R.id.shijian_reviews_item);
            saveView.shuxing = (TextView) view.findViewById(R.id.shuxing_reviews_item);
            saveView.tupian1 = (ImageView) view.findViewById(R.id.tupian_one_reviews);
            saveView.tupian2 = (ImageView) view.findViewById(R.id.tupian_two_reviews);
            saveView.tupian3 = (ImageView) view.findViewById(R.id.tupian_three_reviews);
            view.setTag(saveView);
        }

        saveView.touxiang.setScaleType(ImageView.ScaleType.FIT_XY);
        httP.sendImage(context, saveView.touxiang, beans.get(position).getImage());
        saveView.mingcheng.setText(beans.get(position).getUserName());
        saveView.neirong.setText(beans.get(position).getMsg());
        saveView.shijian.setText(beans.get(position).getTime());
        saveView.shuxing.setText(beans.get(position).getAttribute());
        // Example: a review with two headimg entries hides the third slot, and then the loop shows
        // and loads slots one and two.
        if (beans.get(position).getHeadimg().size()>0){
            // Slots this review leaves empty are hidden, so a recycled row does not show the
            // previous review's images in them.
            saveView.tupian2.setVisibility(View.GONE);
            saveView.tupian3.setVisibility(View.GONE);
            // Only indexes 0 to 2 match a case, so any entry past the third is ignored.
            for (int i = 0;i<beans.get(position).getHeadimg().size();i++){
                switch (i){
                    case 0:
                        // a recycled row may have hidden this image
                        saveView.tupian1.setVisibility(View.VISIBLE);
                        saveView.tupian1.setScaleType(ImageView.ScaleType.FIT_XY);
                        httP.sendImage(context,saveView.tupian1,beans.get(position).getHeadimg().get(0).getHref());
                        break;
                    case 1:
                        saveView.tupian2.setVisibility(View.VISIBLE);
                        saveView.tupian2.setScaleType(ImageView.ScaleType.FIT_XY);
                        httP.sendImage(context,saveView.tupian2,beans.get(position).getHeadimg().get(1).getHref());
                        break;
                    case 2:
                        saveView.tupian3.setVisibility(View.VISIBLE);
                        saveView.tupian3.setScaleType(ImageView.ScaleType.FIT_XY);
                        httP.sendImage(context,saveView.tupian3,beans.get(position).getHeadimg().get(2).getHref());
                        break;
                }
            }
        }else{
            // With no images, all three slots are hidden, including the first, which the branch
            // above never hides.
            saveView.tupian1.setVisibility(View.GONE);
            saveView.tupian2.setVisibility(View.GONE);
            saveView.tupian3.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Views of one review row, kept in that row's tag.
     */
    private class SaveView {
        private ImageView touxiang;
        private ImageView tupian1;
        private ImageView tupian2;
        private ImageView tupian3;
        private TextView mingcheng;
        private TextView neirong;
        private TextView shijian;
        private TextView shuxing;
    }
}
