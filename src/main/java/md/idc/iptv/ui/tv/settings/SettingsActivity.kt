/*
 * Shows a two-pane TV settings screen: a list of four groups on the left and, on the right, the
 * items of whichever group is selected. Account data and server-side stream settings come from
 * view-model observables, and the item rows get their text from getValueById. A server setting
 * change first records the row's position, then calls setSettings; on success the settings are
 * reloaded, and that row is refreshed only when the new settings arrive. Settings kept on the
 * device go straight into App.prefs and refresh their row at once. onKeyDown moves D-pad focus
 * between the two lists.
 */
package md.idc.iptv.ui.tv.settings

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import md.idc.iptv.App
import md.idc.iptv.R
import md.idc.iptv.databinding.ActivitySettingsTvBinding
import md.idc.iptv.listeners.SettingsGroupListener
import md.idc.iptv.listeners.SettingsItemListener
import md.idc.iptv.repository.model.Account
import md.idc.iptv.repository.model.Settings
import md.idc.iptv.ui.tv.help.HelpActivity
import md.idc.iptv.ui.view.HackyLinearLayoutManager
import md.idc.iptv.ui.view.SpacesItemDecoration
import md.idc.iptv.utils.extensions.makeToast
import md.idc.iptv.utils.helpers.TimeHelper
import md.idc.iptv.utils.helpers.UtilHelper

@AndroidEntryPoint
class SettingsActivity : Hilt_SettingsActivity(), SettingsGroupListener, SettingsItemListener {
    private lateinit var binding: ActivitySettingsTvBinding
    override fun getContextParent() = this
    private val viewModel: SettingsViewModel by viewModels()
    // Item to refresh once the changed settings have been reloaded
    private var lastPositionItems : Int? = null
    /**
     * Stays null until the first successful settings load, so the server-setting click handlers do
     * nothing before then.
     */
    private var settings : Settings? = null
    /**
     * Stays null until the account loads; until then, getValueById returns empty strings for the
     * login, packet and end-date rows.
     */
    private var account : Account? = null

    /**
     * Holds the groups built by loadGroups; its activeIndex remembers the group that was active
     * when focus moved right into the items.
     */
    private val mAdapterGroup = GroupsRecyclerAdapter(this)
    private val mLinearLayoutManagerGroup: LinearLayoutManager = HackyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

    /**
     * The same adapter is reused for every group; loadItems replaces its data on each selection.
     */
    var mAdapterItem = ItemsRecyclerAdapter(this)
    private val mLinearLayoutManagerItem: LinearLayoutManager = HackyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

    private fun init() {
        binding.groups.layoutManager = mLinearLayoutManagerGroup
        binding.groups.adapter = mAdapterGroup

        binding.items.layoutManager = mLinearLayoutManagerItem
        binding.items.adapter = mAdapterItem
        binding.items.addItemDecoration(SpacesItemDecoration(UtilHelper.dpToPx(4), 1))
        binding.items.setHasFixedSize(true)

        // The first group's items are built only after the account arrives, so their values can be
        // filled in. The post defers loadItems(0) to a later pass of the main thread.
        viewModel.accountObservable.observe(this) { res ->
            if (!res.status.isLoading){
                if (res.status.isSuccessful) {
                    res.data?.let {
                        this.account = it.account
                        binding.groups.post { loadItems(0) }
                    }
                }else if (res.status.isError){
                    makeToast("Не удалось загрузить данные аккаунта")
                }
            }
        }

        viewModel.settingsObservable.observe(this) { res ->
            if (!res.status.isLoading){
                if (res.status.isSuccessful) {
                    res.data?.let {
                        this.settings = it.settings
                        // A non-null position means a setting change was just saved; only that row
                        // is redrawn with the reloaded value, and the marker is then cleared.
                        if (lastPositionItems != null) {
                            binding.items.post {
                                mAdapterItem.notifyItemChanged(lastPositionItems!!)
                                lastPositionItems = null
                            }
                        }
                    }
                }else if (res.status.isError){

                }
            }
        }

        viewModel.setSettingsObservable.observe(this) { res ->
            if (!res.status.isLoading){
                if (res.status.isSuccessful) {
                    // No local copy is updated here; the fresh values come through
                    // settingsObservable, which does the row refresh.
                    viewModel.loadSettings()
                }else if (res.status.isError){
                    // On failure the pending row is still redrawn, so it shows the value that is
                    // unchanged.
                    lastPositionItems?.let { mAdapterItem.notifyItemChanged(it) }
                    lastPositionItems = null
                }
            }
        }

        viewModel.setParentCodeObservable.observe(this) { res ->
            if (!res.status.isLoading){
                if (res.status.isSuccessful) {
                    // The server refuses a wrong old code with an error in the answer.
                    val error = res.data?.error
                    // A successful call can still carry an error; its code is turned into text by
                    // App.getErrorMessage, and only an answer without an error counts as a changed
                    // code.
                    makeToast(if (error != null) App.getErrorMessage(this, error.code) else getString(R.string.password_is_changed))
                }else if (res.status.isError){
                    makeToast( getString(R.string.password_is_not_changed))
                }
            }
        }
    }

