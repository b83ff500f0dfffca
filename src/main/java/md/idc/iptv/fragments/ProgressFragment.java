package md.idc.iptv.fragments;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A full-screen spinner over the TV screens (BaseTVActivity's R.id.overlay).
 */
public class ProgressFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return spinner(inflater.getContext());
    }

    /** A spinner centred on a view that takes the touches, so the screen below waits. */
    static View spinner(Context context) {
        FrameLayout frame = new FrameLayout(context);
        frame.setClickable(true);
        ProgressBar progressBar = new ProgressBar(context);
        frame.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return frame;
    }
}
