package com.navercorp.android.fennonia.editor.list

import android.text.Editable
import android.text.Spanned
import android.widget.EditText
import com.navercorp.android.fennonia.commons.ui.getMaxSelection
import com.navercorp.android.fennonia.commons.ui.getMinSelection
import com.navercorp.android.fennonia.editor.view.SEEditText
import com.navercorp.fennonia.core.list.findLineEnd
import com.navercorp.fennonia.core.list.findLineStart
import com.navercorp.fennonia.core.list.renumberListSpans
import com.navercorp.fennonia.core.list.renumberOnLayout
import com.navercorp.fennonia.core.span.list.IndexedListSpan
import com.navercorp.fennonia.core.span.list.SEListSpan

/**
 * [text]의 키 입력 시점에서 list 컨트롤 작업을 수행한다.
 */
fun handleDeleteOnList(
    text: SEEditText,
    selStart: Int,
    selEnd: Int,
): Boolean {
    // 드래그한 상태면
    if (selStart != selEnd) return false

    val editable = text.text ?: return false

    val lineStart = findLineStart(editable, selStart)
    // 현재 작성중인 줄의 시작점이 아니라면 무시
    if (selStart != lineStart) {
        // 콘텐츠의 마지막 슬롯에서 백 스페이스를 입력한 경우
        if (selStart == editable.length && selStart == lineStart + 1) {
            val spans = editable.getSpans(selStart, editable.length, IndexedListSpan::class.java)
            if (spans.isNotEmpty()) {
                text.run {
                    runWithTextWatcherDisabled {
                        editable.replace(selStart, selStart, "\n")
                        // 한 글자 앞으로 커서를 되돌린다.
                        text.setSelection(selStart - 1, selStart - 1)
                    }
                }
            }
        }
        return false
    }

    // 앞 스팬
    val prevSpan =
        editable.getSpans(selStart - 1, selStart + 1, IndexedListSpan::class.java)
            .find {
                // The previous span ends exactly at the cursor, the next span starts exactly at
                // the cursor.
                editable.getSpanEnd(it) == selStart
            }

    // 뒷 스팬
    val nextSpan =
        editable.getSpans(selStart - 1, selStart + 1, IndexedListSpan::class.java)
            .find {
                editable.getSpanStart(it) == selStart
            }

    // 리스트 앞의 일반 텍스트와 리스트를 분리
    if (prevSpan != null && editable[editable.getSpanStart(prevSpan)] == '\n') {
        text.runWithTextWatcherDisabled {
            // The next span is removed before the newline is inserted, so the list line is not
            // carried onto the new text.
            nextSpan?.let(editable::removeSpan)
            editable.replace(selStart, selStart, "\n")
            text.setSelection(selStart - 1, selStart - 1)
        }
        return true
    }

    // 앞 스팬이 있고 커서가 콘텐츠 끝에 있는 경우
    if (prevSpan != null && selStart == lineStart && selEnd == editable.length) {
        text.runWithTextWatcherDisabled {
            editable.replace(selStart, selStart, "\n")
            text.setSelection(selStart - 1, selStart - 1)
        }
        return true
    }

    // From here the cursor is at a line start that begins a list span.
    if (nextSpan == null) return false

    // 뒷 스팬 삭제
    editable.removeSpan(nextSpan)

    // 앞뒤 스팬의 수준이 같으면 무시
    if (prevSpan != null && prevSpan.level == nextSpan.level) return false

    if (nextSpan.level != 0) {
        // 최상위 수준이 아니면 백 스페이스 입력 시 스팬 레벨 하나 줄여서 추가
        text.runWithTextWatcherDisabled {
            editable.replace(selStart, selStart, "\n")
            editable.setSpan(
                SEListSpan.create(type = nextSpan.type, level = nextSpan.level - 1)
                    .also {
                        // Index and margin are copied so the line keeps its marker position until
                        // renumbering below.
                        it.index = nextSpan.index
                        it.setMargin(nextSpan.getMargin())
                    },
                selStart + 1,
                selStart + 2,
                Spanned.SPAN_PARAGRAPH,
            )
        }
    } else {
        // 최상위 수준이면 백 스페이스 입력 시 \n 하나만 남겨 앞으로 이동
        if (nextSpan.level == 0) {
            text.runWithTextWatcherDisabled {
                editable.replace(selStart, selStart, "\n")
            }
        }
    }
    // Layout width is null until the view is laid out.
    renumberListSpans(editable, text.layout?.width)
    return true
}

