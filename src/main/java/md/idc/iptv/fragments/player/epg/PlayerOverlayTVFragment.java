/*
 * On TV devices, adds a list of days to the player overlay built by the parent fragment.
 * initDateView fills the list with twenty start-of-day timestamps; a click hands the chosen day to
 * the EPG fragment and requests that day's EPG through getEpg. Focus entering or leaving the list
 * runs expandAnimation, which slides the list's right margin open or shut, and opening also
 * selects the row containing mDate.
 */
package md.idc.iptv.fragments.player.epg;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.adapters.player.epg.DateAdapter;
import md.idc.iptv.controlles.EpgController;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class PlayerOverlayTVFragment extends PlayerOverlayFragment {
    private static final String TAG = PlayerOverlayTVFragment.class.getSimpleName();

    private ListView mDateView;
    /**
     * Latest animator from expandAnimation, kept so that the next focus change can cancel it
     * before starting another.
     */
    private ValueAnimator mAnim;

    public PlayerOverlayTVFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The date list is found, shown and wired only on TV; elsewhere mDateView stays null and
        // no focus listener exists to reach expandAnimation.
        if (IdcApp.isTV()) {
            mDateView = (ListView) v.findViewById(R.id.date_list);
            mDateView.setVisibility(View.VISIBLE);
            mDateView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // A focus change that arrives while an animation runs cancels it, so two
                    // animations never overlap.
                    if (mAnim != null && mAnim.isRunning()) {
                        mAnim.cancel();
                    }

                    expandAnimation(hasFocus);
                }
            });
            initDateView(mDateView);
        }
        return v;
    }

    private void initDateView(ListView dateView) {
        ArrayList<Long> timeStamps = new ArrayList<>();
        // Starts fifteen days back, but the loop adds a day before each entry, so with today as
        // day D the list runs from D-14 to D+5, each entry being the millis at local midnight.
        LocalDate start = new LocalDateTime().minusDays(15).toLocalDate();
        for (int i = 0; i < 20; i++) {
            start = start.plusDays(1);
            timeStamps.add(start.toDateTimeAtStartOfDay().getMillis());
        }

        dateView.setAdapter(new DateAdapter(getActivity(), timeStamps));
        dateView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the fragment at index 2 of getAdapter() as the EpgPlayerFragment; when it
                // is null the click does nothing.
                EpgPlayerFragment fragment = (EpgPlayerFragment) getAdapter().getFragment(2);
                if (fragment != null) {
                    fragment.getView().requestFocus();//fix focus
                    long millis = (long) parent.getAdapter().getItem(position);
                    fragment.setDate(millis);
                    // The adapter item is the boxed Long from initDateView; the same day goes to
                    // the fragment and, in EpgController's parameter format, to getEpg with null
                    // as the first argument.
                    getEpg(null, EpgController.getParamDate(new Date(millis)));
                }
            }
        });
    }

    private void selectCurrentDate(final ListView dateView, List<Long> timeStamps) {
        // Does nothing when the fragment is not attached to an activity.
        if (!isAdded()) {
            return;
        }

        long millis = EpgController.getTimeFromDate(mDate);
        // For example, if mDate falls at noon of day D-12, rows 0 and 1 fail because millis
        // reaches the next row's start, and row 2 matches.
        for (int i = 0; i < timeStamps.size(); i++) {
            // A row matches when millis is at or after its start and before the next row's start.
            // The last row has no next row, so it matches any millis at or after its start.
            if (millis >= timeStamps.get(i) && (i == timeStamps.size() - 1 || millis < timeStamps.get(i + 1))) {
                final int finalI = i;
                // The selection is posted on mHandler 200 ms later instead of being set at once,
                // while the opening animation has only just started.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dateView.setSelection(finalI);
                    }
                }, 200L);
                return;
            }
        }

        // No row matches when mDate lies before the first day or the list is empty, and then the
        // first row is selected immediately.
        dateView.setSelection(0);
    }

    private void expandAnimation(final boolean appear) {
        final int bottomMargin = getResources().getDimensionPixelSize(R.dimen.tv_bottom_margin);
        final int topMargin = getResources().getDimensionPixelSize(R.dimen.tv_top_margin);
        // Animates the right margin: opening runs from date_tv_collapsed_margin down to 0, closing
        // runs from 0 up to it.
        mAnim = ValueAnimator.ofInt(appear ?
                        getResources().getDimensionPixelSize(R.dimen.date_tv_collapsed_margin) : 0,
                appear ?
                        0 : getResources().getDimensionPixelSize(R.dimen.date_tv_collapsed_margin));

        mAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mDateView.getLayoutParams();
                // Top and bottom margins are reapplied from the TV dimensions on every frame; only
                // the right margin follows the animated value.
                layoutParams.setMargins(0, topMargin, val, bottomMargin);
                mDateView.setLayoutParams(layoutParams);
            }
        });
        mAnim.setDuration(500);
        mAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The current day is selected only when the list opens; closing leaves the
                // selection as it is.
                if (appear) selectCurrentDate(mDateView, ((DateAdapter) mDateView.getAdapter()).getItems());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        mAnim.start();
    }
}
