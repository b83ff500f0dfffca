/*
 * Groups a list of videos under a number and a title.
 */
package md.idc.iptv.repository.model

class Series(
    val num: String,
    val title: String,
    val videos: List<Video>
    )
