/*
 * Passes the repository's genre and VOD-list LiveData to the activity without changing the
 * arguments. It keeps no state of its own, so each call returns whatever LiveData the repository
 * hands back, and the activity observes that.
 */
package md.idc.iptv.ui.mobile.vod

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import md.idc.iptv.repository.api.network.Resource
import md.idc.iptv.repository.model.GenreResponse
import md.idc.iptv.repository.model.VodResponse
import md.idc.iptv.repository.repo.vod.VodRepository

@HiltViewModel
class VodViewModel @Inject constructor(private val vodRepository: VodRepository) : ViewModel() {
    private fun genres(): LiveData<Resource<GenreResponse>> {
        return vodRepository.getGenres()
    }

    private fun vod(type: String, page: Int, genre: String, limit: Int, query: String): LiveData<Resource<VodResponse>> {
        return vodRepository.getVod(type, page, genre, limit, query)
    }

    fun getGenres() = genres()

    /**
     * limit is the page size; VodActivity passes 20.
     */
    fun getVod(type: String, page: Int, genre: String, limit: Int, query: String) = vod(type, page, genre, limit, query)
}
