package md.idc.iptv.view.date;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

public class DateRecyclerView extends RecyclerView {
    public DateRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DateRecyclerView(Context context) {
        super(context);
    }

    public DateRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Requires a CenterLayoutManager, or the cast throws. For DPAD_LEFT on the first visible
     * child, scrolls one item back so the previous item is laid out.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            View v = getFocusedChild();
            int position;
            if (v != null) {
                position = getChildAdapterPosition(v);
                // position > 0 also excludes a child with no adapter position (-1).
                if (((CenterLayoutManager) getLayoutManager()).findFirstVisibleItemPosition() == position && position > 0) {
                    getLayoutManager().scrollToPosition(position - 1);
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
