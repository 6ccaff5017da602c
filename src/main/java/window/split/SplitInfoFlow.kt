/*
 * Exposes a SplitController's split info updates through listener registration. The public
 * constructor builds a SplitControllerCallbackAdapter, and both methods forward to that adapter.
 * Listeners registered for an activity receive lists of SplitInfo on the given executor. To stop
 * updates, pass the consumer that was used at registration to removeSplitInfoListener.
 */
package window.split

import android.app.Activity
import androidx.core.util.Consumer
import androidx.window.core.ExperimentalWindowApi
import androidx.window.embedding.SplitController
import androidx.window.embedding.SplitInfo
import androidx.window.java.embedding.SplitControllerCallbackAdapter
import java.util.concurrent.Executor

/**
 * Exposes the split info flow of [SplitController] through a callback API.
 */
@ExperimentalWindowApi
class SplitInfoFlow internal constructor(
    private val controller: SplitController,
    private val adapter: SplitControllerCallbackAdapter
) {
    /**
     * The internal primary constructor lets a different adapter be supplied in place of this
     * default one.
     */
    constructor(controller: SplitController) :
        this(controller, SplitControllerCallbackAdapter(controller))

    fun addSplitInfoListener(
        activity: Activity,
        executor: Executor,
        consumer: Consumer<List<SplitInfo>>
    ) {
        adapter.addSplitListener(activity, executor, consumer)
    }

    fun removeSplitInfoListener(consumer: Consumer<List<SplitInfo>>) {
        adapter.removeSplitListener(consumer)
    }
}
