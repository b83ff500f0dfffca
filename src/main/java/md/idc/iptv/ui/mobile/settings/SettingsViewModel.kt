/*
 * Connects the settings screen to UserRepository. Each public member passes to a private helper
 * that returns the repository's LiveData unchanged. No result is cached and no state is held, so
 * every call or property read starts a new repository call.
 */
package md.idc.iptv.ui.mobile.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import md.idc.iptv.repository.api.network.Resource
import md.idc.iptv.repository.model.BaseResponse
import md.idc.iptv.repository.model.SettingsResponse
import md.idc.iptv.repository.model.UserRatesResponse
import md.idc.iptv.repository.repo.user.UserRepository

@HiltViewModel
class SettingsViewModel @Inject constructor(private val userRepository: UserRepository) : ViewModel() {
    private fun save(name: String, value: String): LiveData<Resource<BaseResponse>> {
        return userRepository.setSettings(name, value)
    }

    private fun setParentCode(oldCode: String, newCode: String, confirmCode: String): LiveData<Resource<BaseResponse>> {
        return userRepository.changeParentCode(oldCode, newCode, confirmCode)
    }

    private fun settings(): LiveData<Resource<SettingsResponse>> {
        return userRepository.getSettings()
    }

    /**
     * This overload reads the rates; the three-argument one writes a single named value. Both pass
     * protectCode through unchanged.
     */
    private fun userRates(protectCode: String): LiveData<Resource<UserRatesResponse>> {
        return userRepository.getUserRates(protectCode)
    }

    private fun userRates(protectCode: String, name: String, value: String): LiveData<Resource<BaseResponse>> {
        return userRepository.setUserRates(protectCode, name, value)
    }

    fun changeParentCode(oldCode: String, newCode: String, confirmCode: String): LiveData<Resource<BaseResponse>> {
        return setParentCode(oldCode, newCode, confirmCode)
    }

    /**
     * Each read calls getSettings again instead of sharing one LiveData.
     */
    val settings: LiveData<Resource<SettingsResponse>>
        get() = settings()

    fun getUserRates(protectCode: String): LiveData<Resource<UserRatesResponse>> {
        return userRates(protectCode)
    }

    fun saveSettings(name: String, value: String): LiveData<Resource<BaseResponse>> {
        return save(name, value)
    }

    /**
     * Writes one rate entry; the result carries only the base response status.
     */
    fun setUserRates(protectCode: String, name: String, value: String): LiveData<Resource<BaseResponse>> {
        return userRates(protectCode, name, value)
    }
}
