// Stand-in for the SlidingMenu library: a side panel laid over the activity's content
// (android.R.id.content) by attachToActivity, holding the layout given to setMenu. It is
// hidden until toggle() shows it; toggle() again, or a tap on the dimmed strip beside the
// panel, hides it. findViewById finds the menu's views. Only the left side and opening by
// toggle() are supported; the touch mode is accepted and not used.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class SlidingMenu extends LinearLayout {

    public static final int LEFT = 0;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int SLIDING_CONTENT = 1;

    private final FrameLayout panel;
    private final View shadow;
    private final View dim;

    public SlidingMenu(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setClickable(true);
        setVisibility(GONE);
        panel = new FrameLayout(context);
        panel.setClickable(true);
        panel.setBackgroundColor(Color.WHITE);
        addView(panel, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        shadow = new View(context);
        addView(shadow, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
        dim = new View(context);
        dim.setOnClickListener(v -> toggle());
        addView(dim, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
    }

    public void setTouchModeAbove(int mode) {
    }

    public void setFadeDegree(float degree) {
        dim.setBackgroundColor(Color.argb((int) (degree * 255), 0, 0, 0));
    }

    public void attachToActivity(Activity activity, int slideStyle) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setMenu(int layoutRes) {
        panel.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, panel, true);
    }

    /** The width of the content left showing beside the open menu. */
    public void setBehindOffsetRes(int dimenRes) {
        dim.getLayoutParams().width = getResources().getDimensionPixelSize(dimenRes);
        dim.requestLayout();
    }

    public void setShadowDrawable(int drawableRes) {
        shadow.setBackgroundResource(drawableRes);
    }

    public void setShadowWidthRes(int dimenRes) {
        shadow.getLayoutParams().width = getResources().getDimensionPixelSize(dimenRes);
        shadow.requestLayout();
    }

    public void toggle() {
        setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
        if (getVisibility() == VISIBLE) {
            bringToFront();
        }
    }
}
