/*
 * Swipe-to-refresh layout that stops intercepting a gesture once it moves sideways past the touch
 * slop, leaving horizontal drags to its children.
 */
package md.idc.iptv.view;

import android.content.Context;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class FixSwipeRefreshLayout extends SwipeRefreshLayout {
    /**
     * Set once a gesture is declined and kept until the next down event resets it.
     */
    private boolean mDeclined;
    private float mPrevX;
    private int mTouchSlop;

    public FixSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case 0:
                this.mPrevX = ev.getX();
                this.mDeclined = false;
                break;
            case 2:
                // For example, with a 16 px slop, down at x=100 and a move to x=120 gives 20 > 16,
                // so this gesture is declined until the next down.
                if (this.mDeclined || Math.abs(ev.getX() - this.mPrevX) > ((float) this.mTouchSlop)) {
                    this.mDeclined = true;
                    return false;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
