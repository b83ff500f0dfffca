/*
 * Base TV activity that owns one progress overlay fragment. The fragment is created inside
 * R.id.overlay on the first show and afterwards only shown or hidden. Back first dismisses a
 * visible spinner instead of leaving the screen.
 */
package md.idc.iptv.tv;

import android.app.Activity;
import android.app.FragmentManager;

import md.idc.iptv.R;
import md.idc.iptv.fragments.ProgressFragment;

public abstract class BaseTVActivity extends Activity {

    private ProgressFragment mSpinnerFragment;

    @Override
    public void onBackPressed() {
        if(mSpinnerFragment != null && mSpinnerFragment.isAdded()) {
            // A visible spinner consumes the Back press; one that is added but hidden is hidden
            // again and Back proceeds normally.
            if(mSpinnerFragment.isVisible()) {
                hideProgress();
                return;
            }
            else {
                hideProgress();
            }
        }
        super.onBackPressed();
    }

    public void showProgress() {
        if(mSpinnerFragment == null) {
            mSpinnerFragment = new ProgressFragment();
            FragmentManager manager = getFragmentManager();
            // commitAllowingStateLoss lets the overlay change even after state is saved, at the
            // cost of the change possibly being lost on restore.
            manager.beginTransaction().add(R.id.overlay, mSpinnerFragment).commitAllowingStateLoss();
        }
        else {
            FragmentManager manager = getFragmentManager();
            manager.beginTransaction().show(mSpinnerFragment).commitAllowingStateLoss();
        }
    }

    public void hideProgress() {
        // Nothing to hide before the first showProgress.
        if(mSpinnerFragment == null) {
            return;
        }
        FragmentManager manager = getFragmentManager();
        manager.beginTransaction().hide(mSpinnerFragment).commitAllowingStateLoss();
    }
}
