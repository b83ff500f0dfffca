/*
 * Builds styled text for the UI: a rating split into a large bold whole part and a smaller decimal
 * part, bold-titled description rows in a plain or gradient variant, play-mode labels, and HTML
 * parsed into Spanned. Every method is a stateless companion function returning a new Spanned.
 * Font sizes go through UtilHelper.spToPx, and colors through App.instance resources.
 */
package md.idc.iptv.utils.helpers

import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import androidx.core.text.set
import md.idc.iptv.App
import md.idc.iptv.PlayMode
import md.idc.iptv.R
import md.idc.iptv.ui.view.LinearGradientSpan

class StringHelper {
    companion object {
        fun generateRate(rate: Double): Spanned {
            // For rate 7.46, the rate is first rounded to 7.5, so integerPart is 7.0 and floatPart is 5, rendered as "7,5".
            val roundedRate = Math.rint(rate * 10) / 10
            // Subtracting the remainder modulo 1 drops the fraction and keeps a Double, for
            // example 7.5 - 0.5 = 7.0.
            val integerPart = roundedRate - roundedRate % 1
            // Example: 7.96 rounds to 8.0, which gives whole part 8 and decimal digit 0, rendered
            // as "8,0".
            val floatPart = Math.rint((roundedRate % 1) * 10).toInt()
            val sb = SpannableStringBuilder()
            val intPartString = SpannableString(integerPart.toInt().toString())
            // A comma always separates the parts, whatever the device locale.
            val floatPartString = SpannableString(",$floatPart")

            intPartString.setSpan(AbsoluteSizeSpan(UtilHelper.spToPx(22f)), 0, intPartString.length, 0)
            intPartString.setSpan(StyleSpan(Typeface.BOLD), 0, intPartString.length, 0)
            floatPartString.setSpan(AbsoluteSizeSpan(UtilHelper.spToPx(16f)), 0, floatPartString.length, 0)
            return sb.append(intPartString).append(floatPartString)
        }

        fun generateRowDescription(title: String, description: String): Spanned {
            // The title color comes from the R.color.white resource, despite the variable name.
            val normalGray = ContextCompat.getColor(App.instance, R.color.white)

            val sb = SpannableStringBuilder()
            val spannableTitle = SpannableString(title)
            // The exclusive flags keep these spans off text inserted at the span edges later.
            spannableTitle.setSpan(ForegroundColorSpan(normalGray), 0, title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableTitle.setSpan(StyleSpan(Typeface.BOLD), 0, title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The leading space separates the description from the title. The description has no
            // spans of its own.
            val spannableDescription = SpannableString(" $description")
            return sb.append(spannableTitle).append(spannableDescription)
        }

        fun generateRowDescriptionGradient(title: String, description: String, secondShiftFraction: Float): Spanned {
            val sb = SpannableStringBuilder()
            val spannableTitle: Spannable = SpannableString.valueOf(title)

            // The core-ktx set operator applies the gradient span across the whole title.
            spannableTitle[0..title.length] = LinearGradientSpan(title, secondShiftFraction)
            spannableTitle.setSpan(StyleSpan(Typeface.BOLD), 0, title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val spannableDescription = SpannableString(" $description")
            return sb.append(spannableTitle).append(spannableDescription)
        }

        /**
         * The label of a play mode; null gives "".
         */
        fun getTextMode(mode: PlayMode?): String = when (mode) {
            PlayMode.Live -> "Прямой эфир"
            PlayMode.Archive -> "Архив"
            PlayMode.Teleteka -> "Телетека"
            null -> ""
        }

        fun fromHtml(text: String?): Spanned {
            return if (text == null) {
                SpannableString("")
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // API 24 and above need an explicit mode. Legacy mode gives the same output as
                    // the older call.
                    Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    @Suppress("DEPRECATION")
                    Html.fromHtml(text)
                }
            }
        }
    }
}
