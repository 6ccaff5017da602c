package app.editor.input

import android.view.MotionEvent
import androidx.annotation.AnyRes
import com.navercorp.android.fennonia.editor.viewmodel.type.StyleViewModel
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

/**
 * 뷰모델로 터치를 전달하고 좌표로 히트 테스트
 */
interface TouchHitTester {

    /**
     * Only StyleViewModel targets with a non-null event change. The icon resource comes from
     * the tester's own hitTest at the event's coordinates, so overriding hitTest changes the
     * icon chosen.
     *
     * @param vm Target
     * @param event MotionEvent origin
     */
    fun dispatchTouch(vm: SEBaseViewModel<*>, event: MotionEvent?) {
        if (vm is StyleViewModel && event != null) {
            vm.iconRes = hitTest(event.x, event.y)
        }
    }

    /**
     * @param x event.getX()
     * @param y event.getY();
     * @return resource id
     */
    @AnyRes
    fun hitTest(x: Float, y: Float): Int = 0
}
