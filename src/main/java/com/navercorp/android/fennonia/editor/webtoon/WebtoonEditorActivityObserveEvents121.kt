package com.navercorp.android.fennonia.editor.webtoon

internal class WebtoonEditorActivityObserveEvents121(private val activity: WebtoonEditorActivity) :
    suspend (SEWebtoonLayout) -> Unit {
    /**
     * Forwards each collected layout to the activity's maybeChangeLayout and waits for it to
     * finish.
     */
    override suspend fun invoke(layout: SEWebtoonLayout): Unit = activity.maybeChangeLayout(layout)
}
