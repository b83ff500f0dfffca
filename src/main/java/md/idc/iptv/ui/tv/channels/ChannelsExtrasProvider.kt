/*
 * Returns the supplied producer's creation extras, or the activity's default ViewModel creation
 * extras when the producer is null.
 */
package md.idc.iptv.ui.tv.channels

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

private val kExtrasProducer: (ComponentActivity.(extrasProducer: (() -> CreationExtras)?) -> CreationExtras) = { extrasProducer ->
    extrasProducer?.invoke() ?: defaultViewModelCreationExtras
}
