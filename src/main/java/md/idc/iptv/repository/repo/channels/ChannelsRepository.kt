/*
 * Builds LiveData streams of Resource-wrapped results for channels, programme guide data, stream
 * URLs and favourites. Request parameters come from RequestHelper and are captured before each
 * anonymous resource object is created. Channel lists and per-day guides go through
 * NetworkAndDBBoundResource, whose hooks read the DAO, decide whether to fetch, call ApiServices
 * and store the response. Every other call uses NetworkResource and supplies only the network
 * call.
 */
package md.idc.iptv.repository.repo.channels

import androidx.lifecycle.LiveData
import md.idc.iptv.repository.api.ApiServices
import md.idc.iptv.repository.api.network.NetworkAndDBBoundResource
import md.idc.iptv.repository.api.network.NetworkResource
import md.idc.iptv.repository.api.network.Resource
import md.idc.iptv.repository.db.channels.ChannelsDao
import md.idc.iptv.repository.model.BaseResponse
import md.idc.iptv.repository.model.ChannelList
import md.idc.iptv.repository.model.Epg
import md.idc.iptv.repository.model.EpgCurrent
import md.idc.iptv.repository.model.EpgCurrentList
import md.idc.iptv.repository.model.EpgList
import md.idc.iptv.repository.model.GroupWithChannels
import md.idc.iptv.repository.model.MainTv
import md.idc.iptv.repository.model.UrlResponse
import md.idc.iptv.utils.AppExecutors
import md.idc.iptv.utils.helpers.RequestHelper

class ChannelsRepository(
    private val channelsDao: ChannelsDao,
    private val apiServices: ApiServices,
    private val appExecutors: AppExecutors = AppExecutors()
) {

    fun getChannels(clearCache: Boolean = false): LiveData<Resource<List<GroupWithChannels>>> {
        val params = RequestHelper.prepareChannelList()
        return object : NetworkAndDBBoundResource<List<GroupWithChannels>, ChannelList>(appExecutors) {
            // The response's groups are stored through the DAO, and loadFromDb below reads groups
            // with their channels back from it.
            override fun saveCallResult(item: ChannelList) = channelsDao.insertChannels(item.groups)

            // Elvis binds tighter than ||, so this fetches when the cache is null or empty, or
            // when clearCache is set. With 3 cached groups and clearCache false, it returns false.
            override fun shouldFetch(data: List<GroupWithChannels>?): Boolean = data?.isEmpty() ?: true || clearCache

            override fun createCall(): LiveData<Resource<ChannelList>> = apiServices.getChannels(params)

            override fun loadFromDb(): LiveData<List<GroupWithChannels>> = channelsDao.getGroupsWithChannels()
        }.asLiveData()
    }

    fun getEpg(idChannel: Long, date: String): LiveData<Resource<List<Epg>>> {
        val params = RequestHelper.prepareEpg(idChannel.toString(), date)
        return object : NetworkAndDBBoundResource<List<Epg>, EpgList>(appExecutors) {
            // Rows are stored and read under the pair of channel id and date, so each day of each
            // channel is cached separately.
            override fun saveCallResult(item: EpgList) = channelsDao.insertEpg(idChannel, date, item.epg)

            // Unlike getChannels, there is no forced refresh: here a non-empty cached day is not
            // refetched.
            override fun shouldFetch(data: List<Epg>?): Boolean = data?.isEmpty() ?: true

            override fun createCall(): LiveData<Resource<EpgList>> = apiServices.getEpg(params)

            override fun loadFromDb(): LiveData<List<Epg>> = channelsDao.getEpg(idChannel, date)
        }.asLiveData()
    }

    fun getEpgCurrent(channelId: Long): LiveData<Resource<EpgCurrent>> {
        val params = RequestHelper.prepareEpgCurrent(channelId)
        // No DAO hooks are supplied, so this result is not cached by this repository.
        return object : NetworkResource<EpgCurrent>() {
            override fun createCall(): LiveData<Resource<EpgCurrent>> = apiServices.getEpgCurrent(params)
        }.asLiveData()
    }

    fun getEpgCurrentList(cids: List<Long>): LiveData<Resource<EpgCurrentList>> {
        // This uses the same helper name as getEpgCurrent but takes a list of channel ids instead
        // of one.
        val params = RequestHelper.prepareEpgCurrent(cids)
        return object : NetworkResource<EpgCurrentList>() {
            override fun createCall(): LiveData<Resource<EpgCurrentList>> = apiServices.getEpgCurrentList(params)
        }.asLiveData()
    }

    fun getEpgCurrentNext(channelId: Long, count: Int, nextId: Long?): LiveData<Resource<EpgList>> {
        val params = RequestHelper.prepareEpgNext(channelId, count, nextId)
        return object : NetworkResource<EpgList>() {
            override fun createCall(): LiveData<Resource<EpgList>> = apiServices.getEpgNext(params)
        }.asLiveData()
    }

    fun getMain(): LiveData<Resource<MainTv>> {
        val params = RequestHelper.prepareBase()
        return object : NetworkResource<MainTv>() {
            override fun createCall(): LiveData<Resource<MainTv>> = apiServices.getMainTv(params)

        }.asLiveData()
    }

    /**
     * archiveId and token are nullable and are passed unchanged to RequestHelper.
     */
    fun getUrl(channelId: Long, archiveId: Long?, token: String?): LiveData<Resource<UrlResponse>> {
        val params = RequestHelper.prepareGetUrl(channelId, archiveId, token)
        return object : NetworkResource<UrlResponse>() {
            override fun createCall(): LiveData<Resource<UrlResponse>> = apiServices.getUrl(params)

        }.asLiveData()
    }

    fun getTeletekaUrl(id: String): LiveData<Resource<UrlResponse>> {
        val params = RequestHelper.prepareGetTeletekaUrl(id)
        return object : NetworkResource<UrlResponse>() {
            override fun createCall(): LiveData<Resource<UrlResponse>> = apiServices.getTeletekaUrl(params)
        }.asLiveData()
    }

    fun setFavorite(id: Int?, groupId: Long?): LiveData<Resource<BaseResponse>> {
        val params = RequestHelper.prepareSetFavorite(id, groupId)
        return object : NetworkResource<BaseResponse>() {
            override fun createCall(): LiveData<Resource<BaseResponse>> = apiServices.setChannelFavorite(params)
        }.asLiveData()
    }

    /**
     * Calls the DAO directly on the caller's thread; unlike the cached flows, it does not go
     * through appExecutors.
     */
    fun updateCurrentEpg(data: EpgCurrentList) {
        channelsDao.updateCurrentEpg(data)
    }
}
