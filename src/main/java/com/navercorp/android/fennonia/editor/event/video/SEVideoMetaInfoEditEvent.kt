/*
 * Empty class with no fields, so only its type carries meaning.
 */
package com.navercorp.android.fennonia.editor.event.video

class SEVideoMetaInfoEditEvent
