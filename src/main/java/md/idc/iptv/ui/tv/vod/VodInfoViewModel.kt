/*
 * Turns item ids from load and setFavorite into repository requests for item details and for
 * adding or removing a favorite. Each request's Resource is exposed through its own LiveData. Each
 * input LiveData drives one switchMap, so a new id replaces the previous request's source. Nothing
 * is fetched until an observer is attached and an id has been set.
 */
package md.idc.iptv.ui.tv.vod

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import md.idc.iptv.repository.api.network.Resource
import md.idc.iptv.repository.model.BaseResponse
import md.idc.iptv.repository.model.VodInfoResponse
import md.idc.iptv.repository.repo.vod.VodRepository

class VodInfoViewModel constructor(private val vodRepository: VodRepository) : ViewModel() {
    private val mutableLoadParam = MutableLiveData<Long>()
    private val mutableAddFavoriteParam = MutableLiveData<Long>()
    private val mutableDelFavoriteParam = MutableLiveData<Long>()

    val infoObservable: LiveData<Resource<VodInfoResponse>> = mutableLoadParam.switchMap {
        vodRepository.getVodInfo(it)
    }

    val addFavoriteObservable: LiveData<Resource<BaseResponse>> =
        mutableAddFavoriteParam.switchMap {
            vodRepository.addFavorite(it)
        }

    val delFavoriteObservable: LiveData<Resource<BaseResponse>> =
        mutableDelFavoriteParam.switchMap {
            vodRepository.delFavorite(it)
        }

    fun load(vodId: Long) {
        mutableLoadParam.value = vodId
    }

    /**
     * Adding and removing go to separate streams, so a caller has to observe both observables to
     * see the outcome of either action.
     */
    fun setFavorite(vodId: Long, isAdd: Boolean) {
        if (isAdd) {
            mutableAddFavoriteParam.value = vodId
        } else {
            mutableDelFavoriteParam.value = vodId
        }
    }
}
