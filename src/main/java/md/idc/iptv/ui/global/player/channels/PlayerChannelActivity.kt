/*
 * Plays a TV channel either live or from its archive, and keeps a three-page pager (groups,
 * channels, programme guide) for browsing while playback goes on. A play request runs through
 * playChannel, then findByTime, which loads guide days through the view model and may step to the
 * next or previous day. It then goes to getUrl, which may first ask for a parental code, and ends
 * in loadUrl, which picks the start offset and calls installVideo. mChannelPlay/mEpgPlay hold what
 * is playing, while mChannelCurrent/mEpgCurrent hold what the overlay and pager show, and closing
 * the pager copies the playing pair back over the browsed pair. Remote digit keys are buffered
 * and, two seconds after the last one, trigger a jump to the channel with that number.
 */
package md.idc.iptv.ui.global.player.channels

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.isVisible
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import org.joda.time.DateTime
import java.text.SimpleDateFormat
import md.idc.iptv.App
import md.idc.iptv.PlayMode
import md.idc.iptv.PlayMode.Archive
import md.idc.iptv.PlayMode.Live
import md.idc.iptv.PlayMode.Teleteka
import md.idc.iptv.R
import md.idc.iptv.repository.model.Channel
import md.idc.iptv.repository.model.Epg
import md.idc.iptv.repository.model.Group
import md.idc.iptv.repository.model.GroupWithChannels
import md.idc.iptv.repository.model.UrlResponse
import md.idc.iptv.ui.global.player.PlayerActivity
import md.idc.iptv.ui.mobile.channels.ChannelsFragment
import md.idc.iptv.ui.mobile.epg.EpgFragment
import md.idc.iptv.ui.mobile.groups.GroupsFragment
import md.idc.iptv.ui.tv.channels.ChannelsActivity
import com.bumptech.glide.Glide
import md.idc.iptv.utils.helpers.StringHelper
import md.idc.iptv.utils.helpers.TimeHelper
import md.idc.iptv.utils.helpers.putEnum

@AndroidEntryPoint
class PlayerChannelActivity : Hilt_PlayerChannelActivity() {
    private val viewModel: PlayerChannelViewModel by viewModels()
    
    /**
     * Index of the pager page last reported by onPageSelected: 0 groups, 1 channels, 2 programme
     * guide. It starts at 2, so the pager opens on the guide page.
     */
    var currentPage = 2
        private set
    /**
     * Replaced by a fresh adapter in onCreate before it is attached to the pager. Callers cast
     * getItem(0), getItem(1) and getItem(2) to the groups, channels and guide fragments.
     */
    private var pagerAdapter: PlayerPageAdapter = PlayerPageAdapter(supportFragmentManager)

    /**
     * Channel whose stream is loaded. mChannelCurrent may differ while the user browses the pager.
     */
    private var mChannelPlay: Channel? = null
    val channelPlay get() = mChannelPlay

    /**
     * Programme being played. Its utStart, in seconds, is the base for archive offsets in setTime,
     * getUrl and loadUrl.
     */
    private var mEpgPlay: Epg? = null
    
    /**
     * Channel being browsed in the pager and shown in the info overlay.
     */
    private var mChannelCurrent: Channel? = null
    val channelCurrent get() = mChannelCurrent
    
    /**
     * Programme being browsed and shown in the overlay by setTimeWidget.
     */
    private var mEpgCurrent: Epg? = null

    /**
     * Overwritten by onCreate and by every playChannel lookup before any stream is requested.
     */
    private var mMode = PlayMode.Archive
    /**
     * Offset in milliseconds that onReadyPlay applies once in Teleteka mode; a negative value
     * counts back from the end of the programme.
     */
    private var mDiff = 0
    
    /**
     * Buffer of up to three typed digits. loadChannels empties it after every jump attempt.
     */
    private var enterNumber = ""
    /**
     * Stays -1 unless the launching intent carries a "group" extra; on TV a value of zero or more
     * changes what back does.
     */
    private var mIdGroup: Long = -1
    private val threadHandler = Handler(Looper.getMainLooper())
    /**
     * Posted two seconds after the last digit; jump 2 means "channel by typed number".
     */
    private val runChangeChannel = Runnable { getChannels(jump = 2) }

