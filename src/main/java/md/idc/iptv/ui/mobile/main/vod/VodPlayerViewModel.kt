/*
 * Requests a stream URL for a VOD id and optional episode: getUrl sets the pair, and the
 * observable switches to the repository LiveData for it.
 */
package md.idc.iptv.ui.mobile.main.vod

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import md.idc.iptv.repository.api.network.Resource
import md.idc.iptv.repository.model.UrlResponse
import md.idc.iptv.repository.repo.vod.VodRepository

class VodPlayerViewModel(private val vodRepository: VodRepository) : ViewModel() {

    private val mutableUrlParam = MutableLiveData<UrlParam>()

    /**
     * Each new pair drops the previous repository source, so observers see only the latest
     * request's results.
     */
    private val urlObservable: LiveData<Resource<UrlResponse>> = mutableUrlParam.switchMap { input ->
        vodRepository.getUrl(input.id, input.episode)
    }

    fun getUrl(id: Long, episode: Int?) {
        mutableUrlParam.value = UrlParam(id, episode)
    }

    fun getUrlObservable(): LiveData<Resource<UrlResponse>> {
        return urlObservable
    }

    inner class UrlParam(val id: Long, val episode: Int?)
}
