package app.analytics2

import app.analytics.getInstance
import app.analytics.getLock
import app.analytics.setInstance
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Configures [analytics] scope. Any calls to analytics inside the [block] will
 * be marked to use the provided instance of analytics
 */
inline fun runWithAnalytics(analytics: FirebaseAnalytics, block: () -> Unit) {
    // The lock is held for the whole block, so no other thread can swap the holder before the
    // block finishes.
    synchronized(getLock()) {
        val previousAnalytics = getInstance()
        setInstance(analytics)
        try {
            block.invoke()
        } finally {
            // Restoring the saved instance in finally keeps nested calls correct and runs even
            // when the block throws.
            setInstance(previousAnalytics)
        }
    }
}
