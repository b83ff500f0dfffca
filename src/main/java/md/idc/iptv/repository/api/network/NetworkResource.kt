package md.idc.iptv.repository.api.network

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * A network-only resource: emits LOADING, then the Resource the call yields.
 */
abstract class NetworkResource<ResultType> {

    private val result = MediatorLiveData<Resource<ResultType>>()

    init {
        result.value = Resource.loading()
        val apiResponse = createCall()
        result.addSource(apiResponse) { response ->
            result.value = response
        }
    }

    fun asLiveData(): LiveData<Resource<ResultType>> = result

    protected abstract fun createCall(): LiveData<Resource<ResultType>>
}
