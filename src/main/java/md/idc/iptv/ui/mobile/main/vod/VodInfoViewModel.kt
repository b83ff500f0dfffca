/*
 * Turns ids passed to load and setFavorite into repository calls. Each of the three id LiveData
 * values is switchMapped to a repository LiveData, so a new id drops the earlier source and
 * observers see only the latest call's result. A call only starts while its observable has an
 * active observer.
 */
package md.idc.iptv.ui.mobile.main.vod

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import md.idc.iptv.repository.repo.vod.VodRepository

class VodInfoViewModel(
        private val vodRepository: VodRepository
): ViewModel() {
    private val mutableLoadParam = MutableLiveData<Long>()
    private val mutableAddFavoriteParam = MutableLiveData<Long>()
    private val mutableDelFavoriteParam = MutableLiveData<Long>()

    val infoObservable = mutableLoadParam.switchMap {
        vodRepository.getVodInfo(it)
    }

    val addFavoriteObservable = mutableAddFavoriteParam.switchMap {
        vodRepository.addFavorite(it)
    }

    val delFavoriteObservable = mutableDelFavoriteParam.switchMap {
        vodRepository.delFavorite(it)
    }

    fun load(id: Long) {
        mutableLoadParam.value = id
    }

    fun setFavorite(id: Long, isFavorite: Boolean) {
        if (isFavorite) {
            mutableAddFavoriteParam.value = id
        } else {
            mutableDelFavoriteParam.value = id
        }
    }
}
