/*
 * Declares the middleware calls that Retrofit turns into HTTP requests, grouped into user, channel
 * and VOD calls. Each takes a query map and returns LiveData<Resource<T>>;
 * LiveDataCallAdapterFactory supplies that type, so a request only starts once the LiveData is
 * observed. That LiveData has the shape that createCall in NetworkResource and
 * NetworkAndDBBoundResource returns. The response type chosen for each method decides the model
 * class the body is parsed into.
 */
package md.idc.iptv.repository.api

import androidx.lifecycle.LiveData
import md.idc.iptv.repository.api.network.Resource
import md.idc.iptv.repository.model.AccountResponse
import md.idc.iptv.repository.model.BaseResponse
import md.idc.iptv.repository.model.ChannelList
import md.idc.iptv.repository.model.EpgCurrent
import md.idc.iptv.repository.model.EpgCurrentList
import md.idc.iptv.repository.model.EpgList
import md.idc.iptv.repository.model.GenreResponse
import md.idc.iptv.repository.model.LoginResponse
import md.idc.iptv.repository.model.MainTv
import md.idc.iptv.repository.model.MainVod
import md.idc.iptv.repository.model.SettingsResponse
import md.idc.iptv.repository.model.UrlResponse
import md.idc.iptv.repository.model.UserRatesResponse
import md.idc.iptv.repository.model.VodInfoResponse
import md.idc.iptv.repository.model.VodResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * The middleware calls, relative to Constants.URL_API ("<host>/api/json/"). Every parameter map
 * comes from RequestHelper and travels in the query string; calls that change state are POSTs.
 */
interface ApiServices {

    // User

    @POST("login")
    fun login(@QueryMap params: HashMap<String, String?>): LiveData<Resource<LoginResponse>>

    @GET("get_account")
    fun getAccount(@QueryMap params: HashMap<String, String?>): LiveData<Resource<AccountResponse>>

    @GET("settings")
    fun getSettings(@QueryMap params: HashMap<String, String?>): LiveData<Resource<SettingsResponse>>

    /** Also changes the parental code (var=pcode). */
    @POST("settings_set")
    fun setSettings(@QueryMap params: HashMap<String, String?>): LiveData<Resource<BaseResponse>>

    /** cmd=get_user_rates. */
    @GET("user_rates")
    fun getUserRates(@QueryMap params: HashMap<String, String?>): LiveData<Resource<UserRatesResponse>>

    /** cmd=set_user_rates. */
    @POST("user_rates")
    fun setUserRates(@QueryMap params: HashMap<String, String?>): LiveData<Resource<BaseResponse>>

    // Channels

    @GET("channels_list")
    fun getChannels(@QueryMap params: HashMap<String, String?>): LiveData<Resource<ChannelList>>

    /**
     * epg and epg_next both parse into EpgList, so one model serves both lists of programmes.
     */
    @GET("epg")
    fun getEpg(@QueryMap params: HashMap<String, String?>): LiveData<Resource<EpgList>>

    /** With cid. */
    @GET("epg_current")
    fun getEpgCurrent(@QueryMap params: HashMap<String, String?>): LiveData<Resource<EpgCurrent>>

    /** With cids. */
    @GET("epg_current")
    fun getEpgCurrentList(@QueryMap params: HashMap<String, String?>): LiveData<Resource<EpgCurrentList>>

    @GET("epg_next")
    fun getEpgNext(@QueryMap params: HashMap<String, String?>): LiveData<Resource<EpgList>>

    @GET("main_tv")
    fun getMainTv(@QueryMap params: HashMap<String, String?>): LiveData<Resource<MainTv>>

    /**
     * get_url, teleteka_url and vod_getUrl all parse into the same UrlResponse, so the player
     * reads a stream address the same way whatever its source.
     */
    @GET("get_url")
    fun getUrl(@QueryMap params: HashMap<String, String?>): LiveData<Resource<UrlResponse>>

    @GET("teleteka_url")
    fun getTeletekaUrl(@QueryMap params: HashMap<String, String?>): LiveData<Resource<UrlResponse>>

    /** cid adds a favourite, place removes one. */
    @POST("channel_favset")
    fun setChannelFavorite(@QueryMap params: HashMap<String, String?>): LiveData<Resource<BaseResponse>>

    // VOD

    @GET("main_vod")
    fun getMainVod(@QueryMap params: HashMap<String, String?>): LiveData<Resource<MainVod>>

    @GET("genres_url")
    fun getVodGenres(@QueryMap params: HashMap<String, String?>): LiveData<Resource<GenreResponse>>

    @GET("vod_list")
    fun getVod(@QueryMap params: HashMap<String, String?>): LiveData<Resource<VodResponse>>

    @GET("vod_info")
    fun getVodInfo(@QueryMap params: HashMap<String, String?>): LiveData<Resource<VodInfoResponse>>

    @GET("vod_getUrl")
    fun getVodUrl(@QueryMap params: HashMap<String, String?>): LiveData<Resource<UrlResponse>>

    /**
     * Adding and removing a VOD favourite are two separate POST paths; channel favourites use the
     * single channel_favset path for both.
     */
    @POST("vod_favadd")
    fun addVodFavorite(@QueryMap params: HashMap<String, String?>): LiveData<Resource<BaseResponse>>

    @POST("vod_favsub")
    fun delVodFavorite(@QueryMap params: HashMap<String, String?>): LiveData<Resource<BaseResponse>>
}
