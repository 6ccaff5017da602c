/*
 * Routes a touch to a view model by turning its coordinates into a resource id. dispatchTouch
 * calls the helper. For a StyleViewModel with a non-null event, the helper calls hitTest on the
 * same tester and stores the result with setIconRes. Because the call goes through the instance,
 * an implementer's own hitTest replaces the helper's default.
 */
package app.editor.input;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.MotionEvent;

import com.navercorp.android.fennonia.editor.viewmodel.type.StyleViewModel;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

import androidx.annotation.AnyRes;

/**
 * 뷰모델로 터치를 전달하고 좌표로 히트 테스트
 */
public interface TouchHitTester {

    /**
     * @param vm Target
     * @param event MotionEvent origin
     */
    default void dispatchTouch(@NonNull SEBaseViewModel<?> vm, @Nullable MotionEvent event) {
        TouchHitTesterHelper.dispatchTouch(this, vm, event);
    }

    /**
     * @param x event.getX()
     * @param y event.getY();
     * @return resource id
     */
    @AnyRes
    default int hitTest(float x, float y) {
        return TouchHitTesterHelper.hitTest(this, x, y);
    }

    final class TouchHitTesterHelper {

        @AnyRes
        public static int hitTest(@NonNull TouchHitTester touchHitTester, float x, float y) {
            // The default gives 0 for every coordinate. With it, dispatchTouch sets icon resource
            // 0.
            return 0;
        }

        public static void dispatchTouch(@NonNull TouchHitTester touchHitTester, @NonNull SEBaseViewModel<?> vm, @Nullable MotionEvent event) {
            // A null event or any other view model type makes this a no-op.
            if (vm instanceof StyleViewModel && event != null) {
                ((StyleViewModel) vm).setIconRes(touchHitTester.hitTest(event.getX(), event.getY()));
            }
        }
    }
}
