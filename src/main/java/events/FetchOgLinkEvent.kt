package events

import android.text.Spanned
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

/**
 * Asks the text handler to fetch an open graph preview for [url], a link the text model found at
 * [start]..[end] of its [text]; [spanned] is the typed piece the link was found in.
 */
class FetchOgLinkEvent(
    val viewModel: SEBaseViewModel<*>,
    val url: String,
    val start: Int,
    val end: Int,
    val spanned: Spanned,
    val text: CharSequence,
)
