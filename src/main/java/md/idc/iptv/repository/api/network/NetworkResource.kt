package md.idc.iptv.repository.api.network

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import md.idc.iptv.App

/**
 * A network-only resource: emits LOADING, then the call's result. A reply whose BaseResponse
 * carries a server error becomes an ERROR, through App.proccessResponse (which also records the
 * server time and shows the error).
 */
abstract class NetworkResource<ResultType> {

    private val result = MediatorLiveData<Resource<ResultType>>()

    init {
        result.value = Resource.loading()
        @Suppress("LeakingThis")
        val apiResponse = createCall()
        result.addSource(apiResponse) { response ->
            if (response.status.isLoading) return@addSource
            result.removeSource(apiResponse)
            App.proccessResponse(response, { result.value = response }, { message -> result.value = Resource.error(message) })
        }
    }

    fun asLiveData(): LiveData<Resource<ResultType>> = result

    protected abstract fun createCall(): LiveData<Resource<ResultType>>
}
