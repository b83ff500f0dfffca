/*
 * Runs a settings screen for playback and account options, as default logic for any fragment that
 * supplies requireActivity, findPref and the backing fields. onAttachBase binds the host context
 * as SettingsListener, and onCreatePreferencesBase loads App.prefs and asks that listener to
 * update settings. initSettings then copies the option lists from App.settings into parallel
 * string arrays and sets each preference summary to the current choice. setListeners routes
 * preference clicks to onPrefClick, which either acts at once (clear cache, wipe prefs and
 * restart) or finds the current row and opens a single-choice dialog from createDialog. A pick in
 * a dialog updates the summary and passes the chosen value to listener.saveSettings; the dialogs
 * read the arrays that initSettings fills.
 */
package md.idc.iptv.ui.mobile.settings

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import md.idc.iptv.App
import md.idc.iptv.R
import md.idc.iptv.ui.global.main.MainActivity
import kotlin.math.min

/**
 * The implementing fragment holds all state through these abstract properties, so the default
 * methods below only read and write them through the interface.
 */
interface BaseSettingsFragment {

    /**
     * Set by onAttachBase; every call on it uses a safe call, so calls made before attach do
     * nothing.
     */
    var listener: SettingsListener?
    var mPreferences: SharedPreferences?
    var parentModes: Array<String>
    /**
     * Title and value arrays share indexes: row i of a dialog shows streamStandardT[i], and
     * picking it saves streamStandardV[i].
     */
    var streamStandardT: Array<String>
    var streamStandardV: Array<String>
    /**
     * The same strings are both shown as dialog rows and saved, so no separate title array exists.
     */
    var httpCachingV: Array<String>
    /**
     * bitrateV holds values to save and bitrateT the matching display titles, paired by index as
     * with the stream standard arrays.
     */
    var bitrateV: Array<String>
    var bitrateT: Array<String>
    var timeshiftV: Array<String>

    fun requireActivity(): FragmentActivity
    /**
     * Returns null for keys missing from the current screen; every caller uses a safe call, so
     * absent preferences are skipped.
     */
    fun findPref(key: String): Preference?

    fun initSettings(): Boolean {
        if (mPreferences == null) {
            return false
        }
        val activity = requireActivity()
        try {
            val versionPref: Preference? = findPref(activity.getString(R.string.version_key))
            versionPref?.summary = App.getAppVersionName()
            parentModes = activity.resources.getStringArray(R.array.parent_modes)
            // A missing key reads as mode 1; min clamps a stored index past the end, so a stored 5
            // with three modes shows parentModes[2].
            val parentModeMode = mPreferences!!.getInt(activity.getString(R.string.parent_mode_key), 1)
            findPref(activity.getString(R.string.parent_mode_key))?.summary =
                parentModes[min(parentModeMode, parentModes.size - 1)]

            // A null list gives empty arrays and leaves the summary unchanged.
            val list = App.settings?.streamStandard?.list
            streamStandardT = Array(list?.size ?: 0) { "" }
            streamStandardV = Array(list?.size ?: 0) { "" }
            list?.indices?.forEach {
                streamStandardT[it] = list[it].title
                streamStandardV[it] = list[it].value
                // The summary becomes the title of the entry whose value equals the current
                // setting; with no match the summary keeps its previous text.
                if (App.settings?.streamStandard?.value == streamStandardV[it]) {
                    findPref(activity.getString(R.string.stream_standard_key))?.summary = streamStandardT[it]
                }
            }

            val httpList = App.settings?.httpCaching?.list
            httpCachingV = Array(httpList?.size ?: 0) { "" }
            httpList?.indices?.forEach {
                // Entries are stored as their toString text, so the comparison below and the value
                // later saved are strings.
                httpCachingV[it] = httpList[it].toString()
                if (App.settings?.httpCaching?.value == httpCachingV[it]) {
                    findPref(activity.getString(R.string.http_caching_key))?.summary = httpCachingV[it]
                }
            }

            val bitrateList = App.settings?.bitrate?.names
            bitrateV = Array(bitrateList?.size ?: 0) { "" }
            bitrateT = Array(bitrateList?.size ?: 0) { "" }
            bitrateList?.indices?.forEach {
                bitrateV[it] = bitrateList[it].value
                bitrateT[it] = "${bitrateList[it].title}"
                if (App.settings?.bitrate?.value == bitrateV[it]) {
                    findPref(activity.getString(R.string.bitrate_key))?.summary = bitrateT[it]
                }
            }

            val timeshiftList = App.settings?.timeshift?.list
            timeshiftV = Array(timeshiftList?.size ?: 0) { "" }
            timeshiftList?.indices?.forEach {
                timeshiftV[it] = "${timeshiftList[it]}"
                if (App.settings?.timeshift?.value == timeshiftV[it]) {
                    findPref(activity.getString(R.string.timeshift_key))?.summary = timeshiftV[it]
                }
            }

            return false
        } catch (e: Exception) {
            if (!activity.isFinishing) {
                App.showToast(activity.getString(R.string.not_all_settings_received))
            }
        }
        return true
    }

