/*
 * Turns player requests into VodRepository calls through LiveData switchMap. Setting a parameter
 * value starts the matching repository call, and observers receive its Resource stream. Each new
 * value switches to a fresh repository LiveData and drops the previous one. Calls only run while
 * the observable is observed.
 */
package md.idc.iptv.ui.tv.vod_player

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import md.idc.iptv.repository.api.network.Resource
import md.idc.iptv.repository.model.BaseResponse
import md.idc.iptv.repository.model.UrlResponse
import md.idc.iptv.repository.repo.vod.VodRepository

class VodPlayerViewModel(
    private val vodRepository: VodRepository
) : ViewModel() {

    private val mutableUrlParam = MutableLiveData<UrlParam>()
    val urlObservable: LiveData<Resource<UrlResponse>> = mutableUrlParam.switchMap { param ->
        vodRepository.getUrl(param.id, param.episode)
    }

    fun getUrl(id: Long, episode: Int?) {
        mutableUrlParam.value = UrlParam(id, episode)
    }

    inner class UrlParam(
        val id: Long,
        val episode: Int?
    )

    private val mutableAddFavoriteParam = MutableLiveData<Long>()
    val addFavoriteObservable: LiveData<Resource<BaseResponse>> = mutableAddFavoriteParam.switchMap { id ->
        vodRepository.addFavorite(id)
    }
    private val mutableDelFavoriteParam = MutableLiveData<Long>()
    val delFavoriteObservable: LiveData<Resource<BaseResponse>> = mutableDelFavoriteParam.switchMap { id ->
        vodRepository.delFavorite(id)
    }

    /**
     * true adds the favourite and false removes it. Each direction has its own source, so the add
     * and delete observables report separately.
     */
    fun setFavorite(id: Long, bool: Boolean) {
        if (bool)
            mutableAddFavoriteParam.value = id
        else
            mutableDelFavoriteParam.value = id
    }
}