    private fun loadGroups() {
        // The ids 0 to 3 are what onSelect passes to loadItems to choose the item list.
        mAdapterGroup.setData(arrayListOf(
            SettingsItem(ID_GROUP_ACCOUNT, getString(R.string.account)),
            SettingsItem(ID_GROUP_STREAM, getString(R.string.stream_settings)),
            SettingsItem(ID_GROUP_PARENT, getString(R.string.parent_mode)),
            SettingsItem(ID_GROUP_ABOUT, getString(R.string.about_settings)),
        ))
    }

    /**
     * Maps a group id to its rows. Rows built with a lambda run it when clicked, and rows without
     * one only show a value. Any id outside 0 to 3 gives an empty list; for example, id 1 gives
     * the four stream rows.
     */
    private fun loadItems(id : Int) {

        mAdapterItem.setData(when(id) {
            ID_GROUP_ACCOUNT-> {
                arrayListOf(
                    SettingsItem( ID_ITEM_LOGIN, getString(R.string.account_login)),
                    SettingsItem(ID_ITEM_PACKET, getString(R.string.packet)),
                    SettingsItem(ID_ITEM_DT_END, getString(R.string.dt_end)),
                    SettingsItem(ID_ITEM_SAVE_PASSWORD, getString(R.string.save_password)) {
                        onClickSavePassword()
                    },
                    SettingsItem(ID_ITEM_EXIT, getString(R.string.subscription)) {
                        App.showExitDialog(this)
                    },
                )
            }
            ID_GROUP_STREAM-> {
                arrayListOf(
                    SettingsItem( ID_ITEM_STREAM, getString(R.string.stream_standard)) {
                        onClickStandard()
                    },
                    SettingsItem(ID_ITEM_BITRATE, getString(R.string.bitrate)) {
                        onClickBitrate()
                    },
                    SettingsItem(ID_ITEM_CACHING, getString(R.string.http_caching)) {
                        onClickCaching()
                    },
                    SettingsItem(ID_ITEM_QUALITY, getString(R.string.quality)) {
                        onClickQuality()
                    },
                )
            }
            ID_GROUP_PARENT-> {
                arrayListOf(
                    SettingsItem(ID_ITEM_PARENT_MODE, getString(R.string.parent_code_type)) {
                        onClickParentMode()
                    },
                    SettingsItem(ID_ITEM_PARENT_CODE, getString(R.string.parent_code_change)) {
                        onClickParentCode()
                    },
                )
            }
            ID_GROUP_ABOUT-> {
                arrayListOf(
                    SettingsItem(ID_ITEM_UI_MODE, getString(R.string.ui_code_type)) {
                        onClickUiMode()
                    },
                    SettingsItem(ID_ITEM_HELP, getString(R.string.help)) {
                        onClickHelp()
                    },
                    SettingsItem(ID_ITEM_VERSION, getString(R.string.version)),
                )
            }
            else -> arrayListOf()
        })
    }

