/*
 * Holds optional text, numeric code and place values, all null by default.
 */
package md.idc.iptv.repository.model

data class Message(
    val text: String? = null,
    val code: Int? = null,
    val place: Int? = null
)
