/*
 * Builds the parameter maps for server requests, one builder per call type. Every builder except
 * prepareLogin starts from prepareBase, so it carries the session SSID taken from App.sid. Values
 * are strings or null. Optional parameters are either left out when null or empty, or stored as
 * null entries, depending on the builder. Numbers are turned into strings through string
 * templates.
 */
package md.idc.iptv.utils.helpers

import md.idc.iptv.App

object RequestHelper {

    fun prepareBase() = HashMap<String, String?>().apply {
        this["SSID"] = App.sid
    }

    /**
     * Login runs before a session exists, so it skips prepareBase and sends device identity and
     * credentials instead of SSID.
     */
    fun prepareLogin(login: String, password: String) = HashMap<String, String?>().apply {
        this["softid"] = "android-idc-005"
        this["cli_serial"] = App.uuid
        this["device"] = "all"
        this["settings"] = "all"
        this["login"] = login
        this["pass"] = password
    }

    fun prepareSetFavorite(place: Int?, idChannel: Long?) = prepareBase().apply {
        // Null arguments leave their key out of the map entirely.
        idChannel?.let { this["cid"] = "$it" }
        place?.let { this["place"] = "$it" }
    }

    fun prepareChannelList() = prepareBase().apply {
        // The stored parental code is sent only when non-empty, and show=all is added with it.
        val pinCode = App.prefs.getString("protected_code", "")
        this["icon"] = "1"
        this["mode"] = "1"
        if (!pinCode.isNullOrEmpty()) {
            this["show"] = "all"
            this["protect_code"] = pinCode
        }
    }

    fun prepareEpgCurrent(idChannel: Long) = prepareBase().apply {
        this["cid"] = "$idChannel"
        this["mode"] = "1"
    }
    fun prepareEpgCurrent(cids: List<Long>) = prepareBase().apply {
        // Example: listOf(3L, 8L, 12L) becomes "3,8,12". An empty list sends an empty string.
        this["cids"] = cids.joinToString(",")
        this["mode"] = "1"
    }

    fun prepareEpg(idChannel: String?, day: String?) = prepareBase().apply {
        // Unlike the builders that use let, these assign nulls directly, so the keys exist with
        // null values.
        this["cid"] = idChannel
        this["day"] = day
        this["mode"] = "1"
    }

    fun prepareGetUrl(idChannel: Long, gmt: Long?, pinCode: String?) = prepareBase().apply {
        this["cid"] = "$idChannel"
        // Without gmt the request carries only the channel id and optional protect_code.
        gmt?.let { this["gmt"] = "$gmt" }
        if (!pinCode.isNullOrEmpty()) {
            this["protect_code"] = pinCode
        }
    }

    fun prepareGetTeletekaUrl(id: String) = prepareBase().apply {
        this["id"] = id
    }

    fun prepareEpgNext(idChannel: Long, num: Int, dt: Long?) = prepareBase().apply {
        this["cid"] = "$idChannel"
        this["num"] = "$num"
        this["mode"] = "1"
        dt?.let { this["dt"] = "$dt" }
    }

    fun prepareChangeParentCode(oldCode: String?, newCode: String?, confirmCode: String?) = prepareBase().apply {
        this["var"] = "pcode"
        // All three codes go into the map as given, null included.
        this["old_code"] = oldCode
        this["new_code"] = newCode
        this["confirm_code"] = confirmCode
    }

    fun prepareVod(type: String?, page: String?, genre: String?, nums: String?, search: String?) = prepareBase().apply {
        this["type"] = type
        this["page"] = page
        // query and genre are left out when null or empty, while type, page and nums are always
        // present, possibly as null.
        if (!search.isNullOrEmpty()) {
            this["query"] = search
        }
        if (!genre.isNullOrEmpty()) {
            this["genre"] = genre
        }
        this["nums"] = nums
    }

    fun prepareVodGenres() = prepareBase().apply {
        this["content"] = "0"
        this["nums"] = "20"
    }

    fun prepareVodInfo(id: Long) = prepareBase().apply {
        this["id"] = "$id"
    }

    fun prepareGetVodUrl(id: Long, episode: Int?) = prepareBase().apply {
        this["id"] = "$id"
        episode?.let { this["episode"] = "$episode" }
    }

    fun prepareGetSettings(name: String) = prepareBase().apply {
        this["var"] = name
    }

    fun prepareSaveSettings(variableName: String?, value: String?) = prepareBase().apply {
        this["var"] = variableName
        this["val"] = value
    }

    fun prepareAddVodFavorite(id: Long) = prepareBase().apply {
        this["id"] = "$id"
        this["mode"] = "1"
    }

    /**
     * The map is identical to the one for adding a favorite, so which call it is used with decides
     * the action.
     */
    fun prepareDelVodFavorite(id: Long) = prepareBase().apply {
        this["id"] = "$id"
        this["mode"] = "1"
    }

    fun prepareGetUserRates(protectCode: String?) = prepareBase().apply {
        this["cmd"] = "get_user_rates"
        if (!protectCode.isNullOrEmpty()) {
            this["protect_code"] = protectCode
        }
    }

    fun prepareSetUserRates(protectCode: String?, name: String, value: String?) = prepareBase().apply {
        this["cmd"] = "set_user_rates"
        if (!protectCode.isNullOrEmpty()) {
            this["protect_code"] = protectCode
        }
        // The caller's name becomes the key, so a name of "cmd" or "SSID" would overwrite that
        // entry.
        this[name] = value
    }
}