    /**
     * Pauses playback and stores what onCreate needs to resume. onCreate reads the mode back as an
     * int, treating a negative value as Live and any other value as an index into
     * PlayMode.values().
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        player?.pause()
        outState.putInt(SavedPosition, curPosition)
        outState.putLong(SavedTimeDuration, timeDuration)
        outState.putParcelable(SavedChannel, mChannelPlay)
        outState.putParcelable(SavedEpg, mEpgPlay)
        outState.putEnum(SavedMode, mMode)
    }

    /**
     * Persists the playing channel id, the programme as JSON and the mode so that playback can be
     * located later. Nothing is written unless both a channel and a programme are playing.
     */
    fun saveEpg() {
        val channel = mChannelPlay
        val epg = mEpgPlay
        if (channel == null || epg == null) return
        val converter = Gson()
        val jsonEpg = converter.toJson(epg)
        val editor = App.prefs.edit()
        editor.putString("player_type", "tv")
        editor.putLong("id_channel", channel.idChannel)
        editor.putString("epg", jsonEpg)
        editor.putEnum("mode", mMode)
        editor.apply()
    }

    /**
     * Once the Teleteka stream reports a duration, seeks by the pending mDiff. For example, a
     * duration of 3,600,000 ms with mDiff -60,000 seeks to 3,540,000. mDiff is cleared before
     * seeking so that the next ready event does not seek again.
     */
    override fun onReadyPlay() {
        super.onReadyPlay()
        if (mMode == Teleteka && timeDuration > 0 && mDiff != 0) {
            val diff = if (mDiff < 0) timeDuration + mDiff else mDiff.toLong()
            mDiff = 0
            setTime(diff.toInt())
        }
    }

    /**
     * Teleteka playback rolls on to the following programme; in other modes the end of the stream
     * does nothing here.
     */
    override fun onEndedPlay() {
        if (mMode == Teleteka) {
            playItemNext()
        }
    }

    override fun isPlaylistActive() = false

    /**
     * Saves the position to prefs on every tick. While the guide overlay is open it draws the
     * browsed programme: the live position for a live programme, the normal player progress for
     * the programme now playing, or zero time for any other programme. It then reschedules itself
     * with runUpdateSeek. Otherwise the default update runs only while the position is inside the
     * known duration, or while the duration is still unknown.
     */
    override fun updateSeekbar() {
        val editor = App.prefs.edit()
        editor.putInt("position", curPosition)
        editor.apply()
        if (isEpgActive() && mEpgCurrent != null) {
            if (isControlsActive()) {
                val epgCurrent = mEpgCurrent!!
                if (epgCurrent.isLive) {
                    binding.playerOverlaySeekbar.progress = epgCurrent.currentPosition.toInt()
                    binding.playerOverlayTime.text =
                        TimeHelper.millisecondsToString(epgCurrent.currentPosition)
                } else if (isEpgCurrent(epgCurrent.utStart)) {
                    super.updateSeekbar()
                } else {
                    binding.playerOverlayTime.text = TimeHelper.millisecondsToString(0L)
                }
            }
            runUpdateSeek()
        } else if (mEpgPlay != null && ((curPosition < timeDuration) || timeDuration <= 0)) {
            super.updateSeekbar()
        }
    }

    /**
     * On TV a click plays at once and remembers the More button for focus; on mobile it only
     * browses the channel.
     */
    fun channelItemClick(channel: Channel) {
        if (App.isTv) {
            lastFocus = binding.btnMore
            playChannel(channel)
        } else {
            channelItemSelect(channel)
        }
    }

    /**
     * Does nothing while the guide page is already showing. Otherwise it makes the channel the
     * browsed one, moves mobile to the guide page, and reloads the guide at the current time when
     * the channels page was the one showing.
     */
    fun channelItemSelect(channel: Channel) {
        val epgFragment = pagerAdapter.getItem(2) as EpgFragment
        if (currentPage == 2) return
        mChannelCurrent = channel
        if (!App.isTv) binding.viewPager.currentItem = 2
        if (currentPage == 1) {
            epgFragment.reload(TimeHelper.getTimeSeconds(), false)
        }
    }

