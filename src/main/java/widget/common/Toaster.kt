/*
 * Shows a custom-layout toast and cancels the last one, so a new toast replaces the old one
 * instead of queueing. The toast is as wide as the screen minus the margin on each side and sits
 * bottom-center, raised by that margin.
 */
package widget.common

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.IntDef
import app.format.ScreenUtil
import com.navercorp.cineditor.R
import java.lang.ref.WeakReference

/**
 * 커스텀 토스터 클래스입니다.
 */
object Toaster {
    /**
     * Held weakly so the toast can still be collected; if it has been, nothing is canceled.
     */
    private var lastToast: WeakReference<Toast>? = null

    /**
     * 메시지를 출력합니다.
     *
     * @param context [Context]
     * @param msg 메시지
     * @param duration 표시할 시간
     */
    @SuppressLint("InflateParams")
    fun show(
        context: Context, msg: String, @ToastMarker duration: Int = Toast.LENGTH_SHORT
    ) {
        lastToast?.get()?.cancel()

        val toast = Toast(context)
        val margin = context.resources.getDimensionPixelSize(R.dimen.cineditor_toast_margin)

        val toastView = LayoutInflater.from(context)
            .inflate(R.layout.cineditor_toast_bg, null)

        toast.view = toastView

        toast.view?.findViewById<View>(R.id.toastContainer)?.let { container ->
            container.layoutParams.width = ScreenUtil.INSTANCE.getScreenWidth() - margin * 2
        }
        toast.duration = duration

        // setText may throw on a custom view; the fallback looks for android.R.id.message in the
        // layout and leaves the text unset if it is absent.
        try {
            toast.setText(msg)
        } catch (e: Exception) {
            toast.view?.findViewById<TextView>(android.R.id.message)?.let { textView ->
                textView.text = msg
            }
        }
        toast.setGravity(Gravity.BOTTOM or Gravity.CENTER, 0, margin)
        lastToast = WeakReference(toast)

        toast.show()
    }

    @IntDef(
        Toast.LENGTH_SHORT, Toast.LENGTH_LONG
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class ToastMarker
}
