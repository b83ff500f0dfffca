/*
 * Wraps each user-account API call in a NetworkResource and returns its result as LiveData of
 * Resource, so callers observe loading, success and error states instead of calling the API
 * directly. Every method follows the same path: RequestHelper turns the arguments into request
 * parameters, an anonymous NetworkResource forwards them to the matching ApiServices method in
 * createCall, and asLiveData exposes the result. The repository keeps no state beyond the injected
 * ApiServices, so the calls are independent and can be made in any order.
 */
package md.idc.iptv.repository.repo.user

import androidx.lifecycle.LiveData
import md.idc.iptv.repository.api.ApiServices
import md.idc.iptv.repository.api.network.NetworkResource
import md.idc.iptv.repository.api.network.Resource
import md.idc.iptv.repository.model.AccountResponse
import md.idc.iptv.repository.model.BaseResponse
import md.idc.iptv.repository.model.LoginResponse
import md.idc.iptv.repository.model.SettingsResponse
import md.idc.iptv.repository.model.UserRatesResponse
import md.idc.iptv.utils.helpers.RequestHelper

class UserRepository(private val apiServices: ApiServices) {

    /**
     * Sends the old, new and confirmation codes through the same apiServices.setSettings endpoint
     * that setSettings uses; only the parameters built by RequestHelper differ.
     */
    fun changeParentCode(
        oldCode: String,
        newCode: String,
        confirmCode: String
    ): LiveData<Resource<BaseResponse>> {
        // The parameters are built once, when the method is called and before the resource exists;
        // createCall then reuses that same object.
        val params = RequestHelper.prepareChangeParentCode(oldCode, newCode, confirmCode)
        return object : NetworkResource<BaseResponse>() {
            override fun createCall(): LiveData<Resource<BaseResponse>> {
                return apiServices.setSettings(params)
            }
        }.asLiveData()
    }

    fun getAccount(): LiveData<Resource<AccountResponse>> {
        val params = RequestHelper.prepareBase()

        return object : NetworkResource<AccountResponse>() {
            override fun createCall(): LiveData<Resource<AccountResponse>> {
                return apiServices.getAccount(params)
            }
        }.asLiveData()
    }

    /**
     * The name defaults to "all", so a call with no argument passes "all" to prepareGetSettings.
     */
    fun getSettings(name: String = "all"): LiveData<Resource<SettingsResponse>> {
        val params = RequestHelper.prepareGetSettings(name)
        return object : NetworkResource<SettingsResponse>() {
            override fun createCall(): LiveData<Resource<SettingsResponse>> {
                return apiServices.getSettings(params)
            }
        }.asLiveData()
    }

    /**
     * Both getUserRates and setUserRates carry protectCode into their parameters, and the
     * repository passes it on without checking it.
     */
    fun getUserRates(protectCode: String): LiveData<Resource<UserRatesResponse>> {
        val params = RequestHelper.prepareGetUserRates(protectCode)
        return object : NetworkResource<UserRatesResponse>() {
            override fun createCall(): LiveData<Resource<UserRatesResponse>> {
                return apiServices.getUserRates(params)
            }
        }.asLiveData()
    }

    fun login(login: String, password: String): LiveData<Resource<LoginResponse>> {
        val params = RequestHelper.prepareLogin(login, password)

        return object : NetworkResource<LoginResponse>() {
            override fun createCall(): LiveData<Resource<LoginResponse>> {
                return apiServices.login(params)
            }
        }.asLiveData()
    }

    fun setUserRates(protectCode: String, name: String, value: String): LiveData<Resource<BaseResponse>> {
        val params = RequestHelper.prepareSetUserRates(protectCode, name, value)
        return object : NetworkResource<BaseResponse>() {
            override fun createCall(): LiveData<Resource<BaseResponse>> {
                return apiServices.setUserRates(params)
            }
        }.asLiveData()
    }

    fun setSettings(name: String, value: String): LiveData<Resource<BaseResponse>> {
        val params = RequestHelper.prepareSaveSettings(name, value)
        return object : NetworkResource<BaseResponse>() {
            override fun createCall(): LiveData<Resource<BaseResponse>> {
                return apiServices.setSettings(params)
            }
        }.asLiveData()
    }
}
