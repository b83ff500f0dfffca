/*
 * Shows one channel's programme list for a chosen day. The date and channel come from the launch
 * intent, and the view model is asked for that day's programmes. Each result arrives through the
 * view model's observable, replaces the list and scrolls it to the programme now airing. A tap
 * opens the player live or in archive mode. onCreate must set mChannel before setUpRecyclerView,
 * because every fetch is skipped while it is null.
 */
package md.idc.iptv.ui.mobile.epg

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import org.joda.time.DateTime
import java.util.Date
import md.idc.iptv.App
import md.idc.iptv.PlayMode
import md.idc.iptv.R
import md.idc.iptv.databinding.ActivityEpgMobileBinding
import md.idc.iptv.repository.model.Channel
import md.idc.iptv.repository.model.Epg
import md.idc.iptv.ui.global.player.channels.PlayerAdapterManager
import md.idc.iptv.ui.global.player.channels.PlayerChannelActivity
import md.idc.iptv.ui.view.HackyLinearLayoutManager
import md.idc.iptv.ui.view.date.OnDateSelectedListener
import md.idc.iptv.utils.helpers.TimeHelper
import md.idc.iptv.utils.helpers.putEnum

@AndroidEntryPoint
class EpgActivity : Hilt_EpgActivity() {

    private val viewModel: EpgViewModel by viewModels()
    private var mDate = ""
    private val mAdapter = EpgRecyclerAdapter(object : PlayerAdapterManager() {
        override fun getContext(): Activity {
            return this@EpgActivity
        }
    })
    /**
     * Kept as a field so that loadEpg can scroll the list after data arrives.
     */
    private var mLinearLayoutManager: LinearLayoutManager = HackyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    private var mChannel: Channel? = null
    private lateinit var binding: ActivityEpgMobileBinding
    /**
     * A reload always uses the date from the intent, not a day picked later in the strip.
     */
    override fun loadData() {
        getEpg(mDate)
    }

    private fun getEpg(s: String) {
        mChannel?.let { viewModel.getEpg(it.idChannel, s) }
    }

    private fun loadEpg(list: List<Epg>) {
        // The list is cleared before new data is set, so another day's rows replace the old ones.
        mAdapter.clear()
        mAdapter.setData(list)
        mAdapter.notifyDataSetChanged()
        val timeSeconds = TimeHelper.getTimeSeconds()

        // Scroll to the last programme that has already started
        var position = 0
        // With starts at 10:00, 11:00 and 12:00 and the time now 11:30, rows 0 and 1 pass the
        // test, so the list scrolls to row 1. If nothing has started yet, it stays at row 0.
        for ((i, data) in list.withIndex()) {
            if (timeSeconds > data.utStart) {
                position = i
            }
        }
        mLinearLayoutManager.scrollToPositionWithOffset(position, 0)
    }


    private fun setUpRecyclerView() {
        val dateInMillis = TimeHelper.getTimeFromDate(mDate)
        val dateTime = DateTime(dateInMillis)

        // The strip runs from two weeks before the given date to one week after it.
        binding.datePicker.startDate = dateTime.minusDays(14).toLocalDate()
        binding.datePicker.endDate = dateTime.plusDays(7).toLocalDate()

        // Picking a day fetches that day but leaves mDate unchanged.
        binding.datePicker.getSelectedDate(object : OnDateSelectedListener {
            override fun onDateSelected(date: Date) {
                getEpg(TimeHelper.getParamDate(date))
            }
        })
        binding.list.setLayoutManager(mLinearLayoutManager)
        binding.list.setAdapter(mAdapter)

        // Loading states are ignored, a success with null data changes nothing, and errors are
        // only logged.
        viewModel.epgObservable.observe(this) { resource ->
            if (!resource.status.isLoading) {
                if (resource.status.isSuccessful) {
                    resource.data?.let {
                        loadEpg(it)
                    }
                } else if (resource.status.isError) {
                    App.logError(resource.errorMessage)
                }
            }
        }
        getEpg(mDate)
    }

    fun epgItemClick(epg: Epg, hasArchive: Boolean) {
        // Because && binds tighter than ||, the first branch runs when the start fails
        // checkArchive, or when the row is live and hasArchive is true.
        mChannel?.let { channel ->
            if (!channel.checkArchive(epg.utStart) || hasArchive && epg.isLive) {
                if (epg.isLive) {
                    startActivity(Intent(this, PlayerChannelActivity::class.java).apply {
                        putExtras(bundleOf(
                            "channel" to channel
                        ))
                    })
                } else {
                    App.showToast(getString(R.string.show_is_not_recorded))
                }
            } else {
                // Archive playback passes the programme and the Archive mode along with the
                // channel.
                startActivity(Intent(this, PlayerChannelActivity::class.java).apply {
                    putExtras(bundleOf(
                        "channel" to channel,
                        "epg" to epg,
                    ).apply { putEnum("mode", PlayMode.Archive) })
                })
            }
        }
    }

    /**
     * A long press acts like a tap; epgItemClick repeats this null check itself.
     */
    fun epgItemLong(epg: Epg, hasArchive: Boolean) {
        if (mChannel != null) {
            epgItemClick(epg, hasArchive)
        }
    }

    fun hasArchive(epgStart: Long) = mChannel?.checkArchive(epgStart) ?: false

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ActivityEpgMobileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Without extras mChannel stays null, so no guide is ever fetched.
        intent.extras?.let {
            mDate = it.getString("date", "")
            mChannel = it.getParcelable("channel")
        }
        setUpSwipeRefreshLayout()
        setUpRecyclerView()
    }
}
