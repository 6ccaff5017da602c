/*
 * Declares the queries and setter a view model needs to take part in choosing a representative
 * image.
 */
package com.navercorp.android.fennonia.editor.viewmodel.type

interface SEImageRepresentativeViewModel {
    fun supportRepresentative(): Boolean
    fun hasImage(): Boolean
    fun canRepresent(): Boolean
    fun isRepresentative(): Boolean
    fun setRepresentative(representative: Boolean)
}
