package app.editor.input

import android.view.MotionEvent
import android.view.View
import com.navercorp.android.fennonia.editor.view.SEEditText
import com.navercorp.android.fennonia.editor.viewmodel.type.SpannableEditorViewModel
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

/**
 * focus 정책 분기 (콜백)
 */
interface FocusCallback {

    /**
     * The event parameter is nullable, so implementations must handle a touch without coordinates.
     */
    fun onViewTouched(vm: SEBaseViewModel<*>, rootView: View, event: MotionEvent?) {
        FocusCallbackHelper.requestEditFocus(this, vm, rootView, event)
    }

    object FocusCallbackHelper {
        @JvmStatic
        fun requestEditFocus(focusCallback: FocusCallback, vm: SEBaseViewModel<*>, rootView: View, event: MotionEvent?) {
            if (vm is SpannableEditorViewModel) {
                // Only text view models take focus. The tag lookup searches rootView and
                // everything under it, and nothing happens when no view matches.
                rootView.findViewWithTag<SEEditText>("SEEditText")?.requestFocus()
            }
        }
    }
}
