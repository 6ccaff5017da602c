package app.windowarea

import androidx.core.util.Consumer
import androidx.window.area.WindowAreaController
import androidx.window.area.WindowAreaInfo
import androidx.window.core.ExperimentalWindowApi
import androidx.window.java.core.CallbackToFlowAdapter
import java.util.concurrent.Executor
import kotlinx.coroutines.flow.Flow

/**
 * Every WindowAreaController member not overridden here is delegated to controller.
 */
@ExperimentalWindowApi
class WindowAreaControllerAdapter internal constructor(
    private val controller: WindowAreaController,
    internal val flowAdapter: CallbackToFlowAdapter
) : WindowAreaController by controller  {
    /**
     * Supplies a new CallbackToFlowAdapter for each instance when none is passed in.
     */
    constructor(controller: WindowAreaController) : this(controller, CallbackToFlowAdapter())

    override val windowAreaInfos: Flow<List<WindowAreaInfo>>
        get() = controller.windowAreaInfos

    fun addListener(
        executor: Executor,
        listener: Consumer<List<WindowAreaInfo>>
    ) {
        // Passes the listener, its executor and controller.windowAreaInfos to flowAdapter.connect;
        // removeListener takes the same listener object.
        flowAdapter.connect(executor, listener, controller.windowAreaInfos)
    }

    fun removeListener(listener: Consumer<List<WindowAreaInfo>>) {
        flowAdapter.disconnect(listener)
    }
}
