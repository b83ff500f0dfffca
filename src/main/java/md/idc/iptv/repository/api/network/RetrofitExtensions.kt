/*
 * Adds a reified Retrofit service factory and turns a Retrofit response into a Resource.
 */
package md.idc.iptv.repository.api.network

import retrofit2.Response
import retrofit2.Retrofit

inline fun <reified T> Retrofit.create(): T = create(T::class.java)

fun <ResultType> Response<ResultType>.toResource(): Resource<ResultType> {
    // The error body is preferred over the HTTP status message, and it is read before the success
    // check.
    val errorMessage = errorBody()?.string() ?: message()

    if (isSuccessful) {
        // A successful response with a null body falls through to the error result.
        body()?.let { body ->
            return Resource.success(body)
        }
    }

    return Resource.error(errorMessage)
}
