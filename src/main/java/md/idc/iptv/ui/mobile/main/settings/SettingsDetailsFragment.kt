/*
 * Shows a screen listing seven settings rows and lets the user change each one through a choice
 * dialog. The stream standard, bitrate, HTTP caching and quality rows come from a server response
 * held in `settings`. The parent mode and play-continue rows are indexes kept in `App.prefs`. The
 * adapter asks `getValueById` for each row's current text. Picking a server value calls
 * `setSettings`; on success the screen calls `loadSettings` again, and the new response redraws
 * the list. `onCreateView` builds the rows and observers before `onViewCreated` starts the first
 * load.
 */
package md.idc.iptv.ui.mobile.main.settings

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import md.idc.iptv.App
import md.idc.iptv.R
import md.idc.iptv.databinding.FragmentSettingsDetailsBinding
import md.idc.iptv.listeners.SettingsItemListener
import md.idc.iptv.repository.model.Settings
import md.idc.iptv.ui.mobile.main.channels.SettingsResourceHandler
import md.idc.iptv.ui.tv.settings.ItemsRecyclerAdapter
import md.idc.iptv.ui.tv.settings.SettingsItem
import md.idc.iptv.ui.view.HackyLinearLayoutManager
import md.idc.iptv.ui.view.SpacesItemDecoration
import md.idc.iptv.utils.extensions.makeToast
import md.idc.iptv.utils.extensions.setMarginTop
import md.idc.iptv.utils.helpers.UtilHelper

@AndroidEntryPoint
class SettingsDetailsFragment : Hilt_SettingsDetailsFragment(), SettingsItemListener {

    private lateinit var binding: FragmentSettingsDetailsBinding
    /**
     * Stays null until the first successful load. While it is null, the four server rows show
     * empty text and tapping them opens no dialog.
     */
    private var settings: Settings? = null
    private val viewModel: SettingsDetailsViewModel by viewModels()

    /**
     * Created with the fragment as its listener, so every row asks `getValueById` for the value it
     * displays.
     */
    private var mAdapterItem: ItemsRecyclerAdapter = ItemsRecyclerAdapter(this)
    private var mLinearLayoutManagerItem: LinearLayoutManager? = null

    companion object {
        /**
         * Each ID links a row to its click lambda in `loadItems` and to one branch of
         * `getValueById`. `findPositionById` turns an ID into an adapter position, so the IDs must
         * stay distinct.
         */
        private const val ID_ITEM_STREAM = 0
        private const val ID_ITEM_BITRATE = 1
        private const val ID_ITEM_CACHING = 2
        private const val ID_ITEM_QUALITY = 3
        private const val ID_ITEM_PARENT_MODE = 4
        private const val ID_ITEM_PARENT_CODE = 5
        private const val ID_ITEM_PLAY_CONTINUE = 6
    }

