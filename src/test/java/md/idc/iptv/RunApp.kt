package md.idc.iptv

import android.content.Intent
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * "Start the app": mvn -q test -Dtest=RunApp [-Dtv=true] [-Dlogin=LOGIN -Dpassword=PASSWORD] [-Druns=N] [-Dactivity=CLASS]
 * Starts the app from its launcher (or, with -Dactivity, that activity by intent: the older version
 * starts at md.idc.iptv.activity.AccountActivity), past the splash, and prints the screen it lands on (activity,
 * ids and texts of the visible views); the window goes to app/target/screens/<n>-<Activity>.png.
 * With -Dlogin it logs in on that screen first; -Druns=N starts the app again N-1 times (the
 * app's settings are kept, as on a device). Its name does not match Surefire's *Test pattern, so
 * plain `mvn test` skips it. -Dtv=true: a TV's screen (w960dp-h540dp-land-television), out of touch mode, keys to the window.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunApp {
    @Test
    fun launch() {
        val tv = System.getProperty("tv") == "true"
        if (tv) {
            // a TV's landscape screen (with the locale App.onCreate set), and its windows out of touch mode as a TV's are
            RuntimeEnvironment.setQualifiers("w960dp-h540dp-land-television")
            App.updateLocale(RuntimeEnvironment.getApplication(), App.currentLocale)
            InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        }
        val driver = AppDriver(tv)
        val out = File(System.getProperty("screens.dir", "target/screens"))
        val runs = System.getProperty("runs", "1").toInt()
        try {
            for (run in 1..runs) {
                System.getProperty("activity")?.let { driver.start(Intent().setClassName(driver.app, it)); driver.follow() } ?: driver.launch()
                show(driver, out, "$run")
                System.getProperty("login")?.let { login ->
                    Login.enter(driver, login, System.getProperty("password", ""))
                    show(driver, out, "$run-login")
                    System.clearProperty("login")
                }
            }
        } finally {
            driver.close()
        }
    }

    private fun show(driver: AppDriver, dir: File, tag: String) {
        driver.settle(3000) // the pictures, decoded off the main thread, come in
        print(driver.screen())
        println("PNG: " + driver.png(File(dir, "$tag-${driver.activity.javaClass.simpleName}.png")).absolutePath)
    }
}
