package com.navercorp.android.fennonia.document.utils

import app.document.component.DocumentTitleComponent
import app.document.component.TextComponent
import app.document.component.WrappingParagraphComponent

import com.navercorp.android.fennonia.document.component.base.Component

/**
 * 제외할 컴포넌트 타입(ctype)에 해당하는 컴포넌트를 목록에서 걸러냅니다.
 *
 * 감싼 섹션의 ctype이 제외 대상인 WrappingParagraph는 텍스트만 남긴 TextComponent로 변환하고,
 * "image"가 제외 대상이면 DocumentTitle은 이미지를 뺀 사본으로 변환합니다.
 *
 * @param components 원본 컴포넌트 목록
 * @param excludedCtypes 제외할 컴포넌트 ctype 집합
 * @return 필터링 및 변환된 컴포넌트 목록 (제외할 ctype이 없으면 원본 목록)
 */
fun filterExcludedCtypes(
    components: List<Component>,
    excludedCtypes: Set<String>,
): List<Component> {
    // An empty set returns the same list instance, not a copy.
    if (excludedCtypes.isEmpty()) return components
    // The component's own ctype is checked first, so an excluded WrappingParagraph is dropped
    // rather than converted.
    return components.mapNotNull { component ->
        when {
            // 제외 대상 ctype인 컴포넌트는 제거
            excludedCtypes.contains(component.ctype) -> null

            // 감싼 섹션이 제외 대상이면 텍스트만 보존
            component is WrappingParagraphComponent -> {
                if (excludedCtypes.contains(component.wrappedSection.ctype)) {
                    // Only text is carried over; everything else takes TextComponent's defaults.
                    TextComponent(
                        value = component.text,
                    )
                } else {
                    component
                }
            }
            // 이미지가 제외 대상이면 이미지를 뺀 사본으로 변환
            component is DocumentTitleComponent -> {
                // Only the literal ctype "image" triggers removal of the title image.
                if (excludedCtypes.contains("image")) {
                    // copy leaves the original title unchanged in the input list.
                    component.copy(background = null)
                } else {
                    component
                }
            }
            // 그 외의 컴포넌트는 그대로 유지
            else -> component
        }
    }
}