    /**
     * Builds the dialog from the bitrate names and preselects the entry whose value equals the
     * current one. For names with values "512" and "1500" and a current value of "1500", i is 1.
     * If no value matches, indexOfFirst gives -1, and that index is what the dialog receives.
     */
    private fun onClickBitrate() {
        val ss = settings?.bitrate?.names?.map { it.title }?.toTypedArray()
        val i = settings?.bitrate?.names?.indexOfFirst {
            it.value == settings?.bitrate?.value
        }
        if (ss != null && i != null) {
            App.showDialogSettings(this, getString(R.string.bitrate),ss, i) {
                // The chosen index is mapped back to its entry, and the row position is stored
                // before the request so the observers know which row to refresh.
                settings?.bitrate?.names?.get(it)?.let { value ->
                    lastPositionItems = mAdapterItem.findPositionById(ID_ITEM_BITRATE)
                    viewModel.setSettings("bitrate", value.value)
                }
            }
        }
    }

    /**
     * Unlike the other lists, caching entries are compared and sent as their toString form. For a
     * list of 500 and 1000 with a current value of "1000", i is 1, and picking index 0 sends
     * "500".
     */
    private fun onClickCaching() {
        val ss = settings?.httpCaching?.list?.map { it.toString() }?.toTypedArray()
        val i = settings?.httpCaching?.list?.indexOfFirst {
            it.toString() == settings?.httpCaching?.value
        }
        if (ss != null && i != null) {
            App.showDialogSettings(this, getString(R.string.http_caching),ss, i) {
                settings?.httpCaching?.list?.get(it)?.let { value ->
                    lastPositionItems = mAdapterItem.findPositionById(ID_ITEM_CACHING)
                    viewModel.setSettings("http_caching", value.toString())
                }
            }
        }
    }

    private fun onClickHelp() {
         startActivity(Intent(this, HelpActivity::class.java))
    }

    /**
     * The three strings go to the view model unchanged; the result is reported by the
     * setParentCodeObservable observer.
     */
    private fun onClickParentCode() {
        App.showDialogChangePassword(this) { oldPassword, newPassword, newPasswordAgain ->
            viewModel.setParentCode(oldPassword, newPassword, newPasswordAgain)
        }
    }

    /**
     * The parent mode is kept only in App.prefs under "parent_mode", with a default of 1, so the
     * row can be redrawn straight away without a server round trip.
     */
    private fun onClickParentMode() {
        val array = resources.getStringArray(R.array.parent_modes)
        val position = App.prefs.getInt("parent_mode", 1)
        App.showDialogSettings(this, getString(R.string.parent_code_type),array,position) {
            App.prefs.edit {
                putInt("parent_mode", it)
            }
            val i = mAdapterItem.findPositionById(ID_ITEM_PARENT_MODE)
            if (i != null) {
                mAdapterItem.notifyItemChanged(i)
            }
        }
    }

    /**
     * Works like onClickBitrate, but the value is sent under the key "vod_quality".
     */
    private fun onClickQuality() {
        val ss = settings?.quality?.names?.map { it.title }?.toTypedArray()
        val i = settings?.quality?.names?.indexOfFirst {
            it.value == settings?.quality?.value
        }
        if (ss != null && i != null) {
            App.showDialogSettings(this, getString(R.string.quality),ss, i) {
                settings?.quality?.names?.get(it)?.let { value ->
                    lastPositionItems = mAdapterItem.findPositionById(ID_ITEM_QUALITY)
                    viewModel.setSettings("vod_quality", value.value)
                }
            }
        }
    }

