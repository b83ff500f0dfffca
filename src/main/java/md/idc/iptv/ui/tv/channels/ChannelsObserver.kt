/*
 * Adapts a lambda into a LiveData Observer, passing each emitted value through.
 */
package md.idc.iptv.ui.tv.channels

import androidx.lifecycle.Observer

private data class MyObserver<T : Any?>(private val function: (T) -> Unit) : Observer<T> {

    override fun onChanged(value: T) {
        function(value)
    }
}
