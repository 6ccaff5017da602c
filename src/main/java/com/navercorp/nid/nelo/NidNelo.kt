package com.navercorp.nid.nelo

import androidx.annotation.Keep
import com.navercorp.nid.NidCoreFeatureModule
import com.navercorp.nid.log.NidLog
import nelo.LogSink
import java.util.HashMap
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.b0_2
import kotlinx.coroutines.launch

@Keep
object NidNelo {
    const val TAG = "NidNelo"
    private val repository: LogSink = NidCoreFeatureModule.provideNeloRepository()
    private val coroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Only Exception subclasses are logged; other Throwables, such as Errors, reach this
            // handler and are dropped.
            if (exception is Exception) {
                NidLog.e(TAG, exception)
            }
        }
    }
    /**
     * Uncaught failures in the launched log jobs go to the handler above rather than to the
     * caller.
     */
    private val scope = CoroutineScope(b0_2.c() + coroutineExceptionHandler)

    /**
     * Returns at once because the write runs in a scope coroutine, so callers never wait on the
     * sink.
     */
    fun info(message: String) {
        scope.launch {
            repository.info(message)
        }
    }

    fun infoWithFields(message: String, field: HashMap<String, Any>) {
        scope.launch {
            repository.infoWithFields(message, field)
        }
    }

    fun debug(message: String) {
        scope.launch {
            repository.debug(message)
        }
    }

    fun error(message: String, exception: NeloException) {
        scope.launch {
            repository.error(message, exception)
        }
    }

    fun log(message: String) {
        scope.launch {
            repository.log(message)
        }
    }

    fun logWithFields(message: String, field: HashMap<String, Any>) {
        scope.launch {
            repository.logWithFields(message, field)
        }
    }
}
