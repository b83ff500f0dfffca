/*
 * Holds the account request for the settings screen: loadAccount writes the current time into a
 * private LiveData, and switchMap answers each write with a new getAccount call, whose Resource
 * stream accountObservable forwards to its observers.
 */
package md.idc.iptv.ui.mobile.main.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import md.idc.iptv.repository.api.network.Resource
import md.idc.iptv.repository.model.AccountResponse
import md.idc.iptv.repository.repo.user.UserRepository
import md.idc.iptv.utils.helpers.TimeHelper

class SettingsViewModel(private val userRepository: UserRepository): ViewModel() {

  private val mutableAccountParam = MutableLiveData<Long>()
  val accountObservable: LiveData<Resource<AccountResponse>>
      = mutableAccountParam.switchMap {
    userRepository.getAccount()
  }

  fun loadAccount() {
    mutableAccountParam.value = TimeHelper.getTime()
  }

}
