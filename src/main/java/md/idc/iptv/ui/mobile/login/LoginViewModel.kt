/*
 * Exposes login results to the UI: login stores the credentials, and loginObservable maps each new
 * pair to a repository request.
 */
package md.idc.iptv.ui.mobile.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import md.idc.iptv.repository.api.network.Resource
import md.idc.iptv.repository.model.LoginResponse
import md.idc.iptv.repository.repo.user.UserRepository

class LoginViewModel(
    private val userRepository: UserRepository
) : ViewModel() {

    inner class LoginParam(val login: String, val password: String)

    private val mutableLoginParam: MutableLiveData<LoginParam> = MutableLiveData()

    /**
     * switchMap follows only the latest credentials; when login is called again, results from the
     * earlier request stop reaching observers.
     */
    val loginObservable: LiveData<Resource<LoginResponse>> = mutableLoginParam.switchMap { param ->
        userRepository.login(param.login, param.password)
    }

    fun login(login: String, password: String) {
        mutableLoginParam.value = LoginParam(login, password)
    }
}