    /**
     * Choice 0 wipes the stored login and password and saves 0. Any other choice applies only when
     * the account login is non-empty: it asks for the password, then stores login, password and
     * choice together. With an empty login nothing is saved and the row keeps its old text.
     */
    private fun onClickSavePassword() {
        val array = resources.getStringArray(R.array.binary_answer)
        val position = App.prefs.getInt("save_password", 0)
        App.showDialogSettings(this, getString(R.string.save_password),array,position) {
            val i = mAdapterItem.findPositionById(ID_ITEM_SAVE_PASSWORD)
            if (it==0) {
                App.prefs.edit {
                    putString("login", "")
                    putString("password", "")
                    putInt("save_password", it)
                }
                // Redrawn after the prefs edit, because getValueById reads "save_password" back
                // from App.prefs.
                if (i != null) {
                    mAdapterItem.notifyItemChanged(i)
                }
            }else if (!TextUtils.isEmpty(account?.login)) {
                App.openPasswordDialog(this, getString(R.string.save_password)) { password ->
                    App.prefs.edit {
                        putString("login", account?.login)
                        putString("password", password)
                        putInt("save_password", it)
                    }
                    if (i != null) {
                        mAdapterItem.notifyItemChanged(i)
                    }
                }
            }
        }
    }

    /**
     * Works like onClickBitrate over streamStandard.list, sending the key "stream_standard".
     */
    private fun onClickStandard() {
        val ss = settings?.streamStandard?.list?.map { it.title }?.toTypedArray()
        val i = settings?.streamStandard?.list?.indexOfFirst {
            it.value == settings?.streamStandard?.value
        }
        if (ss != null && i != null) {
            App.showDialogSettings(this, getString(R.string.stream_standard),ss, i) {
                settings?.streamStandard?.list?.get(it)?.let { value ->
                    lastPositionItems = mAdapterItem.findPositionById(ID_ITEM_STREAM)
                    viewModel.setSettings("stream_standard", value.value)
                }
            }
        }
    }


    /**
     * Besides storing the choice under "ui_mode", it also sets App.uiMode, so the new mode is held
     * in memory as well.
     */
    private fun onClickUiMode() {
        val array = resources.getStringArray(R.array.ui_modes)
        val position = App.prefs.getInt("ui_mode", 0)
        App.showDialogSettings(this, getString(R.string.ui_code_type),array,position) {
            App.prefs.edit {
                putInt("ui_mode", it)
            }
            App.uiMode = it
            val i = mAdapterItem.findPositionById(ID_ITEM_UI_MODE)
            if (i != null) {
                mAdapterItem.notifyItemChanged(i)
            }
        }
    }

    /**
     * Only the group id matters; the position argument is not used.
     */
    override fun onSelect(position: Int, item: SettingsItem) {
        loadItems(item.id)
    }

    /**
     * Returns the text shown for an item id from the account, App.prefs or the server settings, or
     * "" when the source is not loaded or the id is unknown. The stored indices for save_password,
     * parent_mode and ui_mode index straight into their string arrays.
     */
    override fun getValueById(id: Int): String {
        val array = resources.getStringArray(R.array.binary_answer)
        return when(id) {
            ID_ITEM_PACKET-> account?.packetName ?: ""
            ID_ITEM_LOGIN-> account?.login ?: ""
            ID_ITEM_DT_END-> {
                account?.packetExpire?.let {
                    // packetExpire is in seconds and is multiplied by 1000 to get milliseconds; 60
                    // becomes 60000.
                    TimeHelper.getFormattedDate(it * 1000, "EEEE dd.MM.yyyy, H:mm")
                } ?: run {
                    ""
                }
            }
            // The stored 0 or 1 picks the label from binary_answer, the same array the
            // save-password dialog shows.
            ID_ITEM_SAVE_PASSWORD -> array[App.prefs.getInt("save_password", 0)]
            ID_ITEM_VERSION-> App.getAppVersionName()
            ID_ITEM_PARENT_MODE -> resources.getStringArray(R.array.parent_modes)[App.prefs.getInt("parent_mode", 1)]
            ID_ITEM_UI_MODE -> resources.getStringArray(R.array.ui_modes)[App.prefs.getInt("ui_mode", 0)]
            // The stored value is matched against the list to show its title instead of the raw
            // value.
            ID_ITEM_STREAM -> settings?.streamStandard?.list?.firstOrNull { it.value == settings?.streamStandard?.value }?.title ?: ""
            ID_ITEM_BITRATE -> settings?.bitrate?.names?.firstOrNull { it.value == settings?.bitrate?.value }?.title ?: ""
            // Caching shows the raw stored value, because its list entries have no titles.
            ID_ITEM_CACHING -> settings?.httpCaching?.value ?: ""
            ID_ITEM_QUALITY -> settings?.quality?.names?.firstOrNull { it.value == settings?.quality?.value }?.title ?: ""
           else-> ""
        }
    }

