/*
 * Text span that indents the first `lines` lines of a paragraph by `margin` pixels and leaves the
 * lines after them unindented. It draws nothing in the margin, so the space is left empty for
 * something placed beside the text.
 */
package md.idc.iptv.ui.view

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan

class MyLeadingMarginSpan2 constructor(
    private val lines: Int,
    private val margin: Int
) : LeadingMarginSpan.LeadingMarginSpan2 {

    override fun getLeadingMarginLineCount(): Int {
        return lines
    }

    override fun getLeadingMargin(first: Boolean): Int {
        return if (first) margin else 0
    }

    override fun drawLeadingMargin(
        c: Canvas,
        p: Paint,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout
    ) {
    }

}
