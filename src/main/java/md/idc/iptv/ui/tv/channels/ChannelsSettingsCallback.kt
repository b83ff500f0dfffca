/*
 * Handles a settings fetch result: loading emissions are skipped, and a successful response with
 * non-null data and settings passes those settings to App.settingsHandle; otherwise nothing
 * changes.
 */
package md.idc.iptv.ui.tv.channels

import md.idc.iptv.App
import md.idc.iptv.repository.api.network.Resource
import md.idc.iptv.repository.model.SettingsResponse

internal val kCallback: (Resource<SettingsResponse>) -> Unit = {
    if (!it.status.isLoading) {
        if (it.status.isSuccessful) {
            it.data?.let { response ->
                if (response.settings != null) {
                    App.settingsHandle(response.settings)
                }
            }
        } else if (it.status.isError) {
        }
    }
}
