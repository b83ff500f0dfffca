/*
 * DrawerLayout whose touch interception catches any Throwable thrown by the base class. It prints
 * the stack trace and returns false, so the drawer does not take that event and it goes on to the
 * children.
 */
package md.idc.iptv.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.drawerlayout.widget.DrawerLayout

class HackyDrawerLayout : DrawerLayout {

    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context!!,
        attrs,
        defStyle
    )

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
    }
}
