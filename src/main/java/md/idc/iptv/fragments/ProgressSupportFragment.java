/*
 * The androidx Fragment twin of ProgressFragment: onCreateView returns the same touch-absorbing
 * frame with a centred ProgressBar, built by ProgressFragment.spinner.
 */
package md.idc.iptv.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A full-screen spinner over the phone screens (MainActivity's R.id.overlay).
 */
public class ProgressSupportFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return ProgressFragment.spinner(inflater.getContext());
    }
}