/**
 * [text]의 엔터 키 입력 시점에서 list 컨트롤 작업을 수행한다.
 */
fun handleEnterOnList(
    text: SEEditText,
    selStart: Int,
    selEnd: Int,
): Boolean {
    val editable = text.text ?: return false

    // 줄의 시작
    val lineStart = findLineStart(editable, selStart)

    val spans = editable.getSpans(selStart, selEnd, IndexedListSpan::class.java)

    // 엔터키 클릭한 줄의 처음에 스팬이 있는지 확인
    val span =
        spans.find {
            editable.getSpanStart(it) == lineStart
        }
            ?: return false

    val lineEnd = findLineEnd(editable, selStart)

    // 스팬이 있는 라인을 드래그해서 한 번의 엔터로 라인+1 추가할 경우 분기
    if (selStart != selEnd && selEnd == editable.lastIndex && selStart == lineStart) {
        editable.removeSpan(span)
        // A selection of a single space removes the span and that space only.
        if (selEnd - selStart == 1 && editable[selStart] == ' ') {
            text.runWithTextWatcherDisabled {
                editable.replace(selStart, selEnd, "")
            }
            return true
        }
        text.runWithTextWatcherDisabled {
            editable.replace(selEnd, selEnd, "\n")
            editable.setList(
                selStart,
                selEnd + 1,
                span.type,
                span.level,
                span.getMargin(),
            )
        }
        // Cursor goes just past the inserted newline.
        text.setSelection(selEnd + 1)
        return true
    }
    // 콘텐츠의 마지막에서 엔터키를 클릭할 경우 분기
    if (selStart == selEnd && selEnd == editable.lastIndex) {
        text.runWithTextWatcherDisabled {
            editable.replace(selEnd, selEnd, "\n")
            editable.setList(
                selStart,
                selEnd + 1,
                span.type,
                span.level,
                span.getMargin(),
            )
        }
        text.setSelection(selEnd + 1)
        return true
    }

    // 커서가 줄의 시작이 아니면 무시
    if (lineStart != selStart) return false
    // 선택 끝이 줄의 끝을 넘으면 무시
    if (selEnd > lineEnd) return false
    // 선택 끝이 줄의 마지막 글자 위치면 무시
    if (lineStart != lineEnd - 1 && ((selStart != selEnd) || selStart == lineEnd - 1) && selEnd == lineEnd - 1) return false

    // 스팬을 제거하고, 수준이 있으면 한 단계 낮춘 스팬으로 교체
    text.runWithTextWatcherDisabled {
        editable.removeSpan(span)
        if (span.level > 0) {
            val defaultSpan = SEListSpan.create(span.type, span.level - 1)
            defaultSpan.setMargin(span.getMargin())
            editable.setSpan(
                defaultSpan,
                lineStart,
                lineEnd,
                Spanned.SPAN_PARAGRAPH,
            )
        }

        // 텍스트 삭제
        editable.replace(selEnd, selEnd + 1, "")
    }

    // 리스트 번호 재조정
    renumberListSpans(editable, text.layout?.width)
    return true
}

/**
 * [text]의 입력 시점에 리스트 줄이 콘텐츠의 마지막이면 끝에 \n을 추가한다.
 * 리스트의 마지막 스팬의 마지막 글자 상태에서 개행 없이 문자가 입력되면 실행한다.
 */
