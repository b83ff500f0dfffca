/*
 * A preference screen that implements BaseSettingsFragment by holding the interface's state fields
 * and routing its lifecycle into the shared onAttachBase and onCreatePreferencesBase logic. The
 * order of those calls matters, because the shared code works on preferences that must already be
 * loaded.
 */
package md.idc.iptv.ui.mobile.settings

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import md.idc.iptv.R

class MobileSettingsFragment : PreferenceFragmentCompat(), BaseSettingsFragment {
    /**
     * The option arrays start empty and are left for the shared base logic to use.
     */
    override var parentModes: Array<String> = arrayOf()
    override var streamStandardT: Array<String> = arrayOf()
    override var streamStandardV: Array<String> = arrayOf()
    override var bitrateV: Array<String> = arrayOf()
    override var bitrateT: Array<String> = arrayOf()
    override var httpCachingV: Array<String> = arrayOf()
    override var timeshiftV: Array<String> = arrayOf()
    override var mPreferences: SharedPreferences? = null
    override var listener: SettingsListener? = null
    /**
     * Lets the interface's shared code look up preferences, since findPreference itself belongs to
     * PreferenceFragmentCompat.
     */
    override fun findPref(key: String): Preference? {
        return findPreference(key)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onAttachBase(context)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The XML must be loaded before the base setup runs, because findPref returns null for
        // keys that are not yet in the hierarchy.
        addPreferencesFromResource(R.xml.settings)
        onCreatePreferencesBase(savedInstanceState, rootKey)
    }
}
