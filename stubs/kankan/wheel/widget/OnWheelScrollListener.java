// Stand-in for android-wheel's OnWheelScrollListener: told when a drag starts and ends.
package kankan.wheel.widget;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
