/*
 * Code-editing text field that stripes alternate lines, applies a length filter, and posts edits,
 * focus changes and max-length hits to the event bus found through editorKey. Key and touch events
 * go first to an optional key listener and to registered listener sets, and reach the superclass
 * only when none of them handles the event. When collaboration is enabled for the key, each new
 * input connection is wrapped in a CollabInputConnection.
 */
package com.navercorp.android.fennonia.editor.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatEditText
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.EditorKeyHolder
import com.navercorp.android.fennonia.editor.EditorResources
import com.navercorp.android.fennonia.editor.event.document.SEDataChangedEvent
import com.navercorp.android.fennonia.editor.event.handlers.collab.CollabInputConnection
import com.navercorp.android.fennonia.editor.event.handlers.collab.CollabInputConnection.CollabInputHost
import com.navercorp.android.fennonia.editor.utils.isCollabEnabled
import com.navercorp.android.fennonia.editor.view.edittext.SELengthFilterEditText
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener
import com.navercorp.fennonia.core.eventbus.EventBusRegistry
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.utils.updateLineStartSpans
import com.navercorp.fennonia.core.utils.updateSpansAfterEdit
import com.navercorp.android.fennonia.editor.event.text.SECodeEditTextFocusedChangedEvent
import app.editor.listeners.OnEditTextKeyListener
import app.editor.listeners.TextWatcherControl

/**
 * @fun_name com.navercorp.android.fennonia.editor.view.SECodeEditText
 * @desc 코드 컴포넌트의 코드 편집 영역
 *
 */
