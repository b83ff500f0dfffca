/*
 * Supplies the receiving activity's default ViewModelProvider factory when invoked on it.
 */
package md.idc.iptv.ui.tv.channels

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

private val kFactoryProducer: (ComponentActivity.() -> ViewModelProvider.Factory) = {
    defaultViewModelProviderFactory
}
