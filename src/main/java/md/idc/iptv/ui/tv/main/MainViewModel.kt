/*
 * Supplies MainActivity with home-screen data and current-programme EPG as LiveData. Each stream
 * is driven by a trigger LiveData, and every value set on a trigger makes switchMap fetch a new
 * LiveData from ChannelsRepository.
 */
package md.idc.iptv.ui.tv.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import md.idc.iptv.repository.api.network.Resource
import md.idc.iptv.repository.model.EpgCurrent
import md.idc.iptv.repository.model.MainTv
import md.idc.iptv.repository.repo.channels.ChannelsRepository
import md.idc.iptv.utils.helpers.TimeHelper

@HiltViewModel
class MainViewModel @Inject constructor(private val channelsRepository: ChannelsRepository): ViewModel() {
    private val mutableLoadParam: MutableLiveData<Long> = MutableLiveData()
    private val mutableEpgParam: MutableLiveData<Long> = MutableLiveData()

    /**
     * The timestamp itself is ignored. Setting it only starts a new getMain request, and switchMap
     * stops following the previous source.
     */
    private val dataObservable: LiveData<Resource<MainTv>> = mutableLoadParam.switchMap {
        channelsRepository.getMain()
    }
    private val epgObservable: LiveData<Resource<EpgCurrent>> = mutableEpgParam.switchMap {
        // Each channel id set through getEpg starts a getEpgCurrent request for that id.
        channelsRepository.getEpgCurrent(it)
    }

    fun getDataObservable(): LiveData<Resource<MainTv>> {
        return dataObservable
    }

    fun getEpgObservable(): LiveData<Resource<EpgCurrent>> {
        return epgObservable
    }

    fun load() {
        // Uses the current time as the trigger value, so each call sets a new value.
        mutableLoadParam.value = TimeHelper.getTime()
    }

    fun getEpg(idChannel: Long) {
        mutableEpgParam.value = idChannel
    }
}
