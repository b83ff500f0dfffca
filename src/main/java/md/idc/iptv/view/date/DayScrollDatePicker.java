/*
 * A vertical layout holds a month title over a horizontal RecyclerView of days, where list
 * position p is mStart plus p days. The item count, the row binding and the scroll target are
 * therefore all derived from mStart, mEnd and mSelected. Every setter and every tap goes through
 * update(), which rewrites the title, rebinds all rows and jumps to the selected day when it lies
 * in range. A tap then smooth-scrolls that day to the center through CenterLayoutManager and
 * passes the date to the listener.
 */
package md.idc.iptv.view.date;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import org.joda.time.Days;
import org.joda.time.LocalDate;

import java.util.Locale;

/**
 * A horizontal strip of days from a start to an end date, under the month of the chosen day. A tap
 * on a day selects it and tells the listener; today is selected at first.
 */
public class DayScrollDatePicker extends LinearLayout {
    private final TextView mTitle;
    private final DateRecyclerView mList;
    /**
     * The default range runs from 14 days back to 7 days ahead, 22 days in all, with today as the
     * selection.
     */
    private LocalDate mStart = LocalDate.now().minusDays(14);
    private LocalDate mEnd = LocalDate.now().plusDays(7);
    private LocalDate mSelected = LocalDate.now();
    private OnDateSelectedListener mListener;

    public DayScrollDatePicker(Context context) {
        this(context, null);
    }

    public DayScrollDatePicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        addView(mTitle, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mList = new DateRecyclerView(context);
        mList.setLayoutManager(new CenterLayoutManager(context, RecyclerView.HORIZONTAL, false));
        mList.setAdapter(new DayAdapter());
        addView(mList, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // This call comes last because update() uses the title, the list and its adapter, so all
        // three must already exist.
        update();
    }

    public void setStartDate(LocalDate start) {
        mStart = start;
        update();
    }

    public void setEndDate(LocalDate end) {
        mEnd = end;
        update();
    }

    /** Sets the listener of the days picked from now on. */
    public void getSelectedDate(OnDateSelectedListener listener) {
        mListener = listener;
    }

    /**
     * The count is inclusive: a start on the 1st and an end on the 3rd give 2 + 1 = 3. An end
     * before the start gives 0 instead of a negative count.
     */
    private int count() {
        return Math.max(0, Days.daysBetween(mStart, mEnd).getDays() + 1);
    }

    private void update() {
        mTitle.setText(mSelected.toString("MMMM yyyy", Locale.getDefault()));
        mList.getAdapter().notifyDataSetChanged();
        // This is the selection's offset from mStart. It is negative, or at least count(), when
        // the selected day lies outside the range, and then the list is not scrolled.
        int position = Days.daysBetween(mStart, mSelected).getDays();
        if (position >= 0 && position < count()) {
            mList.scrollToPosition(position);
        }
    }

    private class DayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView day = new TextView(parent.getContext());
            // The padding is 12 dp converted to pixels, and only half of it is used above and
            // below the text.
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            day.setPadding(pad, pad / 2, pad, pad / 2);
            day.setGravity(Gravity.CENTER);
            day.setFocusable(true);
            return new RecyclerView.ViewHolder(day) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final LocalDate date = mStart.plusDays(position);
            TextView day = (TextView) holder.itemView;
            // The text has two lines: the short weekday name over the two-digit day of the month,
            // both in the default locale.
            day.setText(date.toString("EEE\ndd", Locale.getDefault()));
            // Only the row equal to mSelected gets the orange color. Because update() rebinds
            // every row, a new selection also returns the previous day to gray.
            day.setTextColor(date.equals(mSelected) ? Color.rgb(0xFF, 0x96, 0x00) : Color.GRAY);
            day.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();  // update() below resets it
                    mSelected = date;
                    update();
                    // After update() has jumped the list to the selection, this call glides the
                    // tapped day to the center with CenterLayoutManager's scroller.
                    mList.smoothScrollToPosition(position);
                    if (mListener != null) {
                        // The listener gets a java.util.Date made from the LocalDate by Joda's
                        // toDate().
                        mListener.onDateSelected(date.toDate());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return count();
        }
    }
}
