package callback

import androidx.databinding.ObservableBoolean

/**
 * A media component's view model as its views see it: whether the media is marked as AI content
 * (the component's `ai` flag, observed by the AI toggle), and the toggle's click.
 */
interface MediaViewCallback {
    val hasAiImage: ObservableBoolean

    fun onToggleClick() {
        hasAiImage.set(!hasAiImage.get())
    }
}
