/*
 * Hands log messages to a LogSink taken from NidCoreFeatureModule, launching each send as a
 * fire-and-forget coroutine on the IO dispatcher so the caller returns at once. Failures thrown
 * inside these coroutines reach one shared handler, which writes them to NidLog instead of letting
 * them surface to callers.
 */
package com.navercorp.nid.nelo

import androidx.annotation.Keep
import com.navercorp.nid.NidCoreFeatureModule
import com.navercorp.nid.log.NidLog
import app.log.domain.LogSink
import java.util.HashMap
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Keep
object NidNelo {
    const val TAG = "NidNelo"
    /**
     * Obtained once, on first access to this object; every method sends through this same
     * instance.
     */
    private val repository: LogSink = NidCoreFeatureModule.provideNeloRepository()
    private val coroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Throwables that are not Exceptions, such as Errors, reach this handler but are not
            // logged.
            if (exception is Exception) {
                NidLog.e(TAG, exception)
            }
        }
    }
    private val scope = CoroutineScope(Dispatchers.IO + coroutineExceptionHandler)

    /**
     * Each call launches its own coroutine, so sends may finish out of order relative to one
     * another.
     */
    fun info(message: String) {
        scope.launch {
            repository.sendInfo(message)
        }
    }

    fun infoWithFields(message: String, field: HashMap<String, Any>) {
        scope.launch {
            repository.sendInfoWithFields(message, field)
        }
    }

    fun debug(message: String) {
        scope.launch {
            repository.sendDebug(message)
        }
    }

    fun error(message: String, exception: NeloException) {
        scope.launch {
            repository.sendError(message, exception)
        }
    }

    fun log(message: String) {
        scope.launch {
            repository.logInfo(message)
        }
    }

    fun logWithFields(message: String, field: HashMap<String, Any>) {
        scope.launch {
            repository.logInfoWithFields(message, field)
        }
    }
}
