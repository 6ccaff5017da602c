/*
 * Link span whose value is the URL as changed by urlEncodeMinimal.
 */
package com.navercorp.fennonia.core.span

import android.text.Spanned
import android.text.style.URLSpan
import com.navercorp.android.fennonia.commons.extfunc.urlEncodeMinimal

internal class SELinkSpan(link: String): URLSpan(link.urlEncodeMinimal()), StyledSpanValue<String>{

    override val value: String
        get() = url
    override val key: String = ATTR
    /**
     * The copy passes the already encoded url, so urlEncodeMinimal runs on it a second time.
     */
    override fun copy(): SpanValue<*> = SELinkSpan(url)
    /**
     * Exclusive at both ends, so typing next to a link does not extend it.
     */
    override val spanType: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE

    companion object {
        internal const val ATTR = "nodeField_link"
    }
}
