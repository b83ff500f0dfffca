/*
 * Backs the settings details screen with three request channels: each public function writes its
 * arguments into a private MutableLiveData, and switchMap answers every write with a new
 * UserRepository call whose Resource stream the matching observable forwards. A repository call
 * only runs while its observable has an active observer.
 */
package md.idc.iptv.ui.mobile.main.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import md.idc.iptv.repository.api.network.Resource
import md.idc.iptv.repository.model.BaseResponse
import md.idc.iptv.repository.model.SettingsResponse
import md.idc.iptv.repository.repo.user.UserRepository
import md.idc.iptv.utils.helpers.TimeHelper

class SettingsDetailsViewModel(private val userRepository: UserRepository): ViewModel() {

  private val mutableSettingsParam = MutableLiveData<Long>()
  /**
   * When a new parameter arrives, switchMap drops the previous repository LiveData, so observers
   * only see results of the latest request.
   */
  val settingsObservable: LiveData<Resource<SettingsResponse>> = mutableSettingsParam.switchMap {
    userRepository.getSettings()
  }

  fun loadSettings() {
    // The switchMap never reads the timestamp; only the write itself starts a new request.
    mutableSettingsParam.value = TimeHelper.getTime()
  }

  private val mutableSetSettingsParam = MutableLiveData<SetParam>()
  val setSettingsObservable: LiveData<Resource<BaseResponse>> = mutableSetSettingsParam.switchMap {
    userRepository.setSettings(it.name, it.value)
  }

  fun setSettings(name: String, value: String) {
    mutableSetSettingsParam.value = SetParam(name, value)
  }

  inner class SetParam(val name: String, val value: String)

  private val mutableSetParentCodeParam = MutableLiveData<SetParentCode>()
  val setParentCodeObservable: LiveData<Resource<BaseResponse>> = mutableSetParentCodeParam.switchMap {
    userRepository.changeParentCode(
      it.oldPassword,
      it.newPassword1,
      it.newPassword2)
  }

  fun setParentCode(oldPassword: String,
                    newPassword1: String,
                    newPassword2: String) {
    mutableSetParentCodeParam.value = SetParentCode(
      oldPassword,
      newPassword1,
      newPassword2
    )
  }

  inner class SetParentCode(
    val oldPassword: String,
    val newPassword1: String,
    val newPassword2: String
  )

}
