package androidx.leanback.preference;

/**
 * STAND-IN for leanback-preference's LeanbackPreferenceFragment (the registry here does not serve
 * androidx.leanback:leanback-preference): the platform-fragment preference screen of androidx
 * preference, which the TV settings screens extend.
 */
public abstract class LeanbackPreferenceFragment extends androidx.preference.PreferenceFragment {
}
