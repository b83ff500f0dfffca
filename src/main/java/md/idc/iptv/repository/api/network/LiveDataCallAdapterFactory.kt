/*
 * Adapts Retrofit calls so that ApiServices methods can return LiveData<Resource<T>>. get accepts
 * only that return shape and unwraps T as the body type. The adapter wraps each Call in a LiveData
 * that enqueues it once, on its first active observer, and posts the reply or failure as a
 * Resource.
 */
package md.idc.iptv.repository.api.network

import androidx.lifecycle.LiveData
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Lets ApiServices methods return LiveData<Resource<T>>: the call starts when the LiveData gets
 * its first observer, and its reply (or failure) is posted as a Resource.
 */
class LiveDataCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try its other adapter factories for methods that do not
        // return LiveData.
        if (getRawType(returnType) != LiveData::class.java) {
            return null
        }
        val observableType = getParameterUpperBound(0, returnType as ParameterizedType)
        // A LiveData of anything but a parameterized Resource fails here, when Retrofit builds the
        // method, not when a request runs.
        require(getRawType(observableType) == Resource::class.java) { "type must be a Resource" }
        require(observableType is ParameterizedType) { "Resource must be parameterized" }
        // The T inside Resource<T> is what the converter decodes the body into; for
        // LiveData<Resource<LoginResponse>> it is LoginResponse.
        val bodyType = getParameterUpperBound(0, observableType)
        return LiveDataCallAdapter<Any>(bodyType)
    }

    private class LiveDataCallAdapter<R>(private val responseType: Type) : CallAdapter<R, LiveData<Resource<R>>> {
        override fun responseType() = responseType

        override fun adapt(call: Call<R>): LiveData<Resource<R>> {
            return object : LiveData<Resource<R>>() {
                private val started = AtomicBoolean(false)

                override fun onActive() {
                    super.onActive()
                    // The flag keeps a later onActive, after observers leave and return, from
                    // enqueuing the same Call again, which Retrofit forbids. Late observers get
                    // the last posted value instead.
                    if (started.compareAndSet(false, true)) {
                        call.enqueue(object : Callback<R> {
                            override fun onResponse(call: Call<R>, response: Response<R>) {
                                // postValue can be called from any thread and delivers the
                                // Resource on the main thread; toResource turns the response into
                                // success or error.
                                postValue(response.toResource())
                            }

                            override fun onFailure(call: Call<R>, throwable: Throwable) {
                                postValue(Resource.error(throwable.message))
                            }
                        })
                    }
                }
            }
        }
    }
}
