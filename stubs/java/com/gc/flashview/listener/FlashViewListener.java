// Stand-in for FlashView's page-click listener: onClick gets the tapped page's position.
package com.gc.flashview.listener;

public interface FlashViewListener {
    void onClick(int position);
}