    /**
     * Toggles the favourite: it removes by favoritePlace when one exists, otherwise it adds by
     * channel id. On success the channel list is reloaded with init = true.
     */
    fun channelItemLong(channel: Channel) {
        val modifyFavorites = if (channel.favoritePlace != null) {
            viewModel.delFavorite(channel.favoritePlace!!)
        } else {
            viewModel.addFavorite(channel.idChannel)
        }
        modifyFavorites.observe(this) {
            when {
                it.status.isLoading -> {}
                it.status.isSuccessful -> {
                    setFavorite()
                }
                it.status.isError -> {
                    App.logError(it.errorMessage)
                }
            }
        }
    }

    /**
     * No jump is passed, so the channel list is only refetched and no channel is switched.
     */
    private fun setFavorite() {
        getChannels(init = true)
    }

    /**
     * A live programme plays live (null time) only when archive playback is allowed; otherwise
     * playback starts at the programme start, and playChannel refuses it if the channel has no
     * archive there. Afterwards focus goes to whichever play/pause button is visible, and the
     * pager closes.
     */
    fun epgItemClick(epg: Epg, isAllowArchive: Boolean) {
        val time = if (epg.isLive && isAllowArchive) null else epg.utStart
        mChannelCurrent?.let {
            playChannel(it, time)
        }
        // set focus
        when {
            binding.btnPlay.isVisible -> binding.btnPlay.requestFocus()
            binding.btnPause.isVisible -> binding.btnPause.requestFocus()
        }
        changeStatePager(false)
        runHideControls()
    }

    fun epgItemLong(epg: Epg, isAllowArchive: Boolean) {
        epgItemClick(epg, isAllowArchive)
    }

    /**
     * Updates the overlay for the browsed programme. The seek bar stays visible only for the
     * programme now playing or a live one; any other programme shows zero time.
     */
    fun epgItemSelect(epg: Epg) {
        mEpgCurrent = epg
        setTimeWidget()
        val isCurrent = isEpgCurrent(epg.utStart) || epg.isLive
        if (isCurrent) {
            binding.playerOverlaySeekbar.visibility = View.VISIBLE
        } else {
            binding.playerOverlaySeekbar.visibility = View.GONE
            binding.playerOverlayTime.text = getString(R.string.zero_time)
        }
    }

    /**
     * Digits accumulate up to three; a fourth starts a new number. For example, "12" followed by 5
     * becomes "125", and a further 7 becomes "7", shown as "_ _ 7". Each digit restarts the
     * two-second timer, so the jump happens only after typing stops.
     */
    override fun mediaNum(i: Int) {
        val number = if (enterNumber.length >= 3) "$i" else "$enterNumber$i"
        enterNumber = number
        val sb = StringBuilder(number)
        while (sb.length < 3) sb.insert(0, "_")
        val numbers = ArrayList(sb.toString().toList())
        binding.tEnterNums.text = TextUtils.join(" ", numbers)
        binding.tEnterNums.visibility = View.VISIBLE
        threadHandler.removeCallbacks(runChangeChannel)
        threadHandler.postDelayed(runChangeChannel, 2000)
    }

    /**
     * Opens the pager on the guide page for the playing channel, scrolls the group and channel
     * lists to it, and reloads the guide at the moment being played.
     */
    override fun mediaMore() {
        cancelHideControls()
        mChannelPlay?.let { channel ->
            mChannelCurrent = channel
            mEpgCurrent = mEpgPlay
            changeStatePager(true)
            binding.viewPager.currentItem = 2
            // select group
            val groupsFragment = pagerAdapter.getItem(0 /*GroupsFragment*/) as GroupsFragment
            if (channel.shownAsFavorite)
                groupsFragment.scrollToPositionByIdChannel(channel.idChannel)
            else groupsFragment.scrollToPosition(0)
            // select channel
            val channelsFragment = pagerAdapter.getItem(1
                /*ChannelsFragment*/) as ChannelsFragment
            channelsFragment.scrollToPosition(channel.idChannel, channel.shownAsFavorite)

            // With no programme, or a start of 0, the guide opens at the current time. Otherwise
            // it opens at start + played seconds + time zone offset; for example, a start of 1000
            // and curPosition 90,000 give 1090 plus the offset.
            val time = mEpgPlay?.utStart ?: 0L
            val timeStart = when {
                time <= 0 -> TimeHelper.getTimeSeconds()
                else -> time + curPosition / 1000 + TimeHelper.getTimeZoneSeconds()
            }
            // epg fragment
            val epgFragment = pagerAdapter.getItem(2 /*EpgFragment*/) as EpgFragment
            epgFragment.reload(timeStart, true)
        }
    }