fun handleInputOnList(
    text: SEEditText,
    selStart: Int,
    selEnd: Int,
) {
    val editable = text.text

    // selStart must index an existing character, so empty text always returns here.
    if (editable == null ||
        selStart !in 0..editable.lastIndex ||
        selStart > selEnd ||
        selEnd > editable.length
    ) {
        return
    }

    // 라인의 시작
    val lineStart = findLineStart(editable, selStart)

    val spans = editable.getSpans(selStart, selEnd, IndexedListSpan::class.java)

    for (span in spans) {
        // 줄의 시작에서 시작하는 스팬이 아니면 건너뜀
        if (editable.getSpanStart(span) != lineStart) {
            continue
        }

        // 라인의 끝
        val lineEnd = findLineEnd(editable, selStart)

        // 스팬이 있고, 커서가 줄 안에 있으며, 선택 끝이 콘텐츠의 마지막 경계일 때
        if (lineStart <= selStart && selStart <= lineEnd && selEnd == editable.lastIndex + 1) {
            text.run {
                runWithTextWatcherDisabled {
                    editable.replace(selEnd, selEnd, "\n")
                    text.setSelection(selEnd)
                }
            }
        }

        // Only the first span starting at the line start is handled.
        break
    }
}

/**
 * 텍스트 워처를 비활성화한 상태로 [function]을 실행한다.
 */
fun SEEditText.runWithTextWatcherDisabled(function: (SEEditText) -> Unit) {
    setTextWatcherDisabled(true)
    // runCatching swallows any exception from function, so the watcher is always re-enabled, but a
    // failed edit fails silently.
    runCatching { function.invoke(this) }
    setTextWatcherDisabled(false)
}

/**
 * 특정 구간의 [IndexedListSpan]들을 [editable]에 갱신한다.
 */
fun refreshListSpansInRange(
    editable: Editable,
    start: Int,
    count: Int,
) {
    // 구간 안에 개행이 없으면 종료
    if (editable.indexOf('\n', start) !in start until start + count) return

    // 줄의 시작 및 끝
    val lineStart = findLineStart(editable, start)

    // 스팬이 있다면
    val span =
        editable.getSpans(start, start + count, IndexedListSpan::class.java)
            .find {
                editable.getSpanStart(it) == lineStart
            }
            ?: return

    // 너비 재조정
    val lineEnd = findLineEnd(editable, start)
    // The span is re-attached so it covers the whole line from lineStart to lineEnd.
    if (editable.getSpanEnd(span) != lineEnd) {
        editable.removeSpan(span)
        editable.setSpan(span, lineStart, lineEnd, Spanned.SPAN_PARAGRAPH)
    }

    // 아래 리스트 아이템도 재조정
    editable.setList(
        lineEnd,
        start + count,
        span.type,
        span.level,
        span.getMargin(),
    )
}

/**
 * 커서가 리스트 줄 시작의 마지막 공백 뒤에 있으면 그 공백을 선택 상태로 만든다.
 */
fun adjustSelectionAfterListMarker(
    text: EditText,
    editable: Editable?,
) {
    // Renumbering runs even when the selection is left unchanged.
    renumberOnLayout(text)

    if (editable.isNullOrEmpty() ||
        text.getMinSelection() != text.getMaxSelection() ||
        editable.last() != ' ' ||
        text.getMaxSelection() != editable.length // 커서가 끝에 있어야 함
    ) {
        return
    }

    // 마지막 문자가 리스트 스팬 안에 있는가?
    val hasList =
        editable.getSpans(editable.length - 1, editable.length, IndexedListSpan::class.java)
            .isNotEmpty() &&
            findLineStart(editable, text.getMaxSelection() - 1) == text.getMaxSelection() - 1 // 줄 시작 맞는가

    if (hasList) {
        // 마지막 공백을 선택
        text.setSelection(editable.length - 1, editable.length)
    }
}
