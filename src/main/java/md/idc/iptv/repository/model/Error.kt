/*
 * Holds an optional message and numeric code, both null by default.
 */
package md.idc.iptv.repository.model

data class Error(
    val message: String? = null,
    val code: Int? = null
)
