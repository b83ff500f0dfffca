/*
 * Turns calls from the screen into repository requests. Each call writes an id into its own
 * MutableLiveData, and switchMap swaps in the LiveData the repository returns for that id.
 * Observers of each public stream therefore see the Resource states of the latest request only.
 * Loading, adding a favorite and removing one are kept in three independent streams, so the screen
 * observes each separately.
 */
package md.idc.iptv.ui.tv.vod_info

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import md.idc.iptv.repository.api.network.Resource
import md.idc.iptv.repository.model.BaseResponse
import md.idc.iptv.repository.model.VodInfoResponse
import md.idc.iptv.repository.repo.vod.VodRepository

class VodInfoViewModel(
    private val vodRepository: VodRepository
) : ViewModel() {

    private val mutableLoadParam = MutableLiveData<Long>()

    val infoObservable: LiveData<Resource<VodInfoResponse>> =
        Transformations.switchMap(mutableLoadParam) {
            // Each new id switches to a new repository source, and emissions from the previous
            // source stop reaching observers.
            vodRepository.getVodInfo(it)
        }

    private val mutableAddFavoriteParam = MutableLiveData<Long>()

    val addFavoriteObservable: LiveData<Resource<BaseResponse>> =
        Transformations.switchMap(mutableAddFavoriteParam) {
            vodRepository.addFavorite(it)
        }

    private val mutableDelFavoriteParam = MutableLiveData<Long>()

    val delFavoriteObservable: LiveData<Resource<BaseResponse>> =
        Transformations.switchMap(mutableDelFavoriteParam) {
            vodRepository.delFavorite(it)
        }

    fun load(id: Long) {
        mutableLoadParam.value = id
    }

    /**
     * pos = true writes to the add stream and false to the remove stream. Only the matching
     * observable emits.
     */
    fun setFavorite(id: Long, pos: Boolean) {
        if (pos) {
            mutableAddFavoriteParam.value = id
        } else {
            mutableDelFavoriteParam.value = id
        }
    }
}
