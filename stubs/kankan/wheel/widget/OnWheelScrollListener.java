/*
 * Stand-in for android-wheel's OnWheelScrollListener (kankan.wheel.widget): told when a WheelView
 * starts scrolling and when it comes to rest on an item.
 */
package kankan.wheel.widget;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
