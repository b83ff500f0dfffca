/*
 * Gives the screen a LiveData of loading, success or error states for a Vod's info by passing the
 * id straight to VodRepository. The private vodInfo and the public getVodInfo return the same
 * repository call.
 */
package md.idc.iptv.ui.mobile.vodinfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import md.idc.iptv.repository.api.network.Resource
import md.idc.iptv.repository.model.VodInfoResponse
import md.idc.iptv.repository.repo.vod.VodRepository

@HiltViewModel
class VodInfoViewModel @Inject constructor(
    private val vodRepository: VodRepository
) : ViewModel() {
    private fun vodInfo(id: Long): LiveData<Resource<VodInfoResponse>> = vodRepository.getVodInfo(id)

    fun getVodInfo(id: Long): LiveData<Resource<VodInfoResponse>> = vodInfo(id)
}