    /**
     * jump 1 selects the previous channel in list order, wrapping to the last one.
     */
    override fun mediaPrev() {
        getChannels(jump = 1)
    }

    /**
     * jump 0 selects the next channel in list order, wrapping to the first one.
     */
    override fun mediaNext() {
        getChannels(jump = 0)
    }

    /**
     * Live restarts the live stream with offset 0; other modes reload at the current position
     * through setTime.
     */
    override fun mediaPlay() {
        setTime(if (mMode == Live) 0 else curPosition)
    }

    /**
     * Resets the counters for the next programme in the same stream. inv() + 1 negates the player
     * position, so a position of 5000 gives -5000.
     */
    private fun playItemNext() {
        curPosition = 0
        curPositionStart = (player!!.currentPosition.toInt()).inv() + 1
        curPositionPeriod = 0
        // next epg
        val idChannel = mChannelPlay!!.idChannel
        // Looks up the programme that starts where the current one ends. Only the programme data,
        // duration and title change, and no new URL is requested; if no programme is found,
        // playback stops.
        findByTime(idChannel, mEpgPlay!!.utEnd) { epg ->
            if (epg == null) {
                mediaStop()
                return@findByTime
            }
            mEpgCurrent = epg
            mEpgPlay = epg
            saveEpg()
            timeDuration = epg.duration
            binding.playerInfoDescription.text = StringHelper.fromHtml(epg.title)
            super.updateSeekbar()
        }
    }

    /**
     * Closing the pager drops whatever was browsed and points the overlay back at the playing
     * channel and programme before the base class hides the pager.
     */
    override fun changeStatePager(isShow: Boolean) {
        if (!isShow) {
            mChannelCurrent = mChannelPlay
            mEpgCurrent = mEpgPlay
            setTimeWidget()
        }
        super.changeStatePager(isShow)
    }

    /**
     * Moves to the channels page and selects the position linked to the group; a negative position
     * is ignored.
     */
    fun groupItemClick(group: Group) {
        val channelsFragment = pagerAdapter.getItem(1 /*ChannelsFragment*/) as ChannelsFragment
        val idList = channelsFragment.getLinkedPosition(group.id)
        if (idList >= 0) {
            // select channel
            binding.viewPager.currentItem = 1
            channelsFragment.setSelectedChannel(idList)
        }
    }
    /**
     * Same lookup as groupItemClick, but the page does not change.
     */
    fun groupItemSelect(group: Group) {
        val channelsFragment = pagerAdapter.getItem(1 /*ChannelsFragment*/) as ChannelsFragment
        val idList = channelsFragment.getLinkedPosition(group.id)
        if (idList >= 0) {
            channelsFragment.setSelectedChannel(idList)
        }
    }

    /**
     * In Teleteka mode, a seek backwards or past the programme end looks up the programme at the
     * shifted time and replays the channel; a seek inside the programme uses the base seek. Every
     * other mode reloads the stream: Live with no start time, Archive at programme start + i/1000
     * seconds. For example, a start of 1000 and i = 30,000 give 1030.
     */
    override fun setTime(i: Int) {
        if (mMode == Teleteka) {
            val finalCurPosition = curPosition + i
            if (i < 0 || finalCurPosition >= timeDuration) {
                val utStart = mEpgPlay!!.utStart + i / 1000
                val idChannel = mChannelPlay!!.idChannel
                findByTime(idChannel, utStart) { epg ->
                    if (epg == null) {
                        mediaStop()
                        return@findByTime
                    }
                    playChannel(mChannelPlay!!, utStart = epg.utStart + finalCurPosition)
                }
            } else {
                super.setTime(i)
            }
        } else {
            val utStart = if (mMode != Live) mEpgPlay!!.utStart + i / 1000 else null
            playChannel(mChannelPlay!!, utStart)
        }
    }

