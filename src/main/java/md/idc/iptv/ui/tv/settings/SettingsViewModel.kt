/*
 * Exposes account loading, settings loading and two write requests as LiveData. Each request is
 * driven by a private trigger that switchMap turns into a UserRepository call. A caller invokes a
 * load or set method, which assigns a new trigger value, and observes the matching observable for
 * the Resource result. A newer trigger replaces the previous repository source, so only the latest
 * request's result is delivered.
 */
package md.idc.iptv.ui.tv.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import md.idc.iptv.repository.api.network.Resource
import md.idc.iptv.repository.model.AccountResponse
import md.idc.iptv.repository.model.BaseResponse
import md.idc.iptv.repository.model.SettingsResponse
import md.idc.iptv.repository.repo.user.UserRepository
import md.idc.iptv.utils.helpers.TimeHelper

class SettingsViewModel(private val userRepository: UserRepository) : ViewModel() {

    private val mutableAccountParam = MutableLiveData<Long>()
    val accountObservable: LiveData<Resource<AccountResponse>> = mutableAccountParam.switchMap {
        userRepository.getAccount()
    }

    private val mutableSettingsParam = MutableLiveData<Long>()
    val settingsObservable: LiveData<Resource<SettingsResponse>> = mutableSettingsParam.switchMap {
        userRepository.getSettings()
    }

    private val mutableSetSettingsParam = MutableLiveData<SetParam>()
    val setSettingsObservable: LiveData<Resource<BaseResponse>> = mutableSetSettingsParam.switchMap {
        userRepository.setSettings(it.name, it.value)
    }

    private val mutableSetParentCodeParam = MutableLiveData<SetParentCode>()
    val setParentCodeObservable: LiveData<Resource<BaseResponse>> = mutableSetParentCodeParam.switchMap {
        userRepository.changeParentCode(it.oldPassword, it.newPassword1, it.newPassword2)
    }


    fun loadAccount() {
        // The current time is the trigger value, and each assignment reruns getAccount through
        // switchMap; assigning value must happen on the main thread.
        mutableAccountParam.value = TimeHelper.getTime()
    }

    fun loadSettings() {
        mutableSettingsParam.value = TimeHelper.getTime()
    }

    fun setParentCode(oldPassword: String, newPassword1: String, newPassword2: String) {
        mutableSetParentCodeParam.value = SetParentCode(oldPassword, newPassword1, newPassword2)
    }

    /**
     * Both arguments are packed into one SetParam so a single trigger carries them to setSettings.
     */
    fun setSettings(name: String, value: String) {
        mutableSetSettingsParam.value = SetParam(name, value)
    }

    inner class SetParam (
        val name: String,
        val value: String
    )

    inner class SetParentCode (
        val oldPassword: String,
        val newPassword1: String,
        val newPassword2: String
    )

}
