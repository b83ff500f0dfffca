package android.support.v7.preference;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;

/**
 * The project's copy of the "preference-v7 fix" fragment: a PreferenceFragmentCompat that can set
 * the title of its screen, which the library class can't.
 */
public abstract class PreferenceFragmentCompatFix extends PreferenceFragmentCompat {

    /** Shows the title in the host's action bar, or as the activity title. */
    public void setTitle(int titleRes) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            ((AppCompatActivity) activity).getSupportActionBar().setTitle(titleRes);
        } else {
            activity.setTitle(titleRes);
        }
    }
}
