/*
 * Returns the ViewModelStore of the lazily resolved owner, initializing the owner on first call.
 */
package md.idc.iptv.ui.mobile.main.channels

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke() = ownerDelegate.value.viewModelStore
}
