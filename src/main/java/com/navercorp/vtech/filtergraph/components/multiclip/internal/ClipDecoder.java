/*
 * A MovieEditorDecoder that also exposes the ClipSource it reads from.
 */
package com.navercorp.vtech.filtergraph.components.multiclip.internal;

interface ClipDecoder extends MovieEditorDecoder {
    ClipSource getClipSource();
}
