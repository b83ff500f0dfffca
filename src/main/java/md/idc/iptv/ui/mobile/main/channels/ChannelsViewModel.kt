/*
 * Holds one MutableLiveData trigger per request kind; each public call sets a trigger, and the
 * matching observable is a switchMap over it, so each new value fetches a new LiveData from
 * ChannelsRepository. Observers see only the result of the latest request of each kind.
 * updateCurrentEpg bypasses the triggers and goes straight to the repository.
 */
package md.idc.iptv.ui.mobile.main.channels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import md.idc.iptv.repository.model.EpgCurrentList
import md.idc.iptv.repository.repo.channels.ChannelsRepository
import md.idc.iptv.utils.helpers.TimeHelper

class ChannelsViewModel(private val channelsRepository: ChannelsRepository) : ViewModel() {

    private val mutableLoadParam = MutableLiveData<Long>()
    private val mutableEpgCurrentParam = MutableLiveData<List<Long>>()
    private val mutableAddFavoriteParam = MutableLiveData<Long?>()
    private val mutableDelFavoriteParam = MutableLiveData<Int?>()

    /**
     * The trigger value, the current time, is ignored; every load calls getChannels(true).
     */
    val channelsObservable = mutableLoadParam.switchMap {
        channelsRepository.getChannels(true)
    }
    val epgCurrentObservable = mutableEpgCurrentParam.switchMap {
        channelsRepository.getEpgCurrentList(it!!)
    }
    /**
     * Adding passes the id as the second argument of setFavorite, and deleting passes it as the
     * first, with the other argument left null.
     */
    val addFavoriteObservable = mutableAddFavoriteParam.switchMap {
        channelsRepository.setFavorite(null, it)
    }
    val delFavoriteObservable = mutableDelFavoriteParam.switchMap {
        channelsRepository.setFavorite(it, null)
    }

    fun load() {
        mutableLoadParam.value = TimeHelper.getTime()
    }

    fun getEpgCurrent(cids: List<Long>) {
        mutableEpgCurrentParam.value = cids
    }

    fun addFavorite(cid: Long) {
        mutableAddFavoriteParam.value = cid
    }

    fun delFavorite(cid: Int) {
        mutableDelFavoriteParam.value = cid
    }

    fun updateCurrentEpg(data: EpgCurrentList) {
        channelsRepository.updateCurrentEpg(data)
    }
}
