// Stand-in for android-wheel's WheelView: a plain number wheel that keeps an adapter and a current
// item, moves one item per item height dragged, clicks on a tap and draws the current item's text
// centred.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;


public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private AbstractWheelTextAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private boolean scrolling;
    private float lastY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Out-of-range indexes wrap on a cyclic wheel and are ignored otherwise. */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = (index % count + count) % count;
        }
        currentItem = index;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter == null) {
            return false;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            // Each move steps one item per fifth of the view's height, with no fling or animation,
            // and tells no listeners, unlike the library's WheelView, which notifies its changing
            // and scrolling listeners.
            float itemHeight = Math.max(1, getHeight() / VISIBLE_ITEMS);
            int steps = (int) ((event.getY() - lastY) / itemHeight);
            if (steps != 0) {
                scrolling = true;
                lastY += steps * itemHeight;
                setCurrentItem(currentItem - steps);
            }
            break;
        case MotionEvent.ACTION_UP:
            // A tap only calls performClick, whereas the library's WheelView tells its
            // OnWheelClickedListeners which item was tapped.
            if (!scrolling) {
                performClick();
            }
            scrolling = false;
            break;
        }
        return true;
    }

    /** As tall as one item's text with room above and below, so the dialog's other views fit. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int textSize = adapter == null ? 24 : adapter.getTextSize();
        int height = (int) (2 * textSize * getResources().getDisplayMetrics().scaledDensity);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * Only the current item is drawn, where the library draws the visible items around it too.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence text = adapter == null ? null : adapter.getItemText(currentItem);
        if (text == null) {
            return;
        }
        paint.setTextSize(adapter.getTextSize() * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        float y = (getHeight() - paint.ascent() - paint.descent()) / 2;
        canvas.drawText(text.toString(), getWidth() / 2f, y, paint);
    }
}
