/*
 * Runs a login attempt through the repository: each call to login puts new credentials into a
 * LiveData, and loginObservable maps that value onto a repository request.
 */
package md.idc.iptv.ui.global.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import md.idc.iptv.repository.api.network.Resource
import md.idc.iptv.repository.model.LoginResponse
import md.idc.iptv.repository.repo.user.UserRepository

class LoginViewModel(
    private val userRepository: UserRepository,
) : ViewModel() {

    inner class LoginParam(
        val login: String,
        val password: String,
    )

    private val mutableLoginParam = MutableLiveData<LoginParam>()
    /**
     * switchMap drops the earlier request's source when new credentials arrive, and nothing is
     * emitted before login is first called.
     */
    val loginObservable: LiveData<Resource<LoginResponse>> =
        Transformations.switchMap(mutableLoginParam) { param ->
            userRepository.login(param.login, param.password)
        }

    fun login(login: String, password: String) {
        mutableLoginParam.value = LoginParam(login, password)
    }

}
