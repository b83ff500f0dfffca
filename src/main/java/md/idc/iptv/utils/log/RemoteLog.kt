/*
 * One log record; tag and throwable may be null, and only time is read-only.
 */
package md.idc.iptv.utils.log

internal data class RemoteLog(
        var priority: String,
        var tag: String?,
        var message: String,
        var throwable: String?,
        val time: String
)
