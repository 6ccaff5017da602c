package com.navercorp.android.fennonia.editor.oglink

/**
 * NOTHING is the only state with no OGLinkPreview subclass that builds a view for it.
 */
enum class OGLinkPreviewType {
    NOTHING,
    LOADING,
    ERROR,
    OGLINK,
    OEMBED,
    IMAGE,
}
