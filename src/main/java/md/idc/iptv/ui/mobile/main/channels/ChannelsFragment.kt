/*
 * Shows channel groups in an adapter-backed list, loads them through the view model on first
 * display and on pull-to-refresh, and reloads after a favorite is added or removed. A tap either
 * toggles the channel's favorite state or asks the hosting MainActivity to play it. While the
 * fragment is attached, a receiver for clock tick, time and time zone broadcasts schedules a
 * debounced check. That check requests fresh current-program data only for channels whose program
 * has ended; the result is applied in a main-thread coroutine and the list is redrawn. Scroll
 * position is kept in fields so a recreated view reopens at the same spot.
 */
package md.idc.iptv.ui.mobile.main.channels

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import md.idc.iptv.R
import md.idc.iptv.databinding.FragmentChannelsBinding
import md.idc.iptv.listeners.ChannelsClickListener
import md.idc.iptv.repository.model.Channel
import md.idc.iptv.repository.model.EpgCurrentList
import md.idc.iptv.repository.model.GroupWithChannels
import md.idc.iptv.ui.mobile.main.MainActivity
import md.idc.iptv.utils.extensions.makeToast
import md.idc.iptv.utils.helpers.TimeHelper
import md.idc.iptv.utils.helpers.UtilHelper

@AndroidEntryPoint
class ChannelsFragment : Hilt_ChannelsFragment(), ChannelsClickListener {
    private lateinit var binding: FragmentChannelsBinding
    private val viewModel: ChannelsViewModel by viewModels()

