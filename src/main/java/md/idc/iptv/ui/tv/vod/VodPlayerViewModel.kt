/*
 * Sends player actions to the repository: favorite toggles become add or remove requests, and
 * getUrl asks for the playback address of an item and an optional episode. Each private input
 * LiveData drives exactly one switchMap, so only the latest request per stream is observed and
 * earlier sources are dropped.
 */
package md.idc.iptv.ui.tv.vod

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import md.idc.iptv.repository.api.network.Resource
import md.idc.iptv.repository.model.BaseResponse
import md.idc.iptv.repository.model.UrlResponse
import md.idc.iptv.repository.repo.vod.VodRepository

class VodPlayerViewModel constructor(private val vodRepository: VodRepository) : ViewModel() {
    private val mutableAddFavoriteParam = MutableLiveData<Long>()
    private val mutableDelFavoriteParam = MutableLiveData<Long>()
    private val mutableUrlParam = MutableLiveData<UrlParam>()

    val addFavoriteObservable: LiveData<Resource<BaseResponse>> =
        mutableAddFavoriteParam.switchMap {
            vodRepository.addFavorite(it)
        }

    val delFavoriteObservable: LiveData<Resource<BaseResponse>> =
        mutableDelFavoriteParam.switchMap {
            vodRepository.delFavorite(it)
        }

    val urlObservable: LiveData<Resource<UrlResponse>> = mutableUrlParam.switchMap {
        vodRepository.getUrl(it.id, it.episode)
    }


    fun setFavorite(vodId: Long, isAdd: Boolean) {
        if (isAdd) {
            mutableAddFavoriteParam.value = vodId
        } else {
            mutableDelFavoriteParam.value = vodId
        }
    }

    /**
     * A null episode is passed through unchanged to the repository. Each call sets a new UrlParam,
     * so the switchMap lambda runs again even for a repeated id and episode.
     */
    fun getUrl(vodId: Long, episode: Int?) {
        mutableUrlParam.value = UrlParam(vodId, episode)
    }

    /**
     * Bundles the two arguments into the single value that switchMap carries.
     */
    inner class UrlParam(val id: Long, val episode: Int?)
}
