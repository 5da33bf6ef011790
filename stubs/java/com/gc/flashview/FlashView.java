// Stand-in for the FlashView carousel: a FrameLayout holding a ViewPager with one ImageView
// page for each address given to setImageUris (loaded as BitmapUtils loads them). Tapping a
// page calls the FlashViewListener with its position. The page effect is accepted and not
// drawn; pages change by swiping.
package com.gc.flashview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gc.flashview.listener.FlashViewListener;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class FlashView extends FrameLayout {

    private final ViewPager pager;
    private FlashViewListener listener;

    public FlashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setImageUris(List<String> uris) {
        List<String> pages = new ArrayList<>(uris);
        BitmapUtils bitmaps = new BitmapUtils(getContext());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setBackgroundColor(Color.LTGRAY);
                image.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onClick(position);
                    }
                });
                bitmaps.display(image, pages.get(position));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setEffect(int effect) {
    }

    public void setOnPageClickListener(FlashViewListener listener) {
        this.listener = listener;
    }
}
