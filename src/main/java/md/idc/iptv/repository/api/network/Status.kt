package md.idc.iptv.repository.api.network

/**
 * State of a [Resource]: LOADING while the call runs, then SUCCESS or ERROR.
 */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING;

    val isSuccessful: Boolean
        get() = this == SUCCESS

    val isError: Boolean
        get() = this == ERROR

    val isLoading: Boolean
        get() = this == LOADING
}
