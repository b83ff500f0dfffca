/*
 * Shows the channel groups in a vertical list and lets callers scroll to, or highlight, the group
 * that holds a given channel. On each resume it observes viewModel.channels again, after dropping
 * any earlier observation, and passes successful data to the adapter. Loading states are ignored
 * and errors are logged. The binding exists only between onCreateView and onDestroyView, while the
 * adapter and layout manager live as long as the fragment and are detached when the view goes.
 * Both ...ByIdChannel methods pick the first group whose id is not -1 and that contains the
 * channel, and fall back to position 0.
 */
package md.idc.iptv.ui.mobile.groups

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import md.idc.iptv.App
import md.idc.iptv.databinding.FragmentGroupBinding
import md.idc.iptv.repository.api.network.Resource
import md.idc.iptv.repository.model.Group
import md.idc.iptv.repository.model.GroupWithChannels
import md.idc.iptv.ui.global.player.channels.PlayerAdapterManager
import md.idc.iptv.ui.view.HackyLinearLayoutManager

@AndroidEntryPoint
class GroupsFragment : Hilt_GroupsFragment() {

    private val viewModel: GroupsViewModel by viewModels()
    private var _binding: FragmentGroupBinding? = null
    /**
     * Throws when used outside the view's lifetime, so selectPosition must only be called while
     * the view exists.
     */
    private val binding get() = _binding!!
    /**
     * Kept so that getChannels can remove the previous observation before adding a new one. This
     * stops repeated resumes from stacking observers.
     */
    private var mChannels: LiveData<Resource<List<GroupWithChannels>>>? = null

    private val mAdapter: GroupsRecyclerAdapter = GroupsRecyclerAdapter(object : PlayerAdapterManager() {
        override fun getContext(): Activity? {
            return activity
        }
    })
    private val mLinearLayoutManager = HackyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    private val mHandler = Handler(Looper.getMainLooper())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentGroupBinding.inflate(inflater, container, false)
        binding.list.layoutManager = mLinearLayoutManager
        binding.list.adapter = mAdapter
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter and layout manager lets the destroyed view hierarchy go while the
        // fragment keeps both objects for its next view.
        binding.list.adapter = null
        binding.list.layoutManager = null
        _binding = null
    }

    private fun getChannels() {
        mChannels?.removeObservers(this)
        val channels = viewModel.channels
        mChannels = channels
        // The observer is tied to the fragment's own lifecycle, so it receives updates only while
        // the fragment is at least started.
        channels.observe(this) { resource: Resource<List<GroupWithChannels>> ->
            if (resource.status.isLoading)
                return@observe
            if (resource.status.isSuccessful)
                resource.data?.let { loadChannels(it) }
            else if (resource.status.isError)
                App.logError(resource.errorMessage)
        }
    }

    private fun loadChannels(list: List<GroupWithChannels>) {
        mAdapter.setData(list)
        // The refresh runs in the same message as the data change.
        mAdapter.notifyDataSetChanged()
    }

    fun getItem(position: Int): Group? {
        return mAdapter.getItem(position)
    }

    override fun onResume() {
        super.onResume()
        getChannels()
    }

    fun scrollToPosition(position: Int) {
        // An offset of 0 puts the target group flush with the top edge of the list.
        mLinearLayoutManager.scrollToPositionWithOffset(position, 0)
    }

    fun scrollToPositionByIdChannel(idChannel: Long) {
        var position = 0
        if (mAdapter.itemCount > 0) {
            for (i in 0 until mAdapter.itemCount) {
                val group = mAdapter.getItem(i)
                var found = false
                if (group != null)
                    // A group with id -1 is skipped even if it contains the channel. For example,
                    // with [group -1 holding 5, group 3 holding 5], searching for 5 gives position
                    // 1.
                    for (j in group.channels!!.indices)
                        if ((group.channels!![j]!!.idChannel == idChannel) && (group.id != -1L)) {
                            found = true
                            break
                        }
                if (found) {
                    position = i
                    break
                }
            }
        }
        // When no group matches, or the list is empty, the list scrolls to position 0.
        scrollToPosition(position)
    }

    fun selectPosition(position: Int) {
        mAdapter.setSelected(position)
        binding.list.smoothScrollToPosition(position)
        // Posting defers the rebind to a later main-thread message, after the smooth scroll has
        // started, so rows are redrawn with the new selected position.
        mHandler.post { mAdapter.notifyDataSetChanged() }
    }

    fun selectPositionByIdChannel(idChannel: Long) {
        var position = 0
        if (mAdapter.itemCount > 0) {
            for (i in 0 until mAdapter.itemCount) {
                val group = mAdapter.getItem(i)
                var found = false
                if (group != null)
                    for (j in group.channels!!.indices)
                        if ((group.channels!![j]!!.idChannel == idChannel) && (group.id != -1L)) {
                            found = true
                            break
                        }
                if (found) {
                    position = i
                    break
                }
            }
        }
        // Uses the same search as scrollToPositionByIdChannel, but highlights the group as well as
        // scrolling to it.
        selectPosition(position)
    }
}