    fun onAttachBase(context: Context) {
        try {
            // A host that does not implement SettingsListener fails this cast; the exception is
            // rethrown with a message naming the context.
            listener = context as SettingsListener
            listener?.setFragment(this)
        } catch (_: ClassCastException) {
            throw ClassCastException("$context must implement SettingsListener")
        }
    }

    fun onCreatePreferencesBase(savedInstanceState: Bundle?, rootKey: String?) {
        // Until this runs, mPreferences is null and initSettings, createDialog and onPrefClick all
        // return early.
        mPreferences = App.prefs
        listener?.updateSettings()
    }

    fun setListeners() {
        val activity = requireActivity()
        // Each click listener returns true to mark the click as handled.
        findPref(activity.getString(R.string.subscription_key))?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            onPrefClick(R.string.subscription_key)
            true
        }
        findPref(activity.getString(R.string.parent_mode_key))?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            onPrefClick(R.string.parent_mode_key)
            true
        }
        findPref(activity.getString(R.string.clear_cache_key))?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            onPrefClick(R.string.clear_cache_key)
            true
        }
        findPref(activity.getString(R.string.change_parent_code_key))?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            onPrefClick(R.string.change_parent_code_key)
            true
        }
        findPref(activity.getString(R.string.stream_standard_key))?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            onPrefClick(R.string.stream_standard_key)
            true
        }
        findPref(activity.getString(R.string.http_caching_key))?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            onPrefClick(R.string.http_caching_key)
            true
        }
        findPref(activity.getString(R.string.bitrate_key))?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            onPrefClick(R.string.bitrate_key)
            true
        }
        findPref(activity.getString(R.string.acceleration_key))?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            onPrefClick(R.string.acceleration_key)
            true
        }
        findPref(activity.getString(R.string.timeshift_key))?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            onPrefClick(R.string.timeshift_key)
            true
        }
    }

    /**
     * num is the row shown as checked when the dialog opens; returns null when preferences are not
     * loaded or the key has no case here.
     */
    private fun createDialog(id: Int, num: Int): Dialog? {
        if (mPreferences == null) {
            return null
        }
        val activity = requireActivity()
        // On TV the builder uses a themed context wrapper with the dark dialog style.
        val builder = AlertDialog.Builder(if (App.isTv) ContextThemeWrapper(activity, R.style.AlertDialogDarkStyle) else activity)
        when (id) {
            R.string.parent_mode_key -> {
                builder.setTitle(activity.getString(R.string.parent_mode_message))
                builder.setSingleChoiceItems(parentModes, num) { dialog: DialogInterface, which: Int ->
                    val editor = mPreferences!!.edit()
                    // Choosing a different mode than the one that was open clears the stored
                    // protected_code and warns the user; choosing the same row only rewrites the
                    // mode.
                    if (num != which) {
                        editor.putString("protected_code", "")
                        App.showToast(activity.getString(R.string.parent_code_reset))
                    }
                    editor.putInt(activity.getString(R.string.parent_mode_key), which)
                    editor.apply()
                    findPref(activity.getString(R.string.parent_mode_key))?.summary = parentModes[which]
                    dialog.dismiss()
                }
            }

            R.string.stream_standard_key -> {
                builder.setTitle(activity.getString(R.string.stream_standard))
                // which indexes both arrays, so the title shown and the value saved always come
                // from the same entry.
                builder.setSingleChoiceItems(streamStandardT, num) { dialog: DialogInterface, which: Int ->
                    findPref(activity.getString(R.string.stream_standard_key))?.summary = streamStandardT[which]
                    listener?.saveSettings("stream_standard", streamStandardV[which])
                    dialog.dismiss()
                }

                // The second button opens a separate dialog listing each standard as title, dash
                // and description, with a blank line between entries.
                builder.setPositiveButton(activity.getString(R.string.differences)) { _: DialogInterface, _: Int ->
                    val dialog2Builder = AlertDialog.Builder(if (App.isTv) ContextThemeWrapper(activity, R.style.AlertDialogDarkStyle) else activity)
                    dialog2Builder.setTitle(activity.getString(R.string.standard_descr))
                    val msg = StringBuilder()
                    App.settings?.streamStandard?.list?.forEach {
                        msg.append(it.title)
                        msg.append(" - ")
                        msg.append(it.description)
                        msg.append("\n\n")
                    }
                    dialog2Builder.setMessage(msg.toString())
                    dialog2Builder.create().show()
                }
            }

            R.string.http_caching_key -> {
                builder.setTitle(activity.getString(R.string.buffer_uptime_msec))
                builder.setSingleChoiceItems(httpCachingV, num) { dialog: DialogInterface, which: Int ->
                    findPref(activity.getString(R.string.http_caching_key))?.summary = httpCachingV[which]
                    listener?.saveSettings("http_caching", httpCachingV[which])
                    dialog.dismiss()
                    // The chosen value is also written as an int to the default shared
                    // preferences; "1500" stores 1500, while non-numeric text stores 0 and also
                    // sets network_caching to "0".
                    val editor = PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    try {
                        editor.putInt("network_caching_value", httpCachingV[which].toInt())
                    } catch (_: NumberFormatException) {
                        editor.putInt("network_caching_value", 0)
                        editor.putString("network_caching", "0")
                    }
                    editor.apply()
                }
            }

            R.string.bitrate_key -> {
                builder.setTitle(activity.getString(R.string.bitrate))
                builder.setSingleChoiceItems(bitrateT, num) { dialog: DialogInterface, which: Int ->
                    findPref(activity.getString(R.string.bitrate_key))?.summary = bitrateT[which]
                    listener?.saveSettings("bitrate", bitrateV[which])
                    dialog.dismiss()
                }
            }

            R.string.timeshift_key -> {
                builder.setTitle(activity.getString(R.string.timeshift))
                builder.setSingleChoiceItems(timeshiftV, num) { dialog: DialogInterface, which: Int ->
                    findPref(activity.getString(R.string.timeshift_key))?.summary = timeshiftV[which]
                    listener?.saveSettings("timeshift", timeshiftV[which])
                    dialog.dismiss()
                    val editor = PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    try {
                        // Same mirroring as for caching: numeric text goes to timeshift_value,
                        // anything else stores 0 and sets timeshift to "0".
                        editor.putInt("timeshift_value", timeshiftV[which].toInt())
                    } catch (_: NumberFormatException) {
                        editor.putInt("timeshift_value", 0)
                        editor.putString("timeshift", "0")
                    }
                    editor.apply()
                    // The cache is cleared only after a timeshift pick.
                    App.clearCache()
                }
            }
            else -> return null
        }
        return builder.create()
    }

    /**
     * Returns early when preferences are not loaded; dialog cases first find the row matching the
     * current setting and then open the dialog.
     */
    private fun onPrefClick(id: Int) {
        if (mPreferences == null) {
            return
        }
        val activity = requireActivity()
        when (id) {
            R.string.clear_cache_key -> {
                App.clearCache()
                App.showToast(activity.getString(R.string.clear_cache_finish))
                return
            }

            R.string.subscription_key -> {
                // Wipe stored preferences and restart from the main screen in a fresh task
                val editor: SharedPreferences.Editor = App.prefs.edit()
                editor.clear()
                editor.apply()
                val intent = Intent(activity, MainActivity::class.java)
                // Starting MainActivity with these flags removes the existing back stack, so the
                // user cannot return to this screen.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                activity.startActivity(intent)
                return
            }

            R.string.parent_mode_key -> {
                // Read with the same default as initSettings but not clamped here, so it goes
                // straight to the dialog as the checked row.
                val parentModeMode = mPreferences!!.getInt(activity.getString(R.string.parent_mode_key), 1)
                showDialog(R.string.parent_mode_key, parentModeMode)
                return
            }

            R.string.stream_standard_key -> {
                try {
                    // selection stays 0 when no entry matches the current value, so the first row
                    // is checked; with values ["a","b"] and current "b" it becomes 1.
                    var selection = 0
                    for ((num, streamStandard) in streamStandardV.withIndex()) {
                        if (App.settings?.streamStandard?.value == streamStandard) {
                            selection = num
                            break
                        }
                    }
                    showDialog(R.string.stream_standard_key, selection)
                } catch (_: Exception) {
                    App.showToast(activity.getString(R.string.not_all_settings_received))
                }
                return
            }

            R.string.http_caching_key -> {
                try {
                    var selection = 0
                    for ((num, httpCaching) in httpCachingV.withIndex()) {
                        if (App.settings?.httpCaching?.value == httpCaching) {
                            selection = num
                            break
                        }
                    }
                    showDialog(R.string.http_caching_key, selection)
                } catch (_: Exception) {
                    App.showToast(activity.getString(R.string.not_all_settings_received))
                }
                return
            }

            R.string.bitrate_key -> {
                try {
                    var selection = 0
                    for ((num, bitrate) in bitrateV.withIndex()) {
                        if (App.settings?.bitrate?.value == bitrate) {
                            selection = num
                            break
                        }
                    }
                    showDialog(R.string.bitrate_key, selection)
                } catch (_: Exception) {
                    App.showToast(activity.getString(R.string.not_all_settings_received))
                }
                return
            }

            R.string.timeshift_key -> {
                try {
                    var selection = 0
                    for ((num, timeshift) in timeshiftV.withIndex()) {
                        // Unlike the other cases, the current value is converted with toString
                        // before comparing; a null value becomes "null", so it matches no entry
                        // unless one has that text.
                        if (App.settings?.timeshift?.value.toString() == timeshift) {
                            selection = num
                            break
                        }
                    }
                    showDialog(R.string.timeshift_key, selection)
                } catch (_: Exception) {
                    App.showToast(activity.getString(R.string.not_all_settings_received))
                }
                return
            }
        }
    }

    /**
     * Does nothing when createDialog returns null.
     */
    private fun showDialog(id: Int, num: Int) {
        createDialog(id, num)?.show()
    }
}
