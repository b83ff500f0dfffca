/*
 * Exposes channel, programme guide, stream URL and favourite operations by passing each call
 * straight to ChannelsRepository and returning its LiveData of Resource. Nothing is stored in the
 * view model, so every call goes to the repository again.
 */
package md.idc.iptv.ui.global.player.channels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import md.idc.iptv.repository.api.network.Resource
import md.idc.iptv.repository.model.BaseResponse
import md.idc.iptv.repository.model.Epg
import md.idc.iptv.repository.model.GroupWithChannels
import md.idc.iptv.repository.model.UrlResponse
import md.idc.iptv.repository.repo.channels.ChannelsRepository

class PlayerChannelViewModel(
    private val channelsRepository: ChannelsRepository,
) : ViewModel() {

    private fun channels(withFavorites: Boolean): LiveData<Resource<List<GroupWithChannels>>> =
        channelsRepository.getChannels(withFavorites)
    /**
     * withFavorites is false when the caller leaves it out.
     */
    fun getChannels(withFavorites: Boolean = false) = channels(withFavorites)

    private fun epg(channelId: Long, date: String): LiveData<Resource<List<Epg>>> =
        channelsRepository.getEpg(channelId, date)
    fun getEpg(channelId: Long, date: String) = epg(channelId, date)

    private fun url(channelId: Long, epgId: Long?, date: String?): LiveData<Resource<UrlResponse>> =
        channelsRepository.getUrl(channelId, epgId, date)

    fun getUrl(channelId: Long, epgId: Long?, date: String?) =
        url(channelId, epgId, date)

    private fun teleteka(id: String): LiveData<Resource<UrlResponse>> =
        channelsRepository.getTeletekaUrl(id)
    fun getTeletekaUrl(id: String) = teleteka(id)

    /**
     * Removing passes the favourite id and a null channel id, and adding below does the reverse,
     * so each call sets only one of the two arguments.
     */
    private fun del(id: Int): LiveData<Resource<BaseResponse>> =
        channelsRepository.setFavorite(id, null)
    fun delFavorite(id: Int) = del(id)

    private fun add(channelId: Long): LiveData<Resource<BaseResponse>> =
        channelsRepository.setFavorite(null, channelId)
    fun addFavorite(channelId: Long) = add(channelId)

}
