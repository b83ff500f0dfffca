/*
 * Exposes the repository's channel list as LiveData. Each load() posts a new timestamp, and
 * switchMap answers it with a fresh getChannels() call; the timestamp itself is unused.
 */
package md.idc.iptv.ui.mobile.channels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import md.idc.iptv.repository.api.network.Resource
import md.idc.iptv.repository.model.GroupWithChannels
import md.idc.iptv.repository.repo.channels.ChannelsRepository
import md.idc.iptv.utils.helpers.TimeHelper

class ChannelsViewModel(private val channelsRepository: ChannelsRepository) : ViewModel() {
    private val mutableLoadParam: MutableLiveData<Long> = MutableLiveData()

    val channelsObservable: LiveData<Resource<List<GroupWithChannels>>> = Transformations.switchMap(mutableLoadParam) { param ->
        channelsRepository.getChannels()
    }

    fun load() {
        // Because each value is a new time, repeated calls keep triggering a new query.
        mutableLoadParam.value = TimeHelper.getTime()
    }
}
