package orientation

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred

/**
 * 모바일 서비스 방향을 결정하기 위해 사용되는 테마 속성을 적용하도록 하는 BaseActivity 입니다.
 */
@StabilityInferred(parameters = 1)
abstract class OrientationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The orientation is requested before super.onCreate runs.
        applyThemeOrientation(this)
        super.onCreate(savedInstanceState)
    }

    companion object {
        /**
         * 테마 속성에 정의된 값으로 서비스 방향을 설정
         *
         * 멀티 윈도우 모드일 경우 속성값을 무시
         *
         * @param activity 서비스 방향을 설정할 대상이 되는 Activity 객체
         */
        internal fun applyThemeOrientation(activity: Activity) {
            // In multi-window mode the theme's orientation is not applied, and the current
            // requested orientation is left as it is.
            if (activity.isInMultiWindowMode) {
                return
            }

            val a = activity.theme.obtainStyledAttributes(
                activity.applicationInfo.theme,
                intArrayOf(android.R.attr.screenOrientation),
            )
            // If the attribute is absent or the read throws, this falls back to -1. The typed
            // array is recycled after the value is read.
            activity.requestedOrientation = runCatching { a.getInt(0, -1) }.getOrDefault(-1).also {
                a.recycle()
            }
        }
    }
}