    /**
     * Fetches the grouped channel list. loadChannels runs only when a jump is given; loading
     * states are ignored and errors are only logged.
     */
    private fun getChannels(init: Boolean = false, jump: Int? = null) {
        viewModel.getChannels(init).observe(this) {
            when {
                it.status.isLoading -> {}
                it.status.isSuccessful -> {
                    it.data?.let { groups ->
                        jump?.let { j -> loadChannels(groups, j) }
                    }
                }
                it.status.isError -> {
                    App.logError(it.errorMessage)
                }
            }
        }
    }

    /**
     * @param jump 0 - next channel, 1 - previous channel, 2 - channel by the entered number
     */
    private fun loadChannels(groups: List<GroupWithChannels>, jump: Int) {
        // Channels are numbered from 1 in the order of the groups and their channels, counting
        // across all groups. For example, with groups A[x, y] and B[z] and y playing, next gives z
        // (number 3) and prev gives x (number 1). For prev on the first channel, lastChannel is
        // still null, so the loop goes on and the code after it plays the last channel. For next
        // on the last channel, the code after it plays the first channel as number 1. A typed
        // number that matches no channel plays nothing. The finally block clears the digit buffer
        // in every case.
        binding.tEnterNums.visibility = View.GONE
        try {
            var lastChannel: Channel? = null
            var firstChannel: Channel? = null
            val channelNumber = enterNumber.toIntOrNull() ?: 0
            var isFind = false
            var i = 1
            for (group in groups) {
                for (channel in group.channels) {
                    when {
                        jump == 1 && channel.idChannel == mChannelPlay?.idChannel -> {
                            lastChannel?.let {
                                loadChannelInfoForJump(it, i - 1)
                                return
                            }
                        }
                        jump == 0 && channel.idChannel == mChannelPlay?.idChannel
                        -> isFind = true
                        jump == 0 && isFind
                        -> {
                            loadChannelInfoForJump(channel, i)
                            return
                        }
                        channelNumber == i && jump == 2
                        -> {
                            loadChannelInfoForJump(channel, channelNumber)
                            return
                        }
                    }
                    lastChannel = channel
                    if (firstChannel == null)
                        firstChannel = channel
                    ++i
                }
            }
            when {
                // next
                jump == 0 -> {
                    firstChannel?.let { loadChannelInfoForJump(it, 1) }
                }
                // prev
                jump == 1 -> {
                    lastChannel?.let { loadChannelInfoForJump(it, i - 1) }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            enterNumber = ""
        }
    }

    /**
     * Plays the channel and shows its number in the same view used for digit entry, then schedules
     * the controls to hide.
     */
    private fun loadChannelInfoForJump(channel: Channel, index: Int) {
        playChannel(channel)
        binding.tEnterNums.text = index.toString()
        binding.tEnterNums.visibility = View.VISIBLE
        runHideControls()
    }

    /**
     * An archive time that the channel cannot serve is refused with a toast. The channel becomes
     * both playing and browsed before the asynchronous programme lookup.
     */
    private fun playChannel(channel: Channel, utStart: Long? = null) {
        if (utStart != null && !channel.checkArchive(utStart)) {
            App.showToast(getString(R.string.show_is_not_recorded))
            return
        }
        mChannelCurrent = channel
        mChannelPlay = channel
        // With no programme at the requested time (or now), the mode becomes Live and the stream
        // is requested at offset 0, and mEpgPlay is left as it was. Otherwise the offset in
        // milliseconds is (requested − programme start) × 1000; for example, a start of 1000 and a
        // request for 1300 give 300,000.
        findByTime(channel.idChannel, utStart ?: TimeHelper.getTimeSeconds()) { epg ->
            if (epg == null) {
                mMode = Live
                getUrl(curPosition = 0L)
            } else {
                mEpgCurrent = epg
                mEpgPlay = epg
                saveEpg()
                App.setProtected(channel.isProtected)
                timeDuration = epg.duration
                mMode = if (utStart == null) Live else Archive
                val utEdit = if (utStart != null) (utStart - epg.utStart) * 1000 else 0L
                getUrl(utEdit)
            }
        }
    }

    /**
     * @param curPosition in millisecond
     */
    private fun getUrl(curPosition: Long) {
        // Non-live modes turn the millisecond offset into an absolute start in seconds, and live
        // requests always use position 0.
        val utStart = if (mMode != Live) (mEpgPlay?.utStart ?: 0L) + curPosition / 1000
        else null
        val position = if (mMode == Live) 0L else curPosition
        val code = App.prefs.getString("protected_code", "")
        // A protected channel with no saved code asks for one. OK with a non-empty code saves it
        // and requests the stream; OK with an empty code only closes the dialog; Cancel leaves
        // through onBackPressed.
        if (code.isNullOrEmpty() && mChannelPlay?.isProtected == true) {
            val builder = AlertDialog.Builder(this,
                if (App.isTv) R.style.AlertDialogDarkStyle else R.style.AlertDialogLightStyle)
            val content = View.inflate(this, R.layout.change_settings_protected_dialog, null)
            builder.setView(content)
            builder.setTitle(getString(R.string.parent_code))
            val editProtected: AppCompatEditText = content.findViewById(R.id.ch_password)
            builder.setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                dialog.dismiss()
                val protectedCode = editProtected.text.toString()
                if (protectedCode.isNotEmpty()) {
                    val editor = App.prefs.edit()
                    editor.putString("protected_code", protectedCode)
                    editor.apply()
                    mChannelPlay?.let { getUrl(it.idChannel, utStart, protectedCode, position) }
                }
            }
            builder.setNegativeButton(getString(android.R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
                onBackPressed()
            }
            val dialog = builder.create()
            dialog.show()
            return
        }
        // The saved code is sent only for protected channels; other channels get an empty code.
        mChannelPlay?.let {
            getUrl(it.idChannel, utStart, if (!it.isProtected || code == null) "" else code,
                position)
        }
    }

    /**
     * Requests the stream URL from the view model and hands it to loadUrl with the intended
     * position; errors are only logged.
     */
    private fun getUrl(idChannel: Long, utStart: Long?, protectedCode: String, curPosition: Long) {
        viewModel.getUrl(idChannel, utStart, protectedCode).observe(this) {
            when {
                it.status.isLoading -> {}
                it.status.isSuccessful -> {
                    it.data?.let { data ->
                        loadUrl(data, curPosition)
                    }
                }
                it.status.isError -> {
                    App.logError(it.errorMessage)
                }
            }
        }
    }

    /**
     * A URL equal to the error_protected_name string marks a rejected parental code: the protected
     * state is cleared and a toast is shown.
     */
    private fun loadUrl(response: UrlResponse, position: Long) {
        val timeLocal = TimeHelper.getTimeSeconds()
        val url = response.url
        if (url != getString(R.string.error_protected_name)) {
            // Start position in milliseconds. Teleteka takes the given value; no programme, or a
            // start of 0, gives 0; Live gives the time since programme start (start 1000, now 1600
            // gives 600,000); a negative value counts back from the programme end; a positive
            // value is used as it is.
            val curPosition = when {
                mMode == Teleteka -> position.toInt()
                mEpgPlay == null || mEpgPlay!!.utStart == 0L -> 0
                else -> when {
                    mMode == Live -> ((timeLocal - mEpgPlay!!.utStart) * 1000).toInt()
                    position < 0 ->
                        ((mEpgPlay!!.utEnd - mEpgPlay!!.utStart + position / 1000) * 1000).toInt()
                    position > 0 -> position.toInt()
                    else -> 0
                }
            }
            // curPosition and curPositionStart begin equal, and curPositionPeriod is reset, before
            // the new video is installed.
            this.curPosition = curPosition
            curPositionStart = curPosition
            curPositionPeriod = 0
            installVideo(url)
            changePlayToPause(true)
        } else {
            App.clearProtected()
            App.showToast(getString(R.string.error_protected_title))
        }
    }

    /**
     * The duration is taken from the player only for video channels or Teleteka, and only while it
     * is still 0.
     */
    override fun needUpdateDuration(): Boolean {
        return ((mChannelPlay?.isVideo ?: false) || mMode == Teleteka) && timeDuration == 0L
    }

    /**
     * On TV, when the activity was opened from a group, back opens ChannelsActivity for that group
     * and returns without calling the default handler.
     */
    override fun onBackPressed() {
        if (App.isTv && mIdGroup >= 0L) {
            val intent = Intent(this, ChannelsActivity::class.java)
            intent.putExtra("group", mIdGroup)
            startActivity(intent)
            return
        }
        super.onBackPressed()
    }

    /**
     * State comes from the saved bundle when the activity is recreated, otherwise from the intent
     * extras. Playback then starts live now, or in the archive at programme start + position
     * seconds; without a channel nothing plays.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        installWidget()
        if (savedInstanceState != null) {
            mChannelPlay = savedInstanceState.getParcelable(SavedChannel)
            mEpgPlay = savedInstanceState.getParcelable(SavedEpg)
            curPosition = savedInstanceState.getInt(SavedPosition)
            timeDuration = savedInstanceState.getLong(SavedTimeDuration)
            mMode = if (savedInstanceState.getInt(SavedMode) < 0) Live
            else PlayMode.values()[savedInstanceState.getInt(SavedMode)]
        } else {
            val bundle = intent.extras
            if (bundle != null) {
                mIdGroup = bundle.getLong("group", -1)
                mChannelPlay = bundle.getParcelable("channel")
                mEpgPlay = bundle.getParcelable("epg")
                curPosition = bundle.getInt("position", 0)
                timeDuration = mEpgPlay?.duration ?: 0
                mMode = if (bundle.getInt("mode") < 0) Live
                else PlayMode.values()[bundle.getInt("mode")]
            }
        }
        mChannelPlay?.let {
            if (mMode == Live) playChannel(it)
            else mEpgPlay?.let { epg -> playChannel(it, epg.utStart + curPosition / 1000) }
        }
        // The pager gets a new adapter here and opens on currentPage.
        pagerAdapter = PlayerPageAdapter(supportFragmentManager)
        binding.middle.setOnClickListener {
            changeStatePager(false)
        }
        with(binding.viewPager) {
            adapter = pagerAdapter
            currentItem = currentPage
            // Page 0 highlights the browsed channel's group, with favourites at position 0. Page 1
            // selects the linked position when coming from the groups page, and otherwise scrolls
            // to the browsed channel.
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageSelected(position: Int) {
                    val prevPage = currentPage
                    currentPage = position
                    when (binding.viewPager.currentItem) {
                        0 /*GroupsFragment*/ -> {
                            mChannelCurrent?.let {
                                with(pagerAdapter.getItem(0 /*GroupsFragment*/) as GroupsFragment) {
                                    if (it.shownAsFavorite) selectPosition(0)
                                    else selectPositionByIdChannel(it.idChannel)
                                }
                            }
                        }
                        1 /*ChannelsFragment*/ -> {
                            if (mChannelCurrent != null) {
                                with(pagerAdapter.getItem(1 /*ChannelsFragment*/) as ChannelsFragment) {
                                    if (prevPage == 0) selectPosition(getLinkedPosition())
                                    else scrollToPosition(mChannelCurrent!!.idChannel,
                                        mChannelCurrent?.shownAsFavorite)
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * A null programme leaves the overlay unchanged.
     */
    fun setCurrentEpg(epg: Epg?) {
        if (epg != null) {
            mEpgCurrent = epg
            setTimeWidget()
        }
    }

    /**
     * True only when the browsed channel is the playing one and the given start time equals that
     * of the playing programme.
     */
    fun isEpgCurrent(utStart: Long): Boolean {
        return mChannelPlay != null &&
            mChannelCurrent != null &&
            mEpgPlay != null &&
            mEpgPlay!!.utStart == utStart &&
            mChannelCurrent!!.idChannel == mChannelPlay!!.idChannel
    }

    /**
     * Compares against the playing channel, not the browsed one.
     */
    fun isChannelCurrent(idChannel: Long): Boolean {
        return mChannelPlay != null &&
            mChannelPlay!!.idChannel == idChannel
    }

    /**
     * Checks the archive of the browsed channel; false when no channel is browsed.
     */
    fun hasArchive(utStart: Long): Boolean {
        return mChannelCurrent != null &&
            mChannelCurrent!!.checkArchive(utStart)
    }

    /**
     * Fills the overlay from the browsed programme and channel, and returns early if either is
     * missing. The seek bar maximum is the programme duration.
     */
    override fun setTimeWidget() {
        val epg: Epg? = mEpgCurrent
        val channel: Channel? = mChannelCurrent
        if (epg == null || channel == null) return

        val timeSeconds = TimeHelper.getTimeSeconds()
        binding.playerOverlayLength.text = TimeHelper.millisecondsToString(epg.duration)
        binding.playerOverlaySeekbar.max = epg.duration.toInt()
        binding.playerNow.text = TimeHelper.convertToTime(timeSeconds)

        binding.playerInfoIcon.visibility = View.VISIBLE

        // The badge shows Live for a live programme, Archive when the channel has a recording at
        // the programme start, and nothing otherwise.
        val mode = when {
            epg.isLive -> Live
            channel.checkArchive(epg.utStart) -> Archive
            else -> null
        }

        binding.playerInfoMode.setVisibility(if (mode != null) View.VISIBLE else View.GONE)
        binding.playerInfoMode.text = StringHelper.getTextMode(mode)

        // Builds HTML with the title in large white text and the description on the next line when
        // there is one.
        val info = StringBuilder()
        if (!epg.description.isNullOrEmpty()) {
            info.append("<font color=#FFFFFF><big>")
                .append(epg.title)
                .append("</big></font><br>")
                .append(epg.description)
        } else {
            info.append("<font color=#FFFFFF><big>")
                .append(epg.title)
                .append("</big></font>")
        }
        binding.playerInfoDescription.text = StringHelper.fromHtml(info.toString())

        binding.playerInfoName.text = channel.name

        val requests = Glide.with(this)
        requests.load(channel.urlIcon)
            .fitCenter()
            .into(binding.playerInfoIcon)
    }

    /**
     * Calls back with the programme that contains utTime, counting the start as inside and the end
     * as outside. The first call has no list and loads the day of utTime. If that day has no
     * match, the next day is loaded when its first programme starts before utTime, otherwise the
     * previous day. A non-null strDate marks that second pass, which gives null instead of
     * searching further. The callback runs only after a successful load, so a failed load never
     * calls it.
     */
    private fun findByTime(
        idChannel: Long,
        utTime: Long,
        strDate: String? = null,
        list: List<Epg>? = null,
        l: (Epg?) -> Unit
    ) {
        val strPDate = strDate ?: TimeHelper.getParamDate(DateTime(utTime * 1000).toDate())
        if (list != null) {
            if (list.isEmpty()) {
                l(null)
                return
            }
            for (epg in list) {
                if (utTime >= epg.utStart && utTime < epg.utEnd) {
                    l(epg)
                    return
                }
            }
            // not in this day's list: load the previous or the next day
            val first = list[0]
            val format = SimpleDateFormat("ddMMyy", App.currentLocale)
            val timeFromDate = TimeHelper.getTimeFromDate(strPDate)
            val pDate = format.format(DateTime(timeFromDate).minusDays(1).millis)
            val nDate = format.format(DateTime(timeFromDate).plusDays(1).millis)
            val date = if (first.utStart < utTime) nDate else pDate
            if (strDate != null) {
                l(null)
                return
            }
            getEpg(idChannel, date) {
                findByTime(idChannel, utTime, date, it, l)
            }
        } else {
            getEpg(idChannel, strPDate) {
                findByTime(idChannel, utTime, strDate, it, l)
            }
        }
    }

    /**
     * Falls back to the browsed channel when no id is given and does nothing when there is none.
     * The callback runs only on success with data.
     */
    private fun getEpg(idChannel: Long?, strDate: String, l: (List<Epg>) -> Unit) {
        val channelId = idChannel ?: mChannelCurrent?.idChannel
        channelId?.let {
            viewModel.getEpg(it, strDate).observe(this) { result ->
                when {
                    result.status.isLoading -> {}
                    result.status.isSuccessful -> {
                        result.data?.let(l)
                    }
                    result.status.isError -> {
                        App.logError(result.errorMessage)
                    }
                }
            }
        }
    }

    /**
     * Bundle keys written by onSaveInstanceState and read back by onCreate.
     */
    companion object {
        private const val SavedPosition = "savedPosition"
        private const val SavedTimeDuration = "savedTimeDuration"
        private const val SavedChannel = "savedChannel"
        private const val SavedEpg = "savedEpg"
        private const val SavedMode = "savedMode"
    }
}
