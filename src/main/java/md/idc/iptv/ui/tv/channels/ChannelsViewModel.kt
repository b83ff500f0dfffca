/*
 * Turns each request from the TV channels screen into a repository call. A request method stores
 * its arguments in a private MutableLiveData, and the matching observable uses switchMap to swap
 * in the LiveData the repository returns for them. A new request replaces the earlier source, so
 * observers see only the latest results, and nothing is fetched until an observable has an active
 * observer. The request methods assign value, so they must run on the main thread.
 */
package md.idc.iptv.ui.tv.channels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import md.idc.iptv.repository.model.EpgCurrentList
import md.idc.iptv.repository.repo.channels.ChannelsRepository
import md.idc.iptv.repository.repo.user.UserRepository
import md.idc.iptv.utils.helpers.TimeHelper

class ChannelsViewModel(private val channelsRepository: ChannelsRepository, private val userRepository: UserRepository) : ViewModel() {
    private val mutableEpgCurrentParam = MutableLiveData<List<Long>>()
    private val mutableLoadParam = MutableLiveData<Long>()
    private val mutableEpgParam = MutableLiveData<EpgParam>()
    private val mutableUrlParam = MutableLiveData<UrlParam>()
    private val mutableEpgNextParam = MutableLiveData<EpgNextParam>()
    private val mutableAddFavoriteParam = MutableLiveData<Long>()
    private val mutableDelFavoriteParam = MutableLiveData<Int>()

    /**
     * channelsObservable and settingsObservable both follow mutableLoadParam, so one load() call
     * refreshes the channel list and the stream_standard setting together.
     */
    val channelsObservable = mutableLoadParam.switchMap  {
        channelsRepository.getChannels(true)
    }

    val epgCurrentObservable = mutableEpgCurrentParam.switchMap {
        channelsRepository.getEpgCurrentList(it)
    }

    val epgNextObservable = mutableEpgNextParam.switchMap {
        // Always passes a fixed count of 3, with gmt left null unless the caller supplies a time.
        channelsRepository.getEpgCurrentNext(it.idChannel, 3, it.gmt)
    }

    val epgObservable = mutableEpgParam.switchMap {
        channelsRepository.getEpg(it.idChannel, it.date)
    }

    val urlObservable = mutableUrlParam.switchMap {
        channelsRepository.getUrl(it.idChannel, it.gmt, it.protectCode)
    }

    /**
     * Adding passes the channel id as the second argument, and deleting passes the favourite id as
     * the first, with null in the other slot.
     */
    val addFavoriteObservable = mutableAddFavoriteParam.switchMap {
        channelsRepository.setFavorite(null, it)
    }

    val delFavoriteObservable = mutableDelFavoriteParam.switchMap {
        channelsRepository.setFavorite(it, null)
    }

    val settingsObservable = mutableLoadParam.switchMap  {
        userRepository.getSettings("stream_standard")
    }

    fun load() {
        // Every call, even a repeated one, emits a new value and restarts both loads.
        mutableLoadParam.value = TimeHelper.getTime()
    }

    fun getEpgCurrent(list: List<Long>) {
        mutableEpgCurrentParam.value = list
    }

    fun getEpgNext(idChannel: Long, gmt: Long? = null) {
        mutableEpgNextParam.value = EpgNextParam(idChannel, gmt)
    }

    fun getEpg(idChannel: Long, date: String) {
        mutableEpgParam.value = EpgParam(idChannel, date)
    }

    fun getUrl(idChannel: Long, gmt: Long?, protectCode: String?) {
        mutableUrlParam.value = UrlParam(idChannel, gmt, protectCode)
    }

    fun addFavorite(idChannel: Long) {
        mutableAddFavoriteParam.value = idChannel
    }

    fun delFavorite(favoriteId: Int) {
        mutableDelFavoriteParam.value = favoriteId
    }

    fun updateCurrentEpg(data: EpgCurrentList) {
        channelsRepository.updateCurrentEpg(data)
    }

    inner class UrlParam(val idChannel: Long, val gmt: Long?, val protectCode: String?)
    inner class EpgParam(val idChannel: Long, val date: String)
    inner class EpgNextParam(val idChannel: Long, val gmt: Long?)
}
