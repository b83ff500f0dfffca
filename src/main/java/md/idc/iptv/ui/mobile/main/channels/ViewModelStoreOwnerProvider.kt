/*
 * Casts whatever the producer returns to ViewModelStoreOwner; any other object throws
 * ClassCastException.
 */
package md.idc.iptv.ui.mobile.main.channels

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(val ownerProducer: () -> Any?) : () -> ViewModelStoreOwner {
    override fun invoke() = ownerProducer() as ViewModelStoreOwner
}
