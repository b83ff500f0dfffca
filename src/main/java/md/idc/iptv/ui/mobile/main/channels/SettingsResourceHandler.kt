/*
 * Handles settings resource updates. Loading and error states do nothing; on success, the settings
 * payload, when both data and settings are non-null, is passed to App.settingsHandle.
 */
package md.idc.iptv.ui.mobile.main.channels

import md.idc.iptv.App
import md.idc.iptv.repository.api.network.Resource
import md.idc.iptv.repository.model.SettingsResponse

object SettingsResourceHandler : (Resource<SettingsResponse>) -> Unit {
    override fun invoke(resource: Resource<SettingsResponse>) {
        when {
            resource.status.isLoading -> {
                // ignore
            }
            resource.status.isSuccessful -> { // handle data
                resource.data?.settings?.let { App.settingsHandle(it) }
            }
            resource.status.isError -> {
            }
        }
    }
}
