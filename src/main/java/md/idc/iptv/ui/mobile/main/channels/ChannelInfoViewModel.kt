/*
 * Turns request calls from the channel screen into LiveData streams. Each public method writes a
 * parameter into a private MutableLiveData, and switchMap maps that parameter to a repository call
 * whose LiveData the UI observes. Each stream follows only its latest request: a new parameter
 * drops the previous source. No repository call runs until something observes the matching
 * observable and its method has been called. Channels and settings share one trigger, so a load()
 * call refreshes both.
 */
package md.idc.iptv.ui.mobile.main.channels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import md.idc.iptv.repository.api.network.Resource
import md.idc.iptv.repository.model.BaseResponse
import md.idc.iptv.repository.model.Epg
import md.idc.iptv.repository.model.EpgList
import md.idc.iptv.repository.model.GroupWithChannels
import md.idc.iptv.repository.model.SettingsResponse
import md.idc.iptv.repository.model.UrlResponse
import md.idc.iptv.repository.repo.channels.ChannelsRepository
import md.idc.iptv.repository.repo.user.UserRepository

class ChannelInfoViewModel(private val channelsRepository: ChannelsRepository, private val userRepository: UserRepository) : ViewModel() {

    /**
     * Adding and deleting take ids of different types, Long and Int, and each reaches setFavorite
     * in a different argument slot.
     */
    val addFavoriteObservable: LiveData<Resource<BaseResponse>>
    val delFavoriteObservable: LiveData<Resource<BaseResponse>>

    private val mutableAddFavoriteParam = MutableLiveData<Long>()
    private val mutableDelFavoriteParam = MutableLiveData<Int>()


    // Расписание БЕЗ воспроизведения
    val epgObservable: LiveData<Resource<List<Epg>>>
    private val mutableEpgParam = MutableLiveData<EpgParam>()

    inner class EpgParam(
        val idChannel: Long,
        val date: String
    )

    // Текущая и Следующая передачи БЕЗ воспроизведения
    val epgNextObservable: LiveData<Resource<EpgList>>
    private val mutableEpgNextParam = MutableLiveData<EpgNextParam>()

    // Текущая и Следующая передачи С воспроизведением
    val epgNextAndPlayObservable: LiveData<Resource<EpgList>>
    private val mutableEpgNextAndPlayParam = MutableLiveData<EpgNextParam>()

    /**
     * Shared by epgNextObservable and epgNextAndPlayObservable; gmt is nullable here even though
     * getEpgNextAndPlay always supplies one.
     */
    inner class EpgNextParam(
        val idChannel: Long,
        val gmt: Long?
    )

    // URL для воспроизведения
    val urlObservable: LiveData<Resource<UrlResponse>>
    private val mutableUrlParam = MutableLiveData<UrlParam>()

    inner class UrlParam(
        val idChannel: Long,
        val gmt: Long?,
        val protectCode: String?
    )

    val channelsObservable: LiveData<Resource<List<GroupWithChannels>>>
    /**
     * Declared without a value because it is assigned in init, before the two switchMaps that read
     * it.
     */
    private val mutableLoadParam: MutableLiveData<Boolean>

    val settingsObservable: LiveData<Resource<SettingsResponse>>

    init {

        // The add id goes in setFavorite's second argument with the first null; delete below does
        // the reverse.
        addFavoriteObservable = Transformations.switchMap(mutableAddFavoriteParam) { channelsRepository.setFavorite(null, it) }

        delFavoriteObservable = Transformations.switchMap(mutableDelFavoriteParam) { channelsRepository.setFavorite(it, null) }

        // Расписание БЕЗ воспроизведения
        epgObservable = Transformations.switchMap(mutableEpgParam) { channelsRepository.getEpg(it.idChannel, it.date) }

        // Текущая и Следующая передачи БЕЗ воспроизведения
        epgNextObservable = Transformations.switchMap(mutableEpgNextParam) { channelsRepository.getEpgCurrentNext(it.idChannel, 1, it.gmt) }

        // Текущая и Следующая передачи С воспроизведением
        epgNextAndPlayObservable = Transformations.switchMap(mutableEpgNextAndPlayParam) { channelsRepository.getEpgCurrentNext(it.idChannel, 1, it.gmt) }

        // URL для воспроизведения
        urlObservable = Transformations.switchMap(mutableUrlParam) { channelsRepository.getUrl(it.idChannel, it.gmt, it.protectCode) }

        mutableLoadParam = MutableLiveData()
        // force goes straight to getChannels; setting the same value again still emits, so two
        // load(false) calls trigger two fetches.
        channelsObservable = Transformations.switchMap(mutableLoadParam) { channelsRepository.getChannels(it) }

        // The force flag is ignored here: every load() call also refetches the "stream_standard"
        // settings.
        settingsObservable = Transformations.switchMap(mutableLoadParam) { userRepository.getSettings("stream_standard") }
    }

    fun addFavorite(idChannel: Long) {
        mutableAddFavoriteParam.value = idChannel
    }

    fun delFavorite(id: Int) {
        mutableDelFavoriteParam.value = id
    }

    fun getEpg(idChannel: Long, date: String) {
        mutableEpgParam.value = EpgParam(idChannel, date)
    }

    /**
     * gmt defaults to null, so getEpgNext(id) requests the current and next programmes with no
     * time given.
     */
    fun getEpgNext(idChannel: Long, gmt: Long? = null) {
        mutableEpgNextParam.value = EpgNextParam(idChannel, gmt)
    }

    /**
     * Uses the same repository call as getEpgNext, but on a separate trigger, so observers of the
     * playing stream see only requests made here.
     */
    fun getEpgNextAndPlay(idChannel: Long, gmt: Long) {
        mutableEpgNextAndPlayParam.value = EpgNextParam(idChannel, gmt)
    }

    fun getUrl(idChannel: Long, gmt: Long?, protectCode: String?) {
        mutableUrlParam.value = UrlParam(idChannel, gmt, protectCode)
    }

    /**
     * Drives both channelsObservable and settingsObservable.
     */
    fun load(force: Boolean) {
        mutableLoadParam.value = force
    }
}
