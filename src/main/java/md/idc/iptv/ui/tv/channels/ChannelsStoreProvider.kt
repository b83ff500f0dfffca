/*
 * Supplies the receiving activity's own ViewModelStore, which scopes ViewModels to that activity.
 */
package md.idc.iptv.ui.tv.channels

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private val kStoreProducer: (ComponentActivity.() -> ViewModelStore) = {
    viewModelStore
}
