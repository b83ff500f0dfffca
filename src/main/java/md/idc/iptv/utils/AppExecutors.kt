package md.idc.iptv.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The app's thread pools: disk work on one thread, network work on three, and the main thread.
 */
class AppExecutors {

    private val diskIO: Executor = Executors.newSingleThreadExecutor()

    private val networkIO: Executor = Executors.newFixedThreadPool(3)

    private val mainThread: Executor = Executor { command -> Handler(Looper.getMainLooper()).post(command) }

    fun diskIO(): Executor = diskIO

    fun networkIO(): Executor = networkIO

    fun mainThread(): Executor = mainThread
}
