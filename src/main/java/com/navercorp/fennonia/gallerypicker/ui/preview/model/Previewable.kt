/*
 * Declares an empty interface, so types that implement it take on no members or behaviour from it.
 */
package com.navercorp.fennonia.gallerypicker.ui.preview.model

interface Previewable
