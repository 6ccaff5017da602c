package com.navercorp.android.fennonia.editor.material

object MaterialConstant {

    private const val PREFIX = "com.navercorp.fennonia.core.material."

    const val MATERIAL_TYPE = "${PREFIX}type"
    const val MATERIAL_ITEM = "${PREFIX}item"

    @JvmStatic
    fun unescapeHtmlStringMinimal(text: String?): String? {
        // &lt; and &gt; are replaced before &amp;, so "&amp;lt;" ends as "&lt;" rather than "<".
        // Null input gives null.
        return text
            ?.replace("&lt;".toRegex(), "<")
            ?.replace("&gt;".toRegex(), ">")
            ?.replace("&amp;".toRegex(), "&")
            ?.replace("&#39;".toRegex(), "'")
            ?.replace("&#34;".toRegex(), "\"")
    }

}
