/*
 * Package-private alias of MovieEditorDecoder that adds no methods.
 */
package com.navercorp.vtech.filtergraph.components.multiclip.internal;

interface EditorDecoder extends MovieEditorDecoder {

}
