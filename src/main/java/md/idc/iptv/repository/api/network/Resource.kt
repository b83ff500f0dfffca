/*
 * Holds one result with its status, optional data and optional error text; each companion factory
 * sets only the fields that status uses.
 */
package md.idc.iptv.repository.api.network

data class Resource<ResultType>(var status: Status, var data: ResultType? = null, var errorMessage: String? = null) {
    companion object {
        fun <ResultType> loading() = Resource<ResultType>(Status.LOADING)

        fun <ResultType> error(message: String?) = Resource<ResultType>(Status.ERROR, errorMessage = message)

        fun <ResultType> success(data: ResultType) = Resource(Status.SUCCESS, data = data)
    }
}
