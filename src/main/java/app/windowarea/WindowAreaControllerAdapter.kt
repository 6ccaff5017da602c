package app.windowarea

import androidx.core.util.Consumer
import androidx.window.area.WindowAreaController
import androidx.window.area.WindowAreaInfo
import androidx.window.core.ExperimentalWindowApi
import androidx.window.java.area.WindowAreaControllerCallbackAdapter
import java.util.concurrent.Executor
import kotlinx.coroutines.flow.Flow

/**
 * Every WindowAreaController member not overridden here is delegated to controller.
 */
@ExperimentalWindowApi
class WindowAreaControllerAdapter internal constructor(
    private val controller: WindowAreaController,
    internal val flowAdapter: WindowAreaControllerCallbackAdapter
) : WindowAreaController by controller  {
    /**
     * Supplies a new WindowAreaControllerCallbackAdapter over controller when none is passed in.
     */
    constructor(controller: WindowAreaController) : this(controller, WindowAreaControllerCallbackAdapter(controller))

    override val windowAreaInfos: Flow<List<WindowAreaInfo>>
        get() = controller.windowAreaInfos

    fun addListener(
        executor: Executor,
        listener: Consumer<List<WindowAreaInfo>>
    ) {
        // flowAdapter collects its controller's windowAreaInfos for the listener on its executor;
        // removeListener takes the same listener object.
        flowAdapter.addWindowAreaInfoListListener(executor, listener)
    }

    fun removeListener(listener: Consumer<List<WindowAreaInfo>>) {
        flowAdapter.removeWindowAreaInfoListListener(listener)
    }
}
