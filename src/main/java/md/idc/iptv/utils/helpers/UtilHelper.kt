/*
 * Converts between dp, sp and pixels using the display density of the App instance, hashes strings
 * with MD5 into hex, and upper-cases the first letter of a string.
 */
package md.idc.iptv.utils.helpers

import android.util.TypedValue

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import kotlin.math.roundToInt

import md.idc.iptv.App

@Suppress("DEPRECATION")
object UtilHelper {

    fun dpToPx(dp: Int): Int {
        val density = App.instance.resources.displayMetrics.density
        // Rounds to nearest, e.g. 10 dp at density 2.625 gives 26.25, so 26; pxToDp truncates
        // instead.
        return (dp * density).roundToInt()
    }

    fun pxToDp(px: Int): Int {
        val density = App.instance.resources.displayMetrics.density
        return (px / density).toInt()
    }

    fun spToPx(sp: Float): Int {
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                App.instance.resources.displayMetrics)
        return px.toInt()
    }

    fun md5(s: String): String {
        try {
            // Create MD5 Hash
            val digester = MessageDigest.getInstance("MD5")
            // toByteArray encodes the string as UTF-8 before hashing.
            digester.update(s.toByteArray())
            val messageDigest = digester.digest()
            val hexString = StringBuilder()
            for (aMessageDigest in messageDigest) {
                // Masking with 0xFF turns the signed byte into 0 to 255, so no negative hex value
                // appears.
                var h = Integer.toHexString(0xFF and aMessageDigest.toInt())
                hexString.append(h)
            }
            return hexString.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        // Reached only when no MD5 provider exists.
        return ""
    }

    fun capitalize(str: String?): String {
        // Only the first character changes; the rest is kept as given.
        if (str == null || str.isEmpty()) return ""
        val first = str[0]
        return if (Character.isUpperCase(first)) {
            str
        } else {
            Character.toUpperCase(first) + str.substring(1)
        }
    }

}
