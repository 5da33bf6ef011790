package zhang.com.bama;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ReviewsTest extends Area2Test {

    @Test
    public void reviewsListWithTheCountInTheTitle() throws Exception {
        ReviewsActivity a = start(ReviewsActivity.class, intent(ReviewsActivity.class, 200));
        waitUntil(() -> text(a, R.id.biaoti_reviews).equals("评价（2）"));
        PullToRefreshListView list = a.findViewById(R.id.lv_reviews);
        assertEquals(2, rows(list.getRefreshableView()));
        View first = row(list.getRefreshableView(), 0);
        assertEquals("颜色很正", text(first, R.id.neirong_reviews_item));
        assertEquals("演示用户", text(first, R.id.mingcheng_reviews_item));
        assertEquals("颜色:黑色；尺码:M", text(first, R.id.shuxing_reviews_item));
    }
}
