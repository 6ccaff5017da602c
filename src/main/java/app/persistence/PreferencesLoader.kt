package app.persistence

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.FutureTask

class PreferencesLoader {
    /**
     * One worker thread per loader, so loads submitted to it run one after another.
     */
    private val executor: Executor = Executors.newSingleThreadExecutor()

    /**
     * Loads the named [SharedPreferences] file on a background thread.
     * @param context [Context] used to load the shared preferences
     * @param preferencesName name of the preferences file to load
     * @return a [Future] that yields the loaded [SharedPreferences]
     */
    fun load(context: Context, preferencesName: String?): Future<SharedPreferences> {
        // The FutureTask is both the task given to the executor and the Future handed back, so
        // callers wait on it with get().
        val loadPreferences = FutureTask(PreferencesCallable(context, preferencesName))

        executor.execute(loadPreferences)

        return loadPreferences
    }

    class PreferencesCallable(
            private val mContext: Context,
            private val preferencesName: String?
    ) : Callable<SharedPreferences> {

        override fun call(): SharedPreferences {
            // MODE_PRIVATE keeps the file readable only by this app.
            val sharedPreferences: SharedPreferences = mContext.getSharedPreferences(
                    preferencesName,
                    Context.MODE_PRIVATE
            )

            return sharedPreferences
        }
    }
}
