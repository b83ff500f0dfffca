package md.idc.iptv.utils

import android.app.Application
import android.content.SharedPreferences

/**
 * Holds the SharedPreferences where models are kept as JSON. with() must run first, from
 * Application.onCreate.
 */
object ModelPreferencesManager {

    private const val PREFERENCES_FILE_NAME = "models"

    lateinit var preferences: SharedPreferences
        private set

    fun with(application: Application) {
        preferences = application.getSharedPreferences(PREFERENCES_FILE_NAME, Application.MODE_PRIVATE)
    }
}
