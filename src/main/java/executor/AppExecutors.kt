package executor

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/**
 * Executors shared by the editor's screens.
 */
object AppExecutors {
    private val mainThreadExecutor = object : Executor {
        private val handler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }

    /**
     * Runs each task on the main thread, after what is already queued there.
     */
    @JvmStatic
    fun mainThread(): Executor = mainThreadExecutor
}
