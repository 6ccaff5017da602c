package coroutine

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.SeDispatchers
import kotlinx.coroutines.CoroutineName
import kotlin.coroutines.CoroutineContext

/**
 * The context an editor's handlers and handler view models launch their work in: the editor main
 * dispatcher (SeDispatchers, which a host or test may replace), named after the editor key.
 */
object EditorCoroutineContexts {

    fun forEditor(editorKey: EditorKey): CoroutineContext =
        SeDispatchers.INSTANCE.mainDispatcher + CoroutineName("editor:$editorKey")
}
