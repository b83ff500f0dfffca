package installer

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens the "install unknown apps" settings screen of this app (API 26+); the result carries
 * nothing, the caller asks the package manager again when the screen returns.
 */
class InstallSettingsContract : ActivityResultContract<Unit, Unit>() {

    override fun createIntent(context: Context, input: Unit): Intent =
        Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.packageName))

    override fun parseResult(resultCode: Int, intent: Intent?) = Unit
}
