/*
 * Holds up to four optional filter wrappers for one ClipFilterModel and keeps that model in step:
 * each setter pushes the wrapper's model, or null, into the ClipFilterModel before storing the
 * wrapper.
 */
package com.navercorp.cineditor.model.filter

import com.navercorp.vtech.vodsdk.editor.models.clips.clipFilter.ClipFilterModel

class MediaFilter(var model: ClipFilterModel = ClipFilterModel()) {

    var colorFilter: ColorFilter? = null
        set(value) {
            model.colorFilterModel = value?.model
            field = value
        }

    var cropFilter: CropFilter? = null
        set(value) {
            model.setCropFilterModel(value?.model)
            field = value
        }

    var flipAndRotateFilter: FlipAndRotateFilter? = null
        set(value) {
            model.flipAndRotateFilterModel = value?.model
            field = value
        }

    var adjustFilter: AdjustFilter? = null
        set(value) {
            model.adjustFilterModel = value?.model
            field = value
        }

    /**
     * Assigns through the target's setters, so the target's ClipFilterModel receives the copies'
     * models; a null filter here clears that slot on the target.
     */
    fun copyFilters(to: MediaFilter) {
        to.colorFilter = colorFilter?.copy()

        to.cropFilter = cropFilter?.copy()

        to.flipAndRotateFilter = flipAndRotateFilter?.copy()

        to.adjustFilter = adjustFilter?.copy()
    }
}
