/*
 * Shows every channel in one vertical list, favorites first and then each group, with a header
 * naming the group of the selected channel. Each onResume asks the view model to reload. The
 * observer set in onCreateView hands successful results to the adapter and, inside
 * PlayerChannelActivity, scrolls back to the playing channel. Selection events from the adapter's
 * PlayerAdapterManager update the header before the default handling runs. The binding and the
 * working layout manager exist only after onCreateView.
 */
package md.idc.iptv.ui.mobile.channels

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import md.idc.iptv.App
import md.idc.iptv.R
import md.idc.iptv.databinding.FragmentChannelBinding
import md.idc.iptv.repository.model.Channel
import md.idc.iptv.repository.model.GroupWithChannels
import md.idc.iptv.ui.global.player.channels.PlayerAdapterManager
import md.idc.iptv.ui.global.player.channels.PlayerChannelActivity
import md.idc.iptv.ui.view.HackyLinearLayoutManager

@AndroidEntryPoint(Fragment::class)
class ChannelsFragment : Hilt_ChannelsFragment() {

    private var _binding: FragmentChannelBinding? = null

    private val binding get() = _binding!!

    // This property is only valid between onCreateView and
    // onDestroyView.

    private var mSelectedGroup: Long? = null

    private val viewModel: ChannelsViewModel by viewModels()

    /**
     * The list uses the instance created in onCreateView from the attached context, and the scroll
     * helpers below always use whichever instance is current.
     */
    private var mLinearLayoutManager: LinearLayoutManager = HackyLinearLayoutManager(context, RecyclerView.VERTICAL, false)

    /**
     * Adapter callbacks go through this manager, so a channel gaining selection first shows its
     * group in the header and then gets the default behaviour.
     */
    private var mAdapter = ChannelsRecyclerAdapter(object : PlayerAdapterManager() {
        override fun channelItemSelect(channel: Channel) {
            updateHeader(channel.idGroup)
            super.channelItemSelect(channel)
        }

        override fun getContext(): Activity? = activity
    })

    private fun getChannels() {
        viewModel.load()
    }

    /**
     * The adapter is rebuilt in full, so the selection is restored afterwards from the channel the
     * hosting player activity reports as playing.
     */
    private fun loadChannels(channels: List<GroupWithChannels>) {
        mAdapter.setData(channels)
        mAdapter.notifyDataSetChanged()
        val activity = requireActivity()
        if (activity is PlayerChannelActivity) {
            if (activity.channelPlay != null) {
                scrollToPosition(activity.channelPlay!!.idChannel, activity.channelPlay!!.shownAsFavorite)
            }
        }
    }

    /**
     * Returns null for any position outside the list.
     */
    fun getItem(pos:Int):Channel? {
        return mAdapter.getItem(pos)
    }

    /**
     * Uses the group last passed to getLinkedPosition(idGroup) and falls back to row 0 when none
     * has been given.
     */
    fun getLinkedPosition() : Int {
        return if(this.mSelectedGroup!=null) {
            mAdapter.getLinkedPosition(mSelectedGroup!!)
        } else {
            0
        }
    }

    /**
     * Remembers the group so that the no-argument overload can find its first row again after the
     * data reloads.
     */
    fun getLinkedPosition(idGroup:Long) : Int {
        this.mSelectedGroup = idGroup
        return mAdapter.getLinkedPosition(idGroup)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentChannelBinding.inflate(inflater, container, false)
        val root: View = binding.root

        mLinearLayoutManager = HackyLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.list.layoutManager = mLinearLayoutManager
        binding.list.adapter = mAdapter
        // Bound to the view lifecycle, so the observer is dropped in onDestroyView; loading states
        // are skipped and errors are only logged.
        viewModel.channelsObservable.observe(viewLifecycleOwner) {
            if (!it.status.isLoading) {
                if (it.status.isSuccessful) {
                    it.data?.let {
                        loadChannels(it)
                    }
                } else if (it.status.isError) {
                    App.logError(it.errorMessage)
                }
            }

        }

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Every resume starts a fresh repository query through the view model.
        getChannels()
    }

    /**
     * A favorite channel appears twice, as a copy at the top and again in its group, so the copy
     * matches only when isFavorite is true. Example: channel 5 sits at rows 0 (copy) and 7, and
     * isFavorite false skips row 0 and picks 7. With no match, pos stays 0.
     */
    fun scrollToPosition(id: Long, isFavorite: Boolean?) {
        //Find index by id
        var pos = 0
        if (mAdapter.itemCount > 0) {
            for (i in 0 until mAdapter.itemCount) {
                val ch = mAdapter.getItem(i)!!
                if (ch.idChannel == id) {
                    if (ch.shownAsFavorite) {
                        if (isFavorite == true) {
                            pos = i
                            break
                        }
                    } else {
                        pos = i
                        break
                    }
                }
            }
        }

        setSelectedChannel(pos)
        mAdapter.setSelected(pos)
        mAdapter.notifyDataSetChanged()
    }

    fun selectPosition(pos:Int) {
        mAdapter.setSelected(pos)
        // Unlike scrollToPosition, this animates the scroll and leaves the header unchanged.
        binding.list.smoothScrollToPosition(pos)
        mAdapter.notifyDataSetChanged()
    }

    fun setSelectedChannel(pos: Int) {
        // Puts the row at the top edge of the list with no animation.
        mLinearLayoutManager.scrollToPositionWithOffset(pos, 0)

        val ch = mAdapter.getItem(pos)
        ch?.let {
            // -1 stands for the favorites group
            updateHeader(if(it.shownAsFavorite) -1L else it.idGroup)
        }
    }

    /**
     * An id that matches no group leaves the header text as it was.
     */
    fun updateHeader(idGroup:Long) {
        if (idGroup==-1L) {
            binding.group.text = getString(R.string.category_favorite)
        } else {
            val group = mAdapter.getGroup(idGroup)
            if (group != null) {
                binding.group.text = group.name
            }
        }
    }
}
