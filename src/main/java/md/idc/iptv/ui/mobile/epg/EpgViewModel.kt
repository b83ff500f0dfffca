/*
 * Each getEpg call replaces the parameter, and switchMap moves epgObservable to the repository's
 * LiveData for that channel and date, so observers get only the latest request's results.
 */
package md.idc.iptv.ui.mobile.epg

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import md.idc.iptv.repository.repo.channels.ChannelsRepository

class EpgViewModel(
    private val channelsRepository: ChannelsRepository
) : ViewModel() {

    inner class EpgParam(val idChannel: Long, val date: String)

    private val mutableEpgParam = MutableLiveData<EpgParam>()
    val epgObservable = mutableEpgParam.switchMap { param -> channelsRepository.getEpg(param.idChannel, param.date) }

    fun getEpg(idChannel: Long, date: String) {
        mutableEpgParam.value = EpgParam(idChannel, date)
    }

}