    /**
     * Created with the fragment rather than its view, so it keeps its data when the view is
     * recreated.
     */
    private val mAdapter = ChannelsAdapter(this)
    /**
     * Index of the first visible row, null until the list is first scrolled.
     */
    private var mListPosition: Int? = null
    /**
     * Pixel offset of the first visible row's top edge, paired with mListPosition when the
     * position is restored.
     */
    private var mItemPosition: Int? = null
    /**
     * Keeps registration to once per attach and unregistration to once per detach, since
     * unregistering a receiver that is not registered throws.
     */
    private var mRegistered = false
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Only the children of this scope are cancelled in onDestroyView, not its Job, so coroutines
     * launched after the view is recreated still run.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main)

    //region Fragment
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChannelsBinding.inflate(inflater, container, false)
        init()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An adapter still holding data from an earlier view skips the network load.
        if (mAdapter.isEmpty)
            load()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        scope.coroutineContext.cancelChildren()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!mRegistered) {
            mRegistered = true
            registerReceiver()
        }
    }

    override fun onDetach() {
        super.onDetach()
        if (mRegistered) {
            unregisterReceiver()
            mRegistered = false
        }
    }
    //endregion

    //region ChannelsClickListener
    override fun onClick(item: Channel, favorite: Boolean) {
        if (favorite) {
            if (item.isFavorite) {
                // Assumes every favorite channel has a favoritePlace; a null value throws here.
                viewModel.delFavorite(item.favoritePlace!!)
            } else {
                viewModel.addFavorite(item.idChannel)
            }
        } else {
            val activity = requireActivity()
            // When the host is not MainActivity, the tap does nothing.
            if (activity is MainActivity) activity.playChannel(item.idChannel)
        }
    }
    //endregion

    //region Private
    private fun init() {
        binding.channels.apply {
            setAdapter(mAdapter)
            setDividerHeight(UtilHelper.dpToPx(10))
        }
        // Runs after setAdapter so the saved row and offset apply to the populated list.
        if (mListPosition != null && mItemPosition != null) {
            binding.channels.setSelectionFromTop(mListPosition!!, mItemPosition!!)
        }
        binding.channels.apply {
            setOnScrollListener(object : AbsListView.OnScrollListener {
                override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}
                override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                    mListPosition = binding.channels.firstVisiblePosition
                    val childView = binding.channels.getChildAt(0)
                    // An empty list has no child at index 0, so the offset falls back to 0.
                    mItemPosition = childView?.top ?: 0
                }
            })
        }

        viewModel.channelsObservable.observe(viewLifecycleOwner) { response ->
            when {
                response.status.isLoading -> updateLoading(true)
                response.status.isSuccessful -> {
                    updateLoading(false)
                    response.data?.let { loadSuccessfully(it) }
                }
                response.status.isError -> updateLoading(false)
            }
        }

        viewModel.epgCurrentObservable.observe(viewLifecycleOwner) { response ->
            when {
                response.status.isLoading -> Unit
                response.status.isSuccessful -> {
                    response.data?.let { setEpgCurrent(it) }
                }
                response.status.isError -> Unit
            }
        }

        viewModel.addFavoriteObservable.observe(viewLifecycleOwner) { response ->
            when {
                response.status.isLoading -> Unit
                response.status.isSuccessful -> {
                    if (response.data != null) {
                        makeToast(getString(R.string.add_favorite_description))
                        // Reloads the channel list so the changed favorite state appears in it.
                        load()
                    }
                }
                response.status.isError -> Unit
            }
        }

        viewModel.delFavoriteObservable.observe(viewLifecycleOwner) { response ->
            when {
                response.status.isLoading -> Unit
                response.status.isSuccessful -> {
                    if (response.data != null) {
                        makeToast(getString(R.string.del_favorite_description))
                        load()
                    }
                }
                response.status.isError -> Unit
            }
        }

        binding.refresher.setOnRefreshListener { load() }
    }

    private fun load() {
        // Stops the swipe spinner at once; progress is shown by the loading view instead.
        binding.refresher.isRefreshing = false
        viewModel.load()
    }

    private fun registerReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_TIME_TICK)
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED)
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED)
        // Registered on the activity, so the fragment must be attached; onDetach undoes it.
        requireActivity().registerReceiver(mIntentReceiver, intentFilter)
    }

    private fun setEpgCurrent(items: EpgCurrentList) {
        // Runs on the main dispatcher; the adapter is notified only after updateCurrentEpg
        // returns, queued on the list's message loop.
        scope.launch {
            viewModel.updateCurrentEpg(items)
            binding.channels.post { mAdapter.notifyDataSetChanged() }
        }
    }

    private fun loadSuccessfully(items: List<GroupWithChannels>) {
        mAdapter.setData(items)
    }

    private fun unregisterReceiver() {
        requireActivity().unregisterReceiver(mIntentReceiver)
    }

    private fun updateEpgCurrent() {
        val channelsIdList: MutableList<Long> = ArrayList()
        for (group in mAdapter.getGroups()) for (channel in group.channels) {
            // Selects channels whose current program has ended by now, in seconds; for example,
            // epgEnd 1000 with the time at 1005 is selected, while epgEnd 1010 is not.
            if (channel.epgEnd <= TimeHelper.getTimeSeconds()) {
                channelsIdList.add(channel.idChannel)
            }
        }
        if (channelsIdList.isNotEmpty()) {
            viewModel.getEpgCurrent(channelsIdList)
        } else {
            // With nothing to fetch, the list is still redrawn on each clock event.
            mAdapter.notifyDataSetChanged()
        }
    }

    private fun updateLoading(enable: Boolean) {
        binding.loading.visibility = if (enable) View.VISIBLE else View.GONE
    }
    //endregion

    //region Receiver
    private val mIntentReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            runUpdateEpgCurrent()
        }
    }

    /**
     * Kept as one field instance so removeCallbacks can match and drop a pending run.
     */
    private val runUpdateEpgCurrent = Runnable {
        updateEpgCurrent()
    }

    private fun runUpdateEpgCurrent() {
        // Debounces the check: broadcasts arriving within 200 ms of each other, such as a time
        // change followed by a time zone change, produce one check instead of two.
        mHandler.removeCallbacks(runUpdateEpgCurrent)
        mHandler.postDelayed(runUpdateEpgCurrent, 200)
    }
    //endregion
}
