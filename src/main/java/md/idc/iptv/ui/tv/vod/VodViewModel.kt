/*
 * Feeds the home screen: load requests the main content and the genre list together, and search
 * sends a paged, filtered catalog query. Every result is published as a Resource through LiveData.
 * The load input carries a time value that only acts as a trigger.
 */
package md.idc.iptv.ui.tv.vod

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import md.idc.iptv.repository.api.network.Resource
import md.idc.iptv.repository.model.GenreResponse
import md.idc.iptv.repository.model.MainVod
import md.idc.iptv.repository.model.VodResponse
import md.idc.iptv.repository.repo.vod.VodRepository
import md.idc.iptv.utils.helpers.TimeHelper

class VodViewModel constructor(private val vodRepository: VodRepository) : ViewModel() {
    private val mutableLoadParam = MutableLiveData<Long>()
    private val mutableSearchParam = MutableLiveData<SearchParam>()

    /**
     * dataObservable and genresObservable switch on the same input, so one load call reissues both
     * requests. The lambdas ignore the value itself.
     */
    val dataObservable: LiveData<Resource<MainVod>> = mutableLoadParam.switchMap {
        vodRepository.getMain()
    }

    val genresObservable: LiveData<Resource<GenreResponse>> = mutableLoadParam.switchMap {
        vodRepository.getGenres()
    }

    val searchObservable: LiveData<Resource<VodResponse>> = mutableSearchParam.switchMap {
        vodRepository.getVod(it.type, it.page, it.genre, it.count, it.query)
    }

    fun load() {
        // Each call sets a new value on the shared input, which reruns both switchMap lambdas.
        mutableLoadParam.value = TimeHelper.getTime()
    }

    fun search(type: String, page: Int, genre: String, count: Int, query: String) {
        mutableSearchParam.value = SearchParam(type, page, genre, count, query)
    }

    /**
     * Groups the five query arguments into the single value that switchMap carries.
     */
    inner class SearchParam(
        val type: String,
        val page: Int,
        val genre: String,
        val count: Int,
        val query: String
    )
}
