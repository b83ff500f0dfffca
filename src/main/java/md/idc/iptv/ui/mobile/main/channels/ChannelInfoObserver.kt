/*
 * Adapts a lambda into a LiveData Observer that forwards each value to it; equals and hashCode
 * follow the wrapped function, so two wrappers of one function compare equal.
 */
package md.idc.iptv.ui.mobile.main.channels

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ChannelInfoObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) functionDelegate == other.functionDelegate else false

    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(value: Any?) {
        function(value)
    }
}
