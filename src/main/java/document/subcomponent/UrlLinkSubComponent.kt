/*
 * Wraps one required URL string that defaults to empty. The string is neither parsed nor validated
 * here.
 */
package document.subcomponent

import com.navercorp.android.fennonia.document.component.base.BaseComponent
import schema.annotations.FieldMapping

/**
 * URL 링크 정보를 나타내는 서브 컴포넌트
 */
data class UrlLinkSubComponent @JvmOverloads constructor(
    @FieldMapping(name = "url", required = true)
    var url: String = "",

    ) : BaseComponent() {

    /**
     * Reports the fixed "urlLink" tag through CTYPE.
     */
    override fun getCtype(): String {
        return CTYPE
    }

    companion object {
        const val CTYPE = "urlLink"
    }
}
