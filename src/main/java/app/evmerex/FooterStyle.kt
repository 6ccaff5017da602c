package app.evmerex

import androidx.compose.runtime.Immutable
import com.navercorp.android.fennonia.commons.compose.model.LoadingStyle

/**
 * The style of a picker list's footer: the loading indicator shown while the next page loads.
 */
@Immutable
data class FooterStyle(
    val loadingStyle: LoadingStyle = LoadingStyle.Default,
) {
    companion object {
        val default = FooterStyle()
    }
}
