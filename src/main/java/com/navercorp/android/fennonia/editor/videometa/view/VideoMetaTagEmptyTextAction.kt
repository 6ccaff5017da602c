package com.navercorp.android.fennonia.editor.videometa.view

/** Default no-op text callback used by Content. */
internal object VideoMetaTagEmptyTextAction : (String) -> Unit {
    /**
     * Does nothing on purpose, so a caller can always invoke it without a null check.
     */
    override fun invoke(text: String) { }
}
