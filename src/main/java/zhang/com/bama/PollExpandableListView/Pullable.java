/*
 * Declares two boolean checks, one per pull direction, for views to implement.
 */
package zhang.com.bama.PollExpandableListView;

public interface Pullable 

{
	boolean canPullDown();

	boolean canPullUp();
}