    @SuppressLint("WrongConstant")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSettingsDetailsBinding.inflate(inflater, container, false)
        // Moves the title below the status bar by setting its top margin to the inset plus 16dp,
        // for example a 24px inset plus 16dp.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, iS ->
            val topInset = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // From API 30 the status-bar inset is read through the typed insets API. Older
                // versions use the deprecated system-window inset.
                iS.getInsets(WindowInsets.Type.statusBars()).top
            } else {
                iS.systemWindowInsetTop
            }
            // Keep the title below the status bar
            binding.title.setMarginTop(topInset + UtilHelper.dpToPx(16))
            // Returns the insets with the system-window part consumed, so views further down do
            // not apply the same top offset again.
            iS.consumeSystemWindowInsets()
        }
        init()
        return binding.root
    }

    private fun init() {
        // Fills the adapter before it is attached, so the first layout already has all seven rows.
        loadItems()
        mLinearLayoutManagerItem = HackyLinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.items.layoutManager = mLinearLayoutManagerItem
        binding.items.adapter = mAdapterItem
        binding.items.addItemDecoration(
            SpacesItemDecoration(
                UtilHelper.dpToPx(16),
                1
            )
        )
        binding.items.setHasFixedSize(true)

        // Stores the loaded settings only after a finished, successful load, then redraws every
        // row, since any of the four server values may have changed.
        viewModel.settingsObservable.observe(viewLifecycleOwner) {
            if (!it.status.isLoading) {
                if (it.status.isSuccessful) {
                    it.data?.let { settingsResponse ->
                        settings = settingsResponse.settings
                        mAdapterItem.notifyDataSetChanged()
                    }
                }
            }
        }
        // A second observer on the same stream, so both observers run on every emission.
        viewModel.settingsObservable.observe(viewLifecycleOwner, SettingsResourceHandler)
        // A successful save does not update `settings` here. The values are fetched again, so the
        // rows show what the server returns.
        viewModel.setSettingsObservable.observe(viewLifecycleOwner) {
            if (!it.status.isLoading) {
                if (it.status.isSuccessful) {
                    viewModel.loadSettings()
                }
            }
        }
        // Reports the password change as a toast on success or error. Emissions that are still
        // loading show nothing.
        viewModel.setParentCodeObservable.observe(viewLifecycleOwner) {
            if (!it.status.isLoading) {
                if (it.status.isSuccessful) {
                    makeToast(getString(R.string.password_is_changed))
                } else if (it.status.isError) {
                    makeToast(getString(R.string.password_is_not_changed))
                }
            }
        }

        binding.backLayout.setOnClickListener {
            this@SettingsDetailsFragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun loadItems() {
        // The order of this list is the order the rows are shown. Each lambda runs when its row is
        // tapped.
        mAdapterItem.setData(
            listOf(
                SettingsItem(ID_ITEM_STREAM, getString(R.string.stream_standard)) {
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
                SettingsItem(ID_ITEM_PARENT_MODE, getString(R.string.parent_code_type)) {
                    onClickParentMode()
                },
                SettingsItem(ID_ITEM_PARENT_CODE, getString(R.string.parent_code_change)) {
                    onClickParentCode()
                },
                SettingsItem(ID_ITEM_PLAY_CONTINUE, getString(R.string.play_continue)) {
                    onClickPlayContinue()
                },
            )
        )
    }

    /**
     * Dialog entries are the bitrate titles. The preselected index is the entry whose value equals
     * the current value: with values A, B, C and current B it is 1. If nothing matches,
     * `indexOfFirst` gives -1, and that is what gets passed.
     */
    private fun onClickBitrate() {
        val data = settings?.bitrate?.names?.map {
            it.title
        }?.toTypedArray()
        val valueIndex = settings?.bitrate?.names?.indexOfFirst { it.value == settings?.bitrate?.value }
        if (data != null && valueIndex != null) {
            App.showDialogSettings(
                requireContext(),
                getString(R.string.bitrate),
                data,
                valueIndex,
                {
                    // A null selection is ignored. The chosen index is mapped back to its entry,
                    // and that entry's value is sent under the key "bitrate".
                    it?.let {
                        settings?.bitrate?.names?.elementAt(it)?.let {
                            viewModel.setSettings("bitrate", it.value)
                        }
                    }
                }
            )
        }
    }

    /**
     * Caching entries are shown and matched through `toString`, because the current value is held
     * as a string. The choice is also sent as a string.
     */
    private fun onClickCaching() {
        val data = settings?.httpCaching?.list?.map {
            it.toString()
        }?.toTypedArray()
        val valueIndex = settings?.httpCaching?.list?.indexOfFirst { it.toString() == settings?.httpCaching?.value }
        if (data != null && valueIndex != null) {
            App.showDialogSettings(
                requireContext(),
                getString(R.string.http_caching),
                data,
                valueIndex,
                {
                    it?.let {
                        settings?.httpCaching?.list?.elementAt(it)?.let {
                            viewModel.setSettings("http_caching", it.toString())
                        }
                    }
                }
            )
        }
    }

    /**
     * Hands the current, new and confirmation passwords to the view model. The result reaches the
     * user through the `setParentCodeObservable` toasts.
     */
    private fun onClickParentCode() {
        App.showDialogChangePassword(requireContext()) { passwordCurrent, newPassword, newPasswordConfirm ->
            viewModel.setParentCode(
                passwordCurrent,
                newPassword,
                newPasswordConfirm
            )
        }
    }

    /**
     * Parent mode is stored only as a local preference index, 1 by default, so it needs no loaded
     * `settings` and makes no server call.
     */
    private fun onClickParentMode() {
        val data = resources.getStringArray(R.array.parent_modes)
        val valueIndex = App.prefs.getInt("parent_mode", 1)
        App.showDialogSettings(
            requireContext(),
            getString(R.string.parent_code_type),
            data,
            valueIndex,
            {
                it?.let {
                    App.prefs.edit().apply {
                        putInt("parent_mode", it)
                        apply()
                    }
                    // Redraws only the parent-mode row, because only its preference changed.
                    mAdapterItem.findPositionById(ID_ITEM_PARENT_MODE)?.let {
                        mAdapterItem.notifyItemChanged(it)
                    }
                }
            }
        )
    }

    /**
     * Works the same way as parent mode, but uses the "play_continue" preference with a default
     * index of 0.
     */
    private fun onClickPlayContinue() {
        val data = resources.getStringArray(R.array.play_cont)
        val valueIndex = App.prefs.getInt("play_continue", 0)
        App.showDialogSettings(
            requireContext(),
            getString(R.string.play_continue),
            data,
            valueIndex,
            {
                it?.let {
                    App.prefs.edit().apply {
                        putInt("play_continue", it)
                        apply()
                    }
                    mAdapterItem.findPositionById(ID_ITEM_PLAY_CONTINUE)?.let {
                        mAdapterItem.notifyItemChanged(it)
                    }
                }
            }
        )
    }

    /**
     * Follows the same pattern as bitrate, but sends the chosen value under the key "vod_quality".
     */
    private fun onClickQuality() {
        val data = settings?.quality?.names?.map {
            it.title
        }?.toTypedArray()
        val valueIndex = settings?.quality?.names?.indexOfFirst { it.value == settings?.quality?.value }
        if (data != null && valueIndex != null) {
            App.showDialogSettings(
                requireContext(),
                getString(R.string.quality),
                data,
                valueIndex,
                {
                    it?.let {
                        settings?.quality?.names?.elementAt(it)?.let {
                            viewModel.setSettings("vod_quality", it.value)
                        }
                    }
                }
            )
        }
    }

    /**
     * Stream standard reads its entries from `list` instead of `names` and sends the chosen value
     * under "stream_standard".
     */
    private fun onClickStandard() {
        val data = settings?.streamStandard?.list?.map {
            it.title
        }?.toTypedArray()
        val valueIndex = settings?.streamStandard?.list?.indexOfFirst { it.value == settings?.streamStandard?.value }
        if (data != null && valueIndex != null) {
            App.showDialogSettings(
                requireContext(),
                getString(R.string.stream_standard),
                data,
                valueIndex,
                {
                    it?.let {
                        settings?.streamStandard?.list?.elementAt(it)?.let {
                            viewModel.setSettings("stream_standard", it.value)
                        }
                    }
                }
            )
        }
    }

    /**
     * For server rows, returns the title of the entry whose value matches the current one. If
     * settings are not loaded or no entry matches, it returns an empty string. Caching returns the
     * raw value. Local rows use the stored preference as an index into the string array.
     */
    override fun getValueById(id: Int): String {
        return when (id) {
            ID_ITEM_STREAM -> settings?.streamStandard?.list?.firstOrNull {
                it.value == settings?.streamStandard?.value
            }?.title ?: ""
            ID_ITEM_QUALITY -> settings?.quality?.names?.firstOrNull {
                it.value == settings?.quality?.value
            }?.title ?: ""
            ID_ITEM_BITRATE -> settings?.bitrate?.names?.firstOrNull {
                it.value == settings?.bitrate?.value
            }?.title ?: ""
            ID_ITEM_CACHING -> settings?.httpCaching?.value ?: ""
            ID_ITEM_PARENT_MODE -> {
                val data = resources.getStringArray(R.array.parent_modes)
                val valueIndex = App.prefs.getInt("parent_mode", 1)
                data[valueIndex]
            }
            ID_ITEM_PLAY_CONTINUE -> {
                val data = resources.getStringArray(R.array.play_cont)
                val valueIndex = App.prefs.getInt("play_continue", 0)
                data[valueIndex]
            }
            else -> ""
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts the first load. The observers registered in `onCreateView` already exist, so the
        // response fills `settings` and refreshes the rows.
        viewModel.loadSettings()
    }
}
