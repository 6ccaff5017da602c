/*
 * Reports through two boolean refs whether the document repository has a pending model and whether
 * its title string is non-null and non-empty.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import kotlin.jvm.internal.Ref

internal suspend fun SEToolbarItemClickEventHandler.`onClickTemplateEventContentsCoroutine`(
    hasContents: Ref.BooleanRef,
    hasTitle: Ref.BooleanRef
) {
    val repository = documentAdapter.repository
    hasContents.element = repository.hasPendingModel()
    val titleText = repository.getTitleString()
    hasTitle.element = titleText != null && titleText.isNotEmpty()
}
