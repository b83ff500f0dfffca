/*
 * Gives the Vod screens LiveData of Resource for each catalogue and favourite API call. Each
 * method builds its parameters with RequestHelper up front. An anonymous NetworkResource then
 * forwards them to the matching ApiServices method from createCall, and asLiveData returns the
 * observable. The only field is the injected ApiServices and no state is shared between calls, so
 * the methods can be called in any order and each returns its own LiveData.
 */
package md.idc.iptv.repository.repo.vod

import androidx.lifecycle.LiveData
import md.idc.iptv.repository.api.ApiServices
import md.idc.iptv.repository.api.network.NetworkResource
import md.idc.iptv.repository.api.network.Resource
import md.idc.iptv.repository.model.BaseResponse
import md.idc.iptv.repository.model.GenreResponse
import md.idc.iptv.repository.model.MainVod
import md.idc.iptv.repository.model.UrlResponse
import md.idc.iptv.repository.model.VodInfoResponse
import md.idc.iptv.repository.model.VodResponse
import md.idc.iptv.utils.helpers.RequestHelper

class VodRepository(private val apiServices: ApiServices) {

    /**
     * addFavorite and delFavorite take the same vodId and differ only in the helper and the
     * endpoint they use.
     */
    fun addFavorite(vodId: Long): LiveData<Resource<BaseResponse>> {
        val params = RequestHelper.prepareAddVodFavorite(vodId)
        return object : NetworkResource<BaseResponse>() {
            override fun createCall(): LiveData<Resource<BaseResponse>> {
                return apiServices.addVodFavorite(params)
            }
        }.asLiveData()
    }

    fun delFavorite(vodId: Long): LiveData<Resource<BaseResponse>> {
        val params = RequestHelper.prepareDelVodFavorite(vodId)
        return object : NetworkResource<BaseResponse>() {
            override fun createCall(): LiveData<Resource<BaseResponse>> {
                return apiServices.delVodFavorite(params)
            }
        }.asLiveData()
    }

    fun getGenres(): LiveData<Resource<GenreResponse>> {
        val params = RequestHelper.prepareVodGenres()
        return object : NetworkResource<GenreResponse>() {
            override fun createCall(): LiveData<Resource<GenreResponse>> {
                return apiServices.getVodGenres(params)
            }
        }.asLiveData()
    }

    /**
     * Sends only the base parameters from prepareBase, the same builder that getAccount in
     * UserRepository uses.
     */
    fun getMain(): LiveData<Resource<MainVod>> {
        val params = RequestHelper.prepareBase()
        return object : NetworkResource<MainVod>() {
            override fun createCall(): LiveData<Resource<MainVod>> {
                return apiServices.getMainVod(params)
            }
        }.asLiveData()
    }

    /**
     * The nullable index is handed to prepareGetVodUrl as it is, so how a null is encoded is left
     * to that helper.
     */
    fun getUrl(vodId: Long, index: Int?): LiveData<Resource<UrlResponse>> {
        val params = RequestHelper.prepareGetVodUrl(vodId, index)
        return object : NetworkResource<UrlResponse>() {
            override fun createCall(): LiveData<Resource<UrlResponse>> {
                return apiServices.getVodUrl(params)
            }
        }.asLiveData()
    }

    /**
     * page and limit are turned into strings here because prepareVod takes all its values as
     * strings; for example, page 2 and limit 20 become "2" and "20".
     */
    fun getVod(type: String, page: Int, genre: String, limit: Int, query: String): LiveData<Resource<VodResponse>> {
        val params = RequestHelper.prepareVod(type, page.toString(), genre, limit.toString(), query)
        return object : NetworkResource<VodResponse>() {
            override fun createCall(): LiveData<Resource<VodResponse>> {
                return apiServices.getVod(params)
            }
        }.asLiveData()
    }

    fun getVodInfo(vodId: Long): LiveData<Resource<VodInfoResponse>> {
        val params = RequestHelper.prepareVodInfo(vodId)
        return object : NetworkResource<VodInfoResponse>() {
            override fun createCall(): LiveData<Resource<VodInfoResponse>> {
                return apiServices.getVodInfo(params)
            }
        }.asLiveData()
    }
}
