/*
 * Gives the groups screen the channel list, grouped by category, by passing the call straight to
 * ChannelsRepository.getChannels.
 */
package md.idc.iptv.ui.mobile.groups

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import md.idc.iptv.repository.api.network.Resource
import md.idc.iptv.repository.model.GroupWithChannels
import md.idc.iptv.repository.repo.channels.ChannelsRepository

@HiltViewModel
class GroupsViewModel @Inject constructor(private val channelsRepository: ChannelsRepository) : ViewModel() {
    private fun channels(): LiveData<Resource<List<GroupWithChannels>>> {
        return channelsRepository.getChannels()
    }

    /**
     * Each read calls getChannels again; this class keeps no reference to the result.
     */
    val channels: LiveData<Resource<List<GroupWithChannels>>>
        get() = channels()
}
