/*
 * Checks and sets whether the images held by a list of components are XCAM warning targets. Only
 * components whose ctype is in the set are examined. Each one is turned into its images: an
 * ImageComponent is itself, and a strip or group gives its images list. A component of any other
 * class gives no images, even if its ctype is in the set. containsWarnedType uses the base
 * policy's warned flag so it reports true at most once until that flag is cleared, while
 * applyXcamWarningTarget sets the target flag on every collected image.
 */
package com.navercorp.android.smarteditor.editor.xcamwarning

import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.xcamwarning.CamWarningPolicy
import app.document.component.ImageStripComponent
import app.document.component.ImageComponent
import app.document.component.ImageGroupComponent

class ImageXcamWarningChecker : CamWarningPolicy() {

    private val warningCtypes = setOf("image", "imageStrip", "imageGroup", "webtoon")

    override fun getCtypes(): Set<String> = warningCtypes

    /**
     * 아직 경고하지 않았고 XCAM 경고 대상 이미지가 있으면 경고 상태로 표시하고 true 를 반환합니다.
     */
    override fun containsWarnedType(componentList: List<Component>): Boolean {
        var result = false
        // When the flag is already set, the scan is skipped and false is returned, so a later call
        // returns false even if the list holds target images.
        if (!isWarned()) {
            // The nested any calls stop at the first target image found, so later components are
            // not visited.
            result = componentList.asSequence()
                .filter { getCtypes().contains(it.ctype) }
                .any {
                    val imageComponents = when (it) {
                        is ImageComponent -> listOf(it)
                        is ImageStripComponent -> it.images
                        is ImageGroupComponent -> it.images
                        else -> emptyList()
                    }
                    imageComponents.any { it.isXcamWarningTarget() }
                }
        }

        // The flag is set only on a positive result, so a list with no target images leaves the
        // next call free to warn.
        if (result) {
            setWarned(true)
        }

        return result
    }

    /**
     * 대상 컴포넌트에 포함된 모든 이미지의 XCAM 경고 대상 여부를 설정합니다.
     */
    fun applyXcamWarningTarget(components: List<Component>, target: Boolean) {
        // Images are gathered from all matching components first and then updated in one pass.
        val imageList = mutableListOf<ImageComponent>()
        components
            .filter { getCtypes().contains(it.ctype) }
            .forEach {
                when (it) {
                    is ImageComponent -> imageList.add(it)
                    is ImageStripComponent -> imageList.addAll(it.images)
                    is ImageGroupComponent -> imageList.addAll(it.images)
                }
            }

        imageList.forEach { it.setXcamWarningTarget(target) }
    }
}
