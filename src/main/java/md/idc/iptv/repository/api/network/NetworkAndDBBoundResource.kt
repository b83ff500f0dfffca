package md.idc.iptv.repository.api.network

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import md.idc.iptv.App
import md.idc.iptv.utils.AppExecutors

/**
 * A resource backed by the database and the network: the database is read first; when
 * [shouldFetch] allows, the network result is saved and the database is read again. A reply whose
 * BaseResponse carries a server error is not saved and gives ERROR (App.proccessResponse).
 */
abstract class NetworkAndDBBoundResource<ResultType, RequestType>
@MainThread constructor(private val appExecutors: AppExecutors) {

    private val result = MediatorLiveData<Resource<ResultType>>()

    init {
        result.value = Resource.loading()
        @Suppress("LeakingThis")
        val dbSource = loadFromDb()
        result.addSource(dbSource) { data ->
            result.removeSource(dbSource)
            if (shouldFetch(data)) {
                fetchFromNetwork(dbSource)
            } else {
                result.addSource(dbSource) { newData ->
                    setValue(Resource.success(newData))
                }
            }
        }
    }

    @MainThread
    private fun setValue(newValue: Resource<ResultType>) {
        if (result.value != newValue) {
            result.value = newValue
        }
    }

    private fun fetchFromNetwork(dbSource: LiveData<ResultType>) {
        val apiResponse = createCall()
        // The cached data shows while the call runs.
        result.addSource(dbSource) { newData ->
            setValue(Resource(Status.LOADING, newData))
        }
        result.addSource(apiResponse) { response ->
            if (response.status.isLoading) return@addSource
            result.removeSource(apiResponse)
            result.removeSource(dbSource)
            App.proccessResponse(response, {
                val data = response.data!!
                appExecutors.diskIO().execute {
                    saveCallResult(data)
                    appExecutors.mainThread().execute {
                        // A new source, so the freshly saved rows are read.
                        result.addSource(loadFromDb()) { newData ->
                            setValue(Resource.success(newData))
                        }
                    }
                }
            }, { message ->
                result.addSource(dbSource) { newData ->
                    setValue(Resource(Status.ERROR, newData, message))
                }
            })
        }
    }

    fun asLiveData(): LiveData<Resource<ResultType>> = result

    @WorkerThread
    protected abstract fun saveCallResult(item: RequestType)

    @MainThread
    protected abstract fun shouldFetch(data: ResultType?): Boolean

    @MainThread
    protected abstract fun loadFromDb(): LiveData<ResultType>

    @MainThread
    protected abstract fun createCall(): LiveData<Resource<RequestType>>
}
