/*
 * Keeps one process-wide FirebaseAnalytics in a volatile top-level field. getOrCreateAnalytics
 * fills that field lazily from the default Firebase app's application context, while getInstance
 * and setInstance read and replace it directly. The two deprecated extensions build a Bundle from
 * a ParametersBuilder block and pass it to the matching FirebaseAnalytics call.
 */
package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app

/**
 * Volatile so the unlocked read at the start of getOrCreateAnalytics sees an instance published by
 * another thread.
 */
@Volatile
private var instance: FirebaseAnalytics? = null

private val lock = Any()

fun getInstance(): FirebaseAnalytics? = instance

// Lazily creates the shared instance with double-checked locking.
fun Firebase.getOrCreateAnalytics(): FirebaseAnalytics {
    val current = instance
    if (current != null) {
        return current
    }
    synchronized(lock) {
        // Rechecked under the lock because another thread may have created the instance between
        // the first check and taking the lock, which keeps racing callers to a single creation.
        val locked = instance
        if (locked != null) {
            return locked
        }
        val created = FirebaseAnalytics.getInstance(Firebase.app.applicationContext)
        instance = created
        return created
    }
}

fun getLock(): Any = lock

@Deprecated("Migrate to use the KTX API from the main module: https://firebase.google.com/docs/android/kotlin-migration.")
fun FirebaseAnalytics.logEvent(name: String, block: ParametersBuilder.() -> Unit) {
    val bundle = ParametersBuilder().also(block).bundle
    logEvent(name, bundle)
}

/**
 * Writes without taking the lock; setting null makes the next getOrCreateAnalytics call create a
 * new instance.
 */
fun setInstance(analytics: FirebaseAnalytics?) {
    instance = analytics
}

@Deprecated("Migrate to use the KTX API from the main module: https://firebase.google.com/docs/android/kotlin-migration.")
fun FirebaseAnalytics.setDefaultEventParameters(block: ParametersBuilder.() -> Unit) {
    val bundle = ParametersBuilder().also(block).bundle
    setDefaultEventParameters(bundle)
}