class SECodeEditText : AppCompatEditText, SELengthFilterEditText, TextWatcherControl, EditorKeyHolder,
    CollabInputHost {

    /**
     * Without a key there is no event bus, so nothing is posted, and the collaboration wrapping is
     * skipped.
     */
    override var editorKey: EditorKey? = null

    @ColorInt
    private var oddLineColor: Int = 0

    /**
     * The constructor replaces this with the maxLength attribute, keeping Integer.MAX_VALUE when
     * the attribute is absent.
     */
    override var componentMaxLength: Int = Integer.MAX_VALUE
    override var remainedLengthInDocument: (() -> Int)? = null

    /**
     * Rebuilt on every onCreateInputConnection and left null when collaboration is off.
     */
    override var collabInputConnection: CollabInputConnection? = null
        private set

    private val lineRect: Rect = Rect()
    private val linePaint: Paint = Paint()

    /**
     * The sets ignore repeated attaches of the same listener and dispatch in insertion order.
     */
    private val keyListeners: MutableSet<View.OnKeyListener> = mutableSetOf()
    private val touchListeners: MutableSet<View.OnTouchListener> = mutableSetOf()

    var onKeyEventListener: OnEditTextKeyListener? = null

    private var reachMaxLengthDelegate: OnReachMaxLengthListener? = null
    /**
     * Always posts a CHANGE event, even while the watcher is disabled. Only after that does it
     * forward to the outside listener, and only if watching is on.
     */
    private var reachMaxLengthListener: OnReachMaxLengthListener? = OnReachMaxLengthListener { view, max, limit ->
        eventBus?.post(SEDataChangedEvent(SEDataChangedEvent.Type.CHANGE))

        if (textWatcherDisabled) return@OnReachMaxLengthListener
        reachMaxLengthDelegate?.onReachMaxLength(view, max, limit)
    }

    /**
     * Reading returns the internal wrapper, not the listener last set. Setting only replaces the
     * delegate that the wrapper forwards to.
     */
    override var onReachMaxLengthListener: OnReachMaxLengthListener?
        get() = reachMaxLengthListener
        set(value) {
            reachMaxLengthDelegate = value
        }

    private var _textWatcherDisabled: Boolean = false

    override fun setTextWatcherDisabled(disabled: Boolean) {
        _textWatcherDisabled = disabled
    }

    override fun getTextWatcherDisabled(): Boolean = _textWatcherDisabled

    fun attachKeyListener(keyListener: View.OnKeyListener) {
        keyListeners.add(keyListener)
    }

    fun detachKeyListener(keyListener: View.OnKeyListener) {
        keyListeners.remove(keyListener)
    }

    fun attachTouchListener(touchListener: View.OnTouchListener) {
        touchListeners.add(touchListener)
    }

    fun detachTouchListener(touchListener: View.OnTouchListener) {
        touchListeners.remove(touchListener)
    }

    private val eventBus: SEEventBus?
        get() = editorKey?.let { EventBusRegistry.getEventBus(it) }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Keeps the keyboard from switching to full-screen extract mode, for example in landscape.
        this.imeOptions = imeOptions or EditorInfo.IME_FLAG_NO_FULLSCREEN

        val inputFilters: ArrayList<InputFilter> = ArrayList()

        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            EditorResources.styleable.SECodeEditText,
            0, 0
        )

        try {
            this.oddLineColor =
                attributes.getColor(
                    EditorResources.styleable.SECodeEditText_oddLineColor,
                    NO_COLOR
                )

            this.componentMaxLength =
                attributes.getInt(
                    EditorResources.styleable.SECodeEditText_maxLength,
                    Integer.MAX_VALUE
                )

            // Built only after componentMaxLength holds the attribute value.
            inputFilters.add(getLengthFilter(this))
        } finally {
            attributes.recycle()
        }

        // The assignment replaces any filters installed earlier, leaving only this length filter.
        this.filters = inputFilters.toTypedArray()

        this.addTextChangedListener(object : TextWatcher {
            // Runs whatever the watcher flag is set to, passing the removed and added counts at
            // start so line-start spans can be adjusted.
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                if (text is SpannableString) {
                    text.updateLineStartSpans(start, count, after)
                }
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // When disabled, both the span update after the edit and the CHANGE event are
                // skipped.
                if (textWatcherDisabled) return

                if (text is SpannableString) {
                    text.updateSpansAfterEdit(start, count)
                }

                eventBus?.post(SEDataChangedEvent(SEDataChangedEvent.Type.CHANGE))

            }

            override fun afterTextChanged(s: Editable?) { }
        })
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val isHandled = onKeyEventListener?.onKey(this, event) ?: false
        // map calls every listener before the results are checked, so all of them see each key
        // event even when onKeyEventListener already handled it. toList copies the set, so a
        // listener can detach itself during dispatch.
        val isHandledByListeners = keyListeners.toList().map { it.onKey(this, event.keyCode, event) }.any { it }

        // 현재 뷰가 처리하지 않는 이벤트는 상위 클래스에 전달한다.
        return when {
            isHandled || isHandledByListeners -> true
            else -> super.dispatchKeyEvent(event)
        }
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // The previous wrapper is told to refresh its listeners and is dropped before a
        // replacement is built.
        collabInputConnection?.refreshListeners()
        collabInputConnection = null

        val originalInputConnection = super.onCreateInputConnection(outAttrs) ?: return null
        if (editorKey !== null && isCollabEnabled(editorKey!!)) {
            collabInputConnection = CollabInputConnection(
                this,
                this,
                originalInputConnection
            )
            return collabInputConnection!!
        }
        return originalInputConnection
    }

    public override fun onDraw(canvas: Canvas) {
        // Stripes are drawn before super.onDraw so the text paints over them.
        if (oddLineColor != NO_COLOR) {
            linePaint.color = oddLineColor
            for (line in 0 until lineCount step 2) {
                getLineBounds(line, lineRect)
                // Widens the rect by paddingLeft on both sides. For example, bounds 16..500 with
                // paddingLeft 16 become 0..516.
                lineRect.left = lineRect.left - paddingLeft
                lineRect.right = lineRect.right + paddingLeft
                canvas.drawRect(lineRect, linePaint)
            }
        }
        super.onDraw(canvas)
    }

    /**
     * 포커스 상태를 전달하는 이벤트를 전파한다.
     */
    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)

        // Posted on both gaining and losing focus, carrying the new state.
        eventBus?.post(SECodeEditTextFocusedChangedEvent(focused))
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Long-click handling is on only when the view already has focus, so a long press on an
        // unfocused field is not treated as a long click.
        isLongClickable = hasFocus()

        // Every touch listener is called. If any returns true, the event stops here and the
        // superclass never sees it.
        if (event != null && touchListeners.toList().map { it.onTouch(this, event) }.any { it }) return true

        return super.onTouchEvent(event)
    }

    companion object {
        const val NO_COLOR = Int.MIN_VALUE
    }
}
