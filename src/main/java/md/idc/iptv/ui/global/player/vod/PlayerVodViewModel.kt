/*
 * Forwards a film id and an optional episode to VodRepository.getUrl and returns that LiveData
 * unchanged. The view model keeps no state besides the repository.
 */
package md.idc.iptv.ui.global.player.vod

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import md.idc.iptv.repository.api.network.Resource
import md.idc.iptv.repository.model.UrlResponse
import md.idc.iptv.repository.repo.vod.VodRepository

class PlayerVodViewModel(
    private val vodRepository: VodRepository,
) : ViewModel() {

    /**
     * episode is 1-based; null asks for the film itself.
     */
    fun getUrl(vodId: Long, episode: Int?): LiveData<Resource<UrlResponse>> =
        vodRepository.getUrl(vodId, episode)
}
