/*
 * Hosts the mobile main screen: a bottom bar with three tabs, and a content area where select
 * swaps in one fragment per screen index. Tabs reuse fixed fragment instances, while detail
 * screens get a fresh fragment built from the Vod and VodInfo passed in. Each forward navigation
 * pushes the previous index and its data onto a stack, and onBack pops it, replaying select
 * without pushing again. Other screens navigate through the public open and play methods, and
 * setKeepScreen and setVisibleUI adjust window flags, lock state and visible chrome.
 */
package md.idc.iptv.ui.mobile.main

import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import md.idc.iptv.App
import md.idc.iptv.R
import md.idc.iptv.databinding.ActivityMainMobileBinding
import md.idc.iptv.listeners.IOnBackPressed
import md.idc.iptv.repository.model.Vod
import md.idc.iptv.repository.model.VodInfo
import md.idc.iptv.ui.mobile.main.channels.ChannelInfoFragment
import md.idc.iptv.ui.mobile.main.channels.ChannelsFragment
import md.idc.iptv.ui.mobile.main.settings.SettingsDetailsFragment
import md.idc.iptv.ui.mobile.main.settings.SettingsFragment
import md.idc.iptv.ui.mobile.main.vod.VodDescriptionFragment
import md.idc.iptv.ui.mobile.main.vod.VodFragment
import md.idc.iptv.ui.mobile.main.vod.VodInfoFragment
import md.idc.iptv.ui.mobile.main.vod.VodPlayerFragment
import md.idc.iptv.ui.view.LinearGradientSpan
import md.idc.iptv.utils.LockManager
import md.idc.iptv.utils.helpers.ChannelHelper
import md.idc.iptv.utils.systemuihelper.SystemUiHelper
import timber.log.Timber

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    private lateinit var binding: ActivityMainMobileBinding

    private var lockManager: LockManager? = null

    private var uiManager: SystemUiHelper? = null

    /**
     * Back history of screens left by forward navigation; the last element is the screen onBack
     * returns to.
     */
    private var stack: ArrayDeque<StackItem> = ArrayDeque()

    /**
     * Index of the screen on display, or -1 when none is recorded, in which case select pushes
     * nothing.
     */
    private var lastIndex: Int = -1
    /**
     * Vod and VodInfo of the screen on display, copied into the stack entry when another screen is
     * opened.
     */
    private var lastVod: Vod? = null
    private var lastVodInfo: VodInfo? = null

    /**
     * Tab fragments, ordered so INDEX_CHANNELS, INDEX_VOD and INDEX_SETTINGS index into this list;
     * the same instances are reused on each visit.
     */
    private var fragments: List<Fragment> = listOf(ChannelsFragment(), VodFragment(), SettingsFragment())

    private fun init() {
        lockManager = LockManager(this)
        uiManager = SystemUiHelper(this, 3, 2)
        binding.lChannels.setOnClickListener { select(INDEX_CHANNELS) }
        binding.lVod.setOnClickListener { select(INDEX_VOD) }
        binding.lSettings.setOnClickListener { select(INDEX_SETTINGS) }
        // The callback stays enabled, so while this activity is started every back press goes to
        // onBack.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBack()
            }
        })
    }

    /**
     * Lets the shown fragment consume back first, otherwise pops the stack. Example: Channels,
     * then the VOD tab, then openVodInfo leaves stack [0, 1]; back shows VOD, back again shows
     * Channels, and a third back, with the stack empty, resets lastIndex and calls
     * onBackPressedTwice.
     */
    private fun onBack() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.content)

        if (currentFragment !is IOnBackPressed || currentFragment.onBackPressed().not()) {
            if (stack.isEmpty()) {
                lastIndex = -1
                onBackPressedTwice()
            } else {
                val item = stack.removeLast()
                // addToStack is false so the screen being left is not pushed again, which would
                // make back bounce between two screens.
                select(item.index, addToStack = false, lastVod = item.vod, vodInfo = item.vodInfo)
            }
        }
    }

    /**
     * Highlights the Channels tab with a LinearGradientSpan from 0 to the label length, covering
     * the whole label, plus the active icon.
     */
    private fun presetChannels() {
        run {
            val value = getString(R.string.label_channels)
            val span = SpannableString.valueOf(value)
            (0..value.length).run {
                val textSize = binding.tChannels.textSize
                span.setSpan(LinearGradientSpan(value, textSize), start, endInclusive, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                binding.tChannels.text = span
                binding.iChannels.setImageResource(R.drawable.ic_tv_active)
            }
        }
    }

    private fun presetSettings() {
        run {
            val value = getString(R.string.label_settings)
            val span = SpannableString.valueOf(value)
            (0..value.length).run {
                val textSize = binding.tSettings.textSize
                span.setSpan(LinearGradientSpan(value, textSize), start, endInclusive, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                binding.tSettings.text = span
                binding.iSettings.setImageResource(R.drawable.ic_settings_active)
            }
        }
    }

    private fun presetVod() {
        run {
            val value = getString(R.string.label_vod)
            val span = SpannableString.valueOf(value)
            (0..value.length).run {
                val textSize = binding.tVod.textSize
                span.setSpan(LinearGradientSpan(value, textSize), start, endInclusive, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                binding.tVod.text = span
                binding.iVod.setImageResource(R.drawable.ic_vod_active)
            }
        }
    }

    /**
     * Restores plain labels and default icons on all three tabs, so after select only the tab it
     * presets stays highlighted.
     */
    private fun resetViews() {
        binding.iChannels.setImageResource(R.drawable.ic_tv_default)
        binding.tChannels.text = SpannableString(getString(R.string.label_channels))
        binding.iVod.setImageResource(R.drawable.ic_vod_default)
        binding.tVod.text = SpannableString(getString(R.string.label_vod))
        binding.iSettings.setImageResource(R.drawable.ic_settings_default)
        binding.tSettings.text = SpannableString(getString(R.string.label_settings))
    }

    /**
     * Shows the screen for index: highlights its tab, replaces the content fragment, records
     * history and keeps the passed Vod data as current. A detail screen missing its Vod or VodInfo
     * logs an error and returns after resetViews, leaving the fragment and history unchanged.
     */
    private fun select(
        index: Int,
        addToStack: Boolean = true,
        lastVod: Vod? = null,
        vodInfo: VodInfo? = null,
        position: Int? = null
    ) {
        resetViews()

        val fragment = when (index) {
            INDEX_CHANNELS -> {
                presetChannels()
                fragments[INDEX_CHANNELS]
            }
            INDEX_VOD -> {
                presetVod()
                fragments[INDEX_VOD]
            }
            INDEX_SETTINGS -> {
                presetSettings()
                fragments[INDEX_SETTINGS]
            }
            INDEX_CHANNEL_INFO -> {
                presetChannels()
                ChannelInfoFragment()
            }
            INDEX_VOD_INFO -> {
                if (lastVod == null) {
                    Timber.e("VOD is null")
                    return
                }

                presetVod()
                VodInfoFragment(lastVod)
            }
            INDEX_VOD_DESCRIPTION -> {
                if (lastVod == null || vodInfo == null) {
                    Timber.e("VOD/Info is null")
                    return
                }

                presetVod()
                VodDescriptionFragment(lastVod, vodInfo)
            }
            INDEX_VOD_PLAYER -> {
                if (lastVod == null || vodInfo == null) {
                    Timber.e("VOD/Info is null")
                    return
                }

                presetVod()
                VodPlayerFragment(lastVod, vodInfo, position)
            }
            INDEX_SETTINGS_DETAILS -> {
                presetSettings()
                SettingsDetailsFragment()
            }
            else -> {
                Timber.e("Invalid index selected")
                return
            }
        }

        // Redraws the tab labels so the new spans show.
        binding.tChannels.invalidate()
        binding.tVod.invalidate()
        binding.tSettings.invalidate()

        supportFragmentManager.beginTransaction().run {
            replace(R.id.content, fragment)
            commit()
        }

        // Pushes the screen being left, with its stored Vod data, before the fields below are
        // overwritten; skipped when lastIndex is -1.
        if (addToStack) {
            if (lastIndex >= 0) {
                stack.add(StackItem(lastIndex, this.lastVod, lastVodInfo))
            }
        }

        lastIndex = index
        this.lastVod = lastVod
        lastVodInfo = vodInfo
    }

    /**
     * Sets or clears one bit in the window flags; reassigning window.attributes is what makes the
     * window apply the change.
     */
    private fun setFlag(value: Boolean, flag: Int) {
        window.attributes.apply {
            flags = when (value) {
                true -> flags or flag
                else -> flags and flag.inv()
            }
            window.attributes = this
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainMobileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()

        // With play_continue equal to 1 and a remembered channel, playback resumes at once.
        val playContinue = App.prefs.getInt("play_continue", 0)
        val currentChannel = ChannelHelper.currentChannel

        if (currentChannel != null && playContinue == 1) {
            // lastIndex is still -1 here, so select would push nothing; this entry lets back from
            // the channel screen reach the Channels tab.
            stack.add(StackItem(INDEX_CHANNELS, null))
            playChannel(currentChannel.idChannel, currentChannel.gmt)
        } else {
            select(INDEX_CHANNELS)
        }
    }

    fun openChannels() {
        // Clears history, so a back press from here that the fragment does not consume goes to
        // onBackPressedTwice.
        stack.clear()
        select(INDEX_CHANNELS, addToStack = false)
    }

    fun openSettingsDetails() {
        select(INDEX_SETTINGS_DETAILS)
    }

    fun openVodDescription(vod: Vod, info: VodInfo) {
        select(INDEX_VOD_DESCRIPTION, lastVod = vod, vodInfo = info)
    }

    fun openVodInfo(vod: Vod) {
        select(INDEX_VOD_INFO, lastVod = vod)
    }

    /**
     * Records the channel and optional gmt through ChannelHelper before opening the channel
     * screen, which gets no arguments.
     */
    fun playChannel(id: Long, gmt: Long? = null) {
        ChannelHelper.updateChannelHistory(id, gmt)
        select(INDEX_CHANNEL_INFO)
    }

    fun playVod(vod: Vod, info: VodInfo, position: Int? = null) {
        select(INDEX_VOD_PLAYER, lastVod = vod, vodInfo = info, position = position)
    }

    /**
     * true keeps the display on and sets LockManager to PLAY, false clears both window flags and
     * sets IDLE. setTurnScreenOn is called only on API 27 and later, while FLAG_TURN_SCREEN_ON is
     * set on every version.
     */
    fun setKeepScreen(keepScreen: Boolean) {
        /* Turn screen on */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
            setTurnScreenOn(keepScreen)

        /* Keep On */
        setFlag(keepScreen, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setFlag(keepScreen, WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)

        if (keepScreen) {
            lockManager?.updatePhoneState(LockManager.PhoneState.PLAY)
        } else {
            lockManager?.updatePhoneState(LockManager.PhoneState.IDLE)
        }
    }

    /**
     * Shows or hides system bars and the bottom tab bar together, and passes the same state to
     * binding.global.setFit.
     */
    fun setVisibleUI(visible: Boolean) {
        if (visible) uiManager?.show() else uiManager?.hide()
        binding.bottomLayout.visibility = if (visible) View.VISIBLE else View.GONE
        binding.global.setFit(visible)
    }

    /**
     * Holds the screen index, its VOD and its VodInfo; playback position is not kept.
     */
    internal data class StackItem(
        val index: Int,
        val vod: Vod?,
        val vodInfo: VodInfo? = null
    )

    /**
     * Screen indices for select; 0 to 2 are tabs and positions in fragments, the rest are detail
     * screens built on demand.
     */
    companion object {
        private const val INDEX_CHANNELS = 0
        private const val INDEX_VOD = 1
        private const val INDEX_SETTINGS = 2
        private const val INDEX_CHANNEL_INFO = 3
        private const val INDEX_VOD_INFO = 4
        private const val INDEX_VOD_DESCRIPTION = 5
        private const val INDEX_VOD_PLAYER = 6
        private const val INDEX_SETTINGS_DETAILS = 7
    }
}
