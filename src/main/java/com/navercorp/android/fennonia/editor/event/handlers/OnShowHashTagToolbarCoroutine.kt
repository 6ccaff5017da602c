/*
 * Fetches hashtag results from the editor configs for the holder's text.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import app.sticker2.TextHolder

internal suspend fun SEToolbarItemClickEventHandler.`onShowHashTagToolbarCoroutine`(event: TextHolder): List<String> {
    return editorConfigs.getHashTagResults(event.text)
}
