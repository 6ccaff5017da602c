/*
 * Abstract base for crop filters: a CropFilterBaseModel decorator that can also produce copies of
 * itself.
 */
package com.navercorp.cineditor.model.filter

import com.navercorp.cineditor.model.support.Copyable
import com.navercorp.cineditor.model.support.ModelDecorator
import com.navercorp.vtech.vodsdk.editor.models.clips.clipFilter.CropFilterBaseModel

abstract class CropFilter : ModelDecorator<CropFilterBaseModel>, Copyable<CropFilter>
