/*
 * Shows the TV home screen: a vertical list of channel groups and a preview panel for the selected
 * channel. The observers set up in init pass the view model's two LiveData streams into the list
 * and the preview. Selecting a channel stores it and posts one shared Runnable, which asks the
 * view model for that channel's current EPG. Each EPG result then reschedules the same Runnable
 * for the end time of the programme. The refresh is cancelled on pause and restarted on resume.
 */
package md.idc.iptv.ui.tv.main

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import md.idc.iptv.databinding.ActivityMainTvBinding
import md.idc.iptv.listeners.ChannelListener
import md.idc.iptv.repository.api.network.Resource
import md.idc.iptv.repository.model.Channel
import md.idc.iptv.repository.model.Epg
import md.idc.iptv.repository.model.EpgCurrent
import md.idc.iptv.repository.model.MainTv
import md.idc.iptv.ui.tv.channels.ChannelsActivity
import md.idc.iptv.ui.view.HackyLinearLayoutManager
import md.idc.iptv.utils.helpers.ChannelHelper
import md.idc.iptv.utils.helpers.TimeHelper

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), ChannelListener {
    private lateinit var binding: ActivityMainTvBinding

    private val viewModel: MainViewModel by viewModels()
    private val mAdapter: GroupsRecyclerAdapter = GroupsRecyclerAdapter(this)
    private val mLinearLayoutManager: LinearLayoutManager = HackyLinearLayoutManager(this, RecyclerView.VERTICAL, false)
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * The last channel passed to onSelect. While it is null, EPG refreshes request nothing.
     */
    private var mChannel: Channel? = null

    override fun getContextParent(): MainActivity {
        return this
    }

    private fun init() {
        binding.list.layoutManager = mLinearLayoutManager
        binding.list.adapter = mAdapter

        // Loading shows the spinner, and success and error both hide it. Only a success with a
        // non-null payload replaces the adapter data, so an error leaves the previous list on
        // screen.
        viewModel.getDataObservable().observe(this, Observer { resource: Resource<MainTv> ->
            when {
                resource.status.isLoading -> {
                    updateLoading(true)
                }
                resource.status.isSuccessful -> {
                    updateLoading(false)
                    val data: MainTv? = resource.data
                    if(data != null)
                        mAdapter.setData(data.getData())
                }
                resource.status.isError -> {
                    updateLoading(false)
                }
            }
        })

        // Loading and error states are ignored here. Only a success that carries a non-null Epg
        // updates the preview and schedules the next refresh.
        viewModel.getEpgObservable().observe(this, Observer { resource: Resource<EpgCurrent> ->
            when {
                resource.status.isLoading -> {
                }
                resource.status.isSuccessful -> {
                    val data: EpgCurrent? = resource.data
                    if(data != null) {
                        val epg: Epg? = data.getEpg()
                        if(epg != null)
                            loadEpg(epg)
                    }
                }
                resource.status.isError -> {
                }
            }
        })
    }

    private fun loadEpg(epg: Epg) {
        binding.channelPreview.updateEpg(epg)

        // Schedule the next EPG refresh for when the current programme ends
        if(epg.utEnd > 0) {
            // Removing the pending callback first keeps at most one refresh queued.
            mHandler.removeCallbacks(runUpdateEpg)
            // utEnd and TimeHelper.getTimeSeconds are both in seconds and postDelayed takes
            // milliseconds. For example, a programme ending 90 s from now gives a delay of 90 ×
            // 1000 = 90000 ms.
            mHandler.postDelayed(runUpdateEpg, (epg.utEnd - TimeHelper.getTimeSeconds()) * 1000)
        }
    }

    private fun updateEpg() {
        val channel: Channel? = mChannel
        if(channel != null)
            viewModel.getEpg(channel.idChannel)
    }

    private fun updateLoading(isVisible: Boolean) {
        binding.loading.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onClick(position: Int, item: Channel) {
        // The channel id goes to ChannelHelper before ChannelsActivity starts, and the intent
        // carries no extras.
        ChannelHelper.updateChannelHistory(item.idChannel)

        val intent: Intent = Intent(this, ChannelsActivity::class.java)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainTvBinding.inflate(layoutInflater)
        setContentView(binding.root)

        init()
    }

    override fun onPause() {
        super.onPause()

        // Stops EPG refreshes while the screen is not in the foreground.
        mHandler.removeCallbacks(runUpdateEpg)
    }

    override fun onResume() {
        super.onResume()

        // Requests the home data again on every resume.
        viewModel.load();

        mHandler.removeCallbacks(runUpdateEpg)
        // Refreshes the EPG at once. This does nothing if no channel has been selected yet.
        mHandler.post(runUpdateEpg)
    }

    override fun onSelect(position: Int, item: Channel) {
        mChannel = item
        binding.channelPreview.updateInfo(item)

        // Cancelling before posting drops the old channel's end-of-programme timer and fetches the
        // EPG for the new channel right away.
        mHandler.removeCallbacks(runUpdateEpg)
        mHandler.post(runUpdateEpg)
    }

    /**
     * All scheduling uses this single instance, so removeCallbacks can cancel any pending refresh.
     */
    private val runUpdateEpg: Runnable = Runnable {
       updateEpg()
    }
}
