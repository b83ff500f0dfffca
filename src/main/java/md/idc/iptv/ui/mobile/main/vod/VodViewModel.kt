/*
 * Drives the VOD screen: load fires both the main-page fetch and the genre fetch from one shared
 * trigger, and search fires a paged, filtered VOD query. The exposed observables switchMap each
 * trigger onto repository LiveData, so a fetch starts only once a trigger is set and something
 * observes the result.
 */
package md.idc.iptv.ui.mobile.main.vod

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

class VodViewModel(private val vodRepository: VodRepository) : ViewModel() {

    private val mutableLoadParam = MutableLiveData<Long>()
    private val mutableSearchParam = MutableLiveData<SearchParam>()
    private val dataObservable: LiveData<Resource<MainVod>> = mutableLoadParam.switchMap {
        vodRepository.getMain()
    }
    private val genresObservable: LiveData<Resource<GenreResponse>> = mutableLoadParam.switchMap {
        vodRepository.getGenres()
    }
    /**
     * The count argument becomes the repository's limit; a new search replaces the previous
     * source, so an earlier page's results stop reaching observers.
     */
    private val searchObservable: LiveData<Resource<VodResponse>> = mutableSearchParam.switchMap { input ->
        vodRepository.getVod(
            type = input.type,
            page = input.page,
            genre = input.genre,
            limit = input.count,
            query = input.query
        )
    }

    fun load() {
        // Neither switchMap reads this Long; only the set matters, and each set makes both call
        // the repository again.
        mutableLoadParam.value = TimeHelper.getTime()
    }

    fun getDataObservable(): LiveData<Resource<MainVod>> {
        return dataObservable
    }

    fun getGenresObservable(): LiveData<Resource<GenreResponse>> {
        return genresObservable
    }

    fun search(type: String, page: Int, genre: String, count: Int, query: String) {
        mutableSearchParam.value = SearchParam(type, page, genre, count, query)
    }

    fun getSearchObservable(): LiveData<Resource<VodResponse>> {
        return searchObservable
    }

    inner class SearchParam(
        val type: String,
        val page: Int,
        val genre: String,
        val count: Int,
        val query: String
    )
}
