package md.idc.iptv.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatSpinner

/**
 * A spinner that tells its listener whether a selection came from the user (the popup opened by a
 * click) or from code.
 */
class CustomSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSpinner(context, attrs) {

    interface OnItemSelectedListener : AdapterView.OnItemSelectedListener {
        fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long, fromUser: Boolean)

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) =
            onItemSelected(parent, view, position, id, false)
    }

    private var fromUser = false

    override fun performClick(): Boolean {
        fromUser = true
        return super.performClick()
    }

    /**
     * The window has its focus back once the popup is closed. A pick made there is already queued
     * and is reported first; then the flag is cleared, also when nothing or the same item was
     * picked, so a later selection from code is not taken as the user's.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) post { fromUser = false }
    }

    override fun setOnItemSelectedListener(listener: AdapterView.OnItemSelectedListener?) {
        super.setOnItemSelectedListener(if (listener !is OnItemSelectedListener) listener else object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                listener.onItemSelected(parent, view, position, id, fromUser)
                fromUser = false
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = listener.onNothingSelected(parent)
        })
    }
}
