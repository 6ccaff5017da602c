/*
 * A data class wrapping the representative image view model; its equality follows that view
 * model's equals.
 */
package com.navercorp.android.fennonia.editor.event.document

import com.navercorp.android.fennonia.editor.viewmodel.type.SEImageRepresentativeViewModel

data class SERepresentativeImageChangedEvent(val representativeImageViewModel: SEImageRepresentativeViewModel)
