/*
 * Turns login requests into an observable login result. login stores the credentials, and
 * switchMap hands them to UserRepository.login and exposes that call's LiveData.
 */
package md.idc.iptv.ui.tv.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import md.idc.iptv.repository.api.network.Resource
import md.idc.iptv.repository.model.LoginResponse
import md.idc.iptv.repository.repo.user.UserRepository

class LoginViewModel(private val userRepository: UserRepository) : ViewModel() {

    val loginObservable: LiveData<Resource<LoginResponse>>

    private val mutableLoginParam = MutableLiveData<LoginParam>()

    init {
        // Each new param switches to a fresh repository call and drops the previous source; the
        // mapping runs only while loginObservable is observed.
        loginObservable = mutableLoginParam.switchMap { param ->
            userRepository.login(param.login, param.password)
        }
    }

    fun login(login: String, password: String) {
        mutableLoginParam.value = LoginParam(login, password)
    }

    inner class LoginParam constructor(val login: String, val password: String)
}