    /**
     * The binding must be inflated before init(), which uses it. The observers are attached before
     * the loads start, so no result is missed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySettingsTvBinding.inflate(layoutInflater)
        setContentView(binding.root)

        init()
        loadGroups()
        viewModel.loadAccount()
        viewModel.loadSettings()
    }

    // Moves focus between the group and item lists and keeps it from leaving the last entry
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        if (binding.groups.focusedChild != null) {
            when(keyCode) {
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    // The focused row's tag holds its group id, which is mapped back to an adapter
                    // position.
                    val javaClass = binding.groups.focusedChild.tag as Int
                    mAdapterGroup.findPositionById(javaClass)?.let {
                        mAdapterGroup.activeIndex = it
                    }
                    // Moving right stores the active group so that DPAD_LEFT can return to it
                    // later. Focus goes to the first item, and the key is consumed.
                    binding.items.setSelection(0)
                    return true
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    val javaClass = binding.groups.focusedChild.tag as Int
                    val position = mAdapterGroup.findPositionById(javaClass)
                    // On the last group, DOWN is consumed so focus cannot leave the list. If the
                    // lookup gives null, it never equals the last index and the key goes to super.
                    if (position == mAdapterGroup.itemCount - 1) {
                        return true
                    }
                }
            }
        }else
        if (binding.items.focusedChild != null) {
            when(keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    // Focus returns to the remembered group, which is then forgotten. LEFT is
                    // consumed even when no group was remembered.
                    mAdapterGroup.activeIndex?.let {
                        binding.groups.setSelection(it)
                        mAdapterGroup.activeIndex = null
                    }
                    return true
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    val javaClass = binding.items.focusedChild.tag as Int
                    val position = mAdapterItem.findPositionById(javaClass)
                    // Same rule as for the groups: DOWN on the last item is swallowed.
                    if (position == mAdapterItem.itemCount - 1) {
                        return true
                    }
                }
            }
        }
        // Any key not consumed above, including every key when neither list holds focus, gets the
        // default handling.
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Group ids and item ids live in separate adapters, so they may share numbers. The item ids 0
     * to 13 are distinct from each other, which findPositionById relies on to find the right row.
     */
    companion object {
        private const val ID_GROUP_ACCOUNT = 0
        private const val ID_GROUP_STREAM= 1
        private const val ID_GROUP_PARENT = 2
        private const val ID_GROUP_ABOUT = 3

        private const val ID_ITEM_LOGIN = 0
        private const val ID_ITEM_PACKET = 1
        private const val ID_ITEM_DT_END = 2
        private const val ID_ITEM_STREAM = 3
        private const val ID_ITEM_BITRATE = 4
        private const val ID_ITEM_CACHING = 5
        private const val ID_ITEM_QUALITY = 6
        private const val ID_ITEM_PARENT_MODE = 7
        private const val ID_ITEM_PARENT_CODE = 8
        private const val ID_ITEM_EXIT = 9
        private const val ID_ITEM_VERSION = 10
        private const val ID_ITEM_UI_MODE = 11
        private const val ID_ITEM_HELP = 12
        private const val ID_ITEM_SAVE_PASSWORD = 13

    }
}
