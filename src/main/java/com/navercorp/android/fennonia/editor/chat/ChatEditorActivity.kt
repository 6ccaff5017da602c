/*
 * Hosts a chat-style editor: a vertical list of message bubbles kept in ChatEditorViewModel, and a
 * horizontal list of writers where tapping a writer appends a message. Touches on the message list
 * go through recyclerTouchListener to SEChatEditorDnDHelper for drag reordering, while a
 * MotionLayout switches between default and drag mode. The ViewModel's event flow reports
 * guideline positions and drops; moveMessage applies each drop and resubmits the list to the
 * adapter. Keyboard visibility is inferred on every layout pass and pushed into keyboardState,
 * which focuses the last empty message or closes the writer modifier. Most user actions first
 * write the focused message text back and un-clamp any swiped row.
 */
package com.navercorp.android.fennonia.editor.chat

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chat.editor.ChatMessageAdapter
import chat.editor.SelectionListener
import chat.ui.ChatMessageViewHolder
import com.navercorp.android.fennonia.commons.R as CommonR
import com.navercorp.android.fennonia.commons.compose.model.DefaultStyle
import com.navercorp.android.fennonia.commons.compose.model.SEScreenAppCompatTheme
import com.navercorp.android.fennonia.commons.dialog.DialogListener
import com.navercorp.android.fennonia.commons.dialog.common.SECommonDialogFragment
import com.navercorp.android.fennonia.commons.extfunc.containsTouch
import com.navercorp.android.fennonia.commons.extfunc.FragmentExtKt
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.android.fennonia.commons.ui.ToastUtils
import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.android.fennonia.commons.view.SpacingItemDecoration
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.chat.model.DragAndDropInfo
import com.navercorp.android.fennonia.editor.chat.utils.SEChatBubbleDropGuidelineDecoration
import com.navercorp.android.fennonia.editor.chat.utils.SEChatEditorDnDHelper
import com.navercorp.android.fennonia.editor.chat.utils.SEChatEditorInteraction
import com.navercorp.android.fennonia.editor.chat.model.Writer
import com.navercorp.android.fennonia.editor.chat.writer.WriterAdapter
import com.navercorp.android.fennonia.editor.chat.writer.modify.WriterModifierFragment
import com.navercorp.android.fennonia.editor.view.SEEditText
import com.navercorp.fennonia.logging.nlog.logScreenView
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import editor.binding.ChatEditorBinding
import editor.clickcode.ClickCodes
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import orientation.OrientationActivity

/**
 * The activity keeps no focus or swipe index of its own; focusedPosition and taggedPosition are
 * derived from the live child views each time they are read.
 */
class ChatEditorActivity : OrientationActivity() {


    /**
     * Initial means keyboard tracking has not started, and checkKeyboardVisible ignores layouts
     * until the state is Active; onMessagesSubmitted sets Active(false) after the first list
     * submission.
     */
    sealed class KeyboardState {
        @Suppress("unused")
        data object Initial : KeyboardState()
        @Suppress("unused")
        data class Active(val isShow: Boolean) : KeyboardState()
    }

    /**
     * The first access inflates and sets the content view, so onCreate touches binding right after
     * super.onCreate before anything else uses it.
     */
    internal val binding: ChatEditorBinding by lazy {
        DataBindingUtil.setContentView(this, R.layout.se_chateditor_activity)
    }
    /**
     * requireNotNull throws if the intent carries no "extra_param_chat" Parcelable, and the
     * ViewModel factory reads this value.
     */
    internal val params: ChatEditorResultContract.Param by lazy {
        requireNotNull(
            IntentCompat.getParcelableExtra(intent, "extra_param_chat", ChatEditorResultContract.Param::class.java)
        )
    }
    /**
     * viewModels keeps the instance across configuration changes, so the initializer, and with it
     * params, runs only when no ViewModel exists yet.
     */
    internal val viewModel: ChatEditorViewModel by viewModels {
        viewModelFactory {
            initializer {
                ChatEditorViewModel(params)
            }
        }
    }

    /**
     * The helper gets one listener that targets d_and_d_mode and one that targets default_mode, so
     * it can end either of its scale animations in the matching layout state.
     */
    private val dndHelper: SEChatEditorDnDHelper by lazy {
        SEChatEditorDnDHelper(
            this,
            binding.messages,
            viewModel,
            birdViewListener(R.id.d_and_d_mode),
            birdViewListener(R.id.default_mode)
        )
    }

    /** When the list's scale animation ends, the layout moves to the drag (or default) mode. */
    private fun birdViewListener(mode: Int) = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) = logPass()

        override fun onAnimationEnd(animation: Animation?) = binding.container.transitionToState(mode)

        override fun onAnimationRepeat(animation: Animation?) = logPass()
    }

    /**
     * This single instance is both the ItemTouchHelper callback and the object used to clear alpha
     * effects and clamps, so swipe state and its reset share one owner.
     */
    private val interactionCallback: SEChatEditorInteraction by lazy {
        SEChatEditorInteraction(lifecycleScope)
    }
    private val messageAdapter: ChatMessageAdapter by lazy {
        ChatMessageAdapter(reorderListener)
    }
    private val writerAdapter: WriterAdapter by lazy {
        WriterAdapter(::addWriter)
    }
    /**
     * Stays null when the indicator drawable cannot be loaded; updateDropIndicator then does
     * nothing.
     */
    private var dropIndicator: SEChatBubbleDropGuidelineDecoration? = null
    /**
     * Written by onMessagesSubmitted and checkKeyboardVisible and collected in observeKeyboard;
     * StateFlow skips a value equal to the current one, so a repeated Active(true) does not
     * refocus.
     */
    internal val keyboardState: MutableStateFlow<KeyboardState> =
        MutableStateFlow(KeyboardState.Initial)

    private val motionListener: MotionLayout.TransitionListener =
        object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int
            ) {
                logPass()
            }

            override fun onTransitionChange(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int,
                progress: Float
            ) {
                logPass()
            }

            // The ViewModel is active only when the transition ends in default_mode; ending in
            // d_and_d_mode also starts the bird-view drag on the message list.
            override fun onTransitionCompleted(
                motionLayout: MotionLayout?,
                currentId: Int
            ) {
                viewModel.setActive(motionLayout?.currentState == R.id.default_mode)
                if (motionLayout?.currentState == R.id.d_and_d_mode) {
                    dndHelper.onBirdviewStarted(binding.messages)
                }
            }

            override fun onTransitionTrigger(
                motionLayout: MotionLayout?,
                triggerId: Int,
                positive: Boolean,
                progress: Float
            ) {
                logPass()
            }
        }
    /**
     * Callbacks from ChatMessageAdapter, each keyed by adapter index.
     */
    private val reorderListener: SelectionListener =
        object : SelectionListener {
            // Logs a click on every call and reports true only while some row is tagged as swiped
            // open.
            override fun isIndexEnabled(index: Int): Boolean {
                ClickCodes.sendClickLog("rlct.select")
                return taggedPosition != null
            }

            override fun onIndexPressed(index: Int) {
                viewModel.updateEmptyAndBlankState()
            }

            // Deletes the row at index, then clears alpha effects left on the visible rows.
            override fun onIndexReleased(index: Int) {
                ClickCodes.sendClickLog("rlct.del")
                deleteMessage(index)
                binding.messages.layoutManager?.let {
                    interactionCallback.clearAlphaEffects(it)
                }
            }

            // Ignored while any row is swiped open. Otherwise the focused text is saved before
            // dragging starts; if the row is not attached or is not a ChatMessageViewHolder, no
            // drag begins.
            override fun onIndexChanged(index: Int) {
                ClickCodes.sendClickLog("rlct.editorder")
                taggedPosition?.let {
                    return
                }

                saveFocusedMessage()
                val viewHolder = binding.messages.findViewHolderForAdapterPosition(index)
                val target = viewHolder as? ChatMessageViewHolder
                    ?: return
                dndHelper.startDrag(target)
            }

            override fun onIndexFocused(index: Int) {
                // Not used
            }

            // If a different message is being edited, its text is written back and its focus
            // released.
            override fun onIndexScrolled(index: Int) {
                focusedPosition?.let {
                    if (index != it) {
                        focusMessageAt(it)
                    }
                }
            }

        }

    /**
     * Returning true from onInterceptTouchEvent routes the rest of the gesture to onTouchEvent
     * instead of to the rows.
     */
    private val recyclerTouchListener = object : RecyclerView.OnItemTouchListener {
        override fun onInterceptTouchEvent(
            rv: RecyclerView,
            e: MotionEvent
        ): Boolean {
            when (e.actionMasked) {
                // A DOWN over empty space is always taken. With a row swiped open, a DOWN on any
                // other row is taken: tagged 3, touch on row 5 gives 3 != 5, so true and the UP
                // later un-clamps. While editing, touches outside the bubble's message_wrapper are
                // taken so the UP ends editing.
                MotionEvent.ACTION_DOWN -> {
                    val childView = rv.findChildViewUnder(e.x, e.y)
                        ?: return true
                    (taggedPosition)?.let {
                        val childHolder = rv.getChildViewHolder(childView)
                            ?: return false
                        return it != rv.getChildAdapterPosition(childHolder.itemView)
                    }

                    focusedPosition?.let {
                        val messageView = childView.findViewById<View>(R.id.message_wrapper)
                            ?: return false
                        return !messageView.containsTouch(e)
                    }

                    return false
                }

                // Moves are taken only during a drag, so the helper receives them instead of the
                // rows.
                MotionEvent.ACTION_MOVE -> {
                    return dndHelper.isDragging
                }

                else -> {
                    return false
                }
            }
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            when (e.actionMasked) {
                MotionEvent.ACTION_MOVE -> {
                    dndHelper.onTouch(rv, e)
                }

                // At the end of a gesture the helper gets the final event first, then the swiped
                // row is un-clamped and the edited text saved.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                    dndHelper.onTouch(rv, e)
                    updateDragState(rv)
                    saveFocusedMessage()
                }
            }
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            logPass()
        }
    }

    /**
     * Runs on every layout pass of the root view; removed again in onDestroy.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        checkKeyboardVisible()
    }

    /**
     * initView runs before the observers so both adapters exist before writers or events arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        initView()
        observeChanges()
        observeKeyboard()
    }

    /**
     * Removes the listeners added in onCreate and setupMessageList.
     */
    override fun onDestroy() {
        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        binding.container.removeTransitionListener(motionListener)
        binding.messages.removeOnItemTouchListener(recyclerTouchListener)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        logScreenView(CHAT_LOG_NAME)
    }

    /**
     * The top bar is Compose content themed with the editor key's config.
     */
    fun initView() {
        binding.gnb.setContent {
            SEScreenAppCompatTheme(params.editorKey.config, DefaultStyle.Default) {
                ChatEditorActivityInitViewContent(this@ChatEditorActivity)
            }
        }
        binding.settingsBtn.setOnClickListener(::openWriterModifier)
        setupMessageList()
        setupWriterList()
    }

    /**
     * Saves the edit and un-clamps before showing the fragment; WRITER_MODIFIER_TAG is also how
     * writerModifierFragment finds it later.
     */
    private fun openWriterModifier(view: View) {
        ClickCodes.sendClickLog("rlct.set")
        saveFocusedMessage()
        updateDragState()
        val fragment = WriterModifierFragment()
        fragment.arguments = bundleOf(
            "se_editor_key" to params.editorKey
        )
        fragment.show(supportFragmentManager, WRITER_MODIFIER_TAG)
    }

    /**
     * Setting Active(false) is what starts keyboard tracking. With two or more messages the list
     * goes to the top; with exactly one empty message editing starts with the keypad; zero
     * messages or one non-empty message leave the view as is.
     */
    private fun onMessagesSubmitted() {
        keyboardState.value = KeyboardState.Active(false)
        val messages = viewModel.messages
        if (messages.size > 1) {
            binding.messages.scrollToPosition(0)
        } else if (messages.size == 1 && messages.last().text.isEmpty()) {
            startEditingLastMessage(true)
        }
    }

    /**
     * Active state follows whether any message exists, so deleting the last message deactivates
     * it.
     */
    private fun refreshHasMessages() {
        viewModel.setActive(viewModel.messages.isNotEmpty())
    }

    /**
     * At MAX_MESSAGE_COUNT or more rows (20) a dialog is shown whose buttons do nothing, and no
     * message is added. Otherwise the text of the message being edited is written back before the
     * list changes.
     */
    internal fun addWriter(writer: Writer) {
        ClickCodes.sendClickLog("rlct.add")
        updateDragState()

        if (messageAdapter.itemCount >= MAX_MESSAGE_COUNT) {
            val confirmAddFragment =
                SECommonDialogFragment.newInstance(
                    null,
                    getString(CommonR.string.se_chateditor_max_message_count),
                    removeNegativeBtn = true
                )

            confirmAddFragment.listener = object : DialogListener {
                override fun onNegativeButtonClicked() {
                }

                override fun onPositiveButtonClicked() {
                }
            }
            FragmentExtKt.showDialogWithBackStack(this, true) { confirmAddFragment }
            return
        }

        this.focusedPosition?.let {
            findEditTextAt(it)?.let { editText ->
                messageAdapter.resetMessageText(editText, it)
            }
        }
        viewModel.addMessage(writer)
        // Scrolling waits for the submit callback so the new row already exists in the adapter.
        messageAdapter.submitList(viewModel.messages) {
            scrollToNewMessage()
        }
    }

    /***
     *  Invoke after messageAdapter is submitted
     */
    private fun scrollToNewMessage() {
        // The new message is the last row, at itemCount - 1; editing starts without the keypad.
        binding.messages.scrollToPosition(messageAdapter.itemCount - 1)
        startEditingLastMessage()
    }

    /**
     * Returns null when the row is not laid out, for example when it is scrolled off screen, so
     * callers then skip it.
     */
    private fun findEditTextAt(position: Int): SEEditText? {
        val viewHolder = binding.messages.layoutManager?.findViewByPosition(position)
        return viewHolder?.findViewById(R.id.content)
    }

    /**
     * refreshHasMessages runs after the diff is committed, so it sees the list after the removal.
     */
    private fun deleteMessage(index: Int) {
        viewModel.removeMessage(index)
        messageAdapter.submitList(viewModel.messages) {
            refreshHasMessages()
        }
    }

    /**
     * dropPosition -2 means no move and -1 means to the top. For example, dragging 4 onto 1 calls
     * moveMessage(message, 5, 2); dragging 1 onto 4 calls moveMessage(message, 1, 5); dragging 3
     * onto 2 returns, since 3 == 2 + 1. The message is read before any check, so
     * draggingItemPosition must be a valid index.
     */
    private fun moveMessage(dndInfo: DragAndDropInfo) {
        val message = viewModel.messages[dndInfo.draggingItemPosition]
        if (dndInfo.dropPosition == -2) {
            // Do nothing
            return
        } else if (dndInfo.dropPosition == -1) {
            viewModel.moveMessage(message, dndInfo.draggingItemPosition + 1, 0)
        } else if (dndInfo.draggingItemPosition == dndInfo.dropPosition + 1) {
            // Do not change list
            return
        } else if (dndInfo.draggingItemPosition > dndInfo.dropPosition) {
            // Move up
            viewModel.moveMessage(message, dndInfo.draggingItemPosition + 1, dndInfo.dropPosition + 1)
        } else if (dndInfo.draggingItemPosition < dndInfo.dropPosition) {
            // Move down
            viewModel.moveMessage(message, dndInfo.draggingItemPosition, dndInfo.dropPosition + 1)
        }
        messageAdapter.submitList(viewModel.messages)
    }

    /**
     * The dialog message includes the writer's name; on confirm, selectWriter is called with the
     * writer id only if the modifier fragment is currently shown.
     */
    private fun confirmDeleteWriter(writer: Writer) {
        val confirmDeleteFragment = SECommonDialogFragment.newInstance(
            null,
            getString(CommonR.string.se_chateditor_writer_delete_alert, writer.name),
            getString(CommonR.string.se_chateditor_writer_btn_delete)
        )

        confirmDeleteFragment.listener = object : DialogListener {
            override fun onNegativeButtonClicked() {
                ClickCodes.sendClickLog("rlct.setdelno")
            }

            override fun onPositiveButtonClicked() {
                ClickCodes.sendClickLog("rlct.setdelyes")
                (writerModifierFragment)?.selectWriter(writer.id)
            }
        }

        FragmentExtKt.showDialogWithBackStack(this, true) { confirmDeleteFragment }
    }

    /**
     * View types 1 and 2 get a recycled pool size of 0, so their holders are never reused from the
     * pool. The drop guideline decoration is added only when its drawable loads. The first
     * submission triggers onMessagesSubmitted.
     */
    private fun setupMessageList() {
        binding.messages.let { messages ->
            messages.adapter = messageAdapter
            messages.recycledViewPool.setMaxRecycledViews(1, 0)
            messages.recycledViewPool.setMaxRecycledViews(2, 0)
            messages.addItemDecoration(SpacingItemDecoration(LinearLayoutManager.VERTICAL, itemSpacing = 8f))
            ItemTouchHelper(interactionCallback).attachToRecyclerView(messages)
            binding.container.addTransitionListener(motionListener)
            messages.addOnItemTouchListener(recyclerTouchListener)
            val drawable = ContextCompat.getDrawable(this, R.drawable.se_chat_editor_drop_position_indicator)
            if (drawable != null) {
                dropIndicator = SEChatBubbleDropGuidelineDecoration(dndHelper, drawable)
                messages.addItemDecoration(dropIndicator ?: return)
            }
            messageAdapter.submitList(viewModel.messages) {
                onMessagesSubmitted()
            }
        }
    }

    /**
     * Writers scroll horizontally with 10f spacing; writer data arrives later from observeChanges.
     */
    private fun setupWriterList() {
        binding.writers.let { writers ->
            writers.adapter = writerAdapter
            writers.addItemDecoration(
                SpacingItemDecoration(
                    LinearLayoutManager.HORIZONTAL,
                    itemSpacing = 10f
                )
            )
        }
    }

    /**
     * Does nothing when no message is being edited.
     */
    private fun saveFocusedMessage() {
        focusedPosition?.let(::focusMessageAt)
    }

    /**
     * Defaults to the message list; the swipe clamp is cleared only when some row is tagged.
     */
    private fun updateDragState(rv: RecyclerView = binding.messages) {
        taggedPosition?.let {
            interactionCallback.clearClamp(rv, it)
        }
    }

    /**
     * Non-null only when the focused row's own content edit text holds focus; a row with no
     * adapter position (NO_POSITION) gives null.
     */
    private val focusedPosition: Int?
        get() {
            val focusedView = binding.messages.focusedChild
                ?.takeIf { it.findViewById<SEEditText>(R.id.content)?.isFocused == true }
            return focusedView?.let {
                binding.messages.getChildAdapterPosition(it).takeUnless { position ->
                    position == RecyclerView.NO_POSITION
                }
            }
        }

    /**
     * The first child whose tag is Boolean true counts as swiped. indexOfFirst returns -1 when
     * none matches, which equals NO_POSITION and maps to null. A child index is not an adapter
     * position: the third visible child (index 2) may be adapter position 7 after scrolling.
     */
    private val taggedPosition: Int?
        get() = binding.messages.children.indexOfFirst {
            it.tag as? Boolean ?: false
        }.let {
            if (it == RecyclerView.NO_POSITION)
                null
            else
                binding.messages.getChildAdapterPosition(binding.messages.getChildAt(it))
        }

    /**
     * Null whenever the modifier fragment is not in the fragment manager.
     */
    private val writerModifierFragment: WriterModifierFragment?
        get() {
            return supportFragmentManager.findFragmentByTag(WRITER_MODIFIER_TAG)
                    as WriterModifierFragment?
        }

    /**
     * Both collectors start at STARTED and are cancelled at STOPPED, then restarted on the next
     * start. collectLatest drops an unfinished writer submission when a newer list arrives.
     */
    private fun observeChanges() = lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                viewModel.eventFlow.collect {
                    when (it) {
                        is GuideLinePositionEvent -> updateDropIndicator(it.position)
                        is OnDropEvent -> moveMessage(it.dndInfo)
                        is RequestDeleteWriterEvent -> confirmDeleteWriter(it.writer)
                        else -> logPass()
                    }
                }
            }
            launch {
                viewModel.writers.collectLatest {
                    writerAdapter.submitWriters(it)
                }
            }
        }
    }

    /**
     * Initial is skipped. Shown starts editing the last empty message with the keypad; hidden
     * closes the writer in the modifier fragment if it is shown.
     */
    private fun observeKeyboard() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {

                    keyboardState.collect {
                        if (it !is KeyboardState.Active) return@collect
                        if (it.isShow) {
                            startEditingLastMessage(true)
                        } else {
                            (writerModifierFragment)?.closeWriter()
                        }
                    }
                }
            }
        }
    }

    /**
     * Text and swipe state are settled first so the result holds the latest edits. When
     * hasBlankMessageFlow is false a toast is shown and the activity stays open; otherwise
     * RESULT_OK carries the messages, the writer adapter's writers and the component position
     * taken from params.
     */
    internal fun finishWithResult() {
        ClickCodes.sendClickLog("rlct.done")
        saveFocusedMessage()
        updateDragState()
        if (!viewModel.hasBlankMessageFlow.value) {
            ToastUtils.showMessageFor(this, "첨부할 수 없습니다.")
            return
        }

        setResult(
            RESULT_OK,
            ChatEditorResultContract.makeResultIntent(
                viewModel.messages,
                writerAdapter.writers,
                params.chatComponentAdapterPosition
            )
        )
        finish()
    }

    /**
     * The keyboard counts as visible when the window's root view is more than 100dp taller than
     * this layout. For example, with a 2400px root, a 1500px layout and 100dp = 300px, the 900px
     * difference means visible. keyboardState is written only when visibility changes.
     */
    private fun checkKeyboardVisible() {
        val value = keyboardState.value
        if (value !is KeyboardState.Active) return

        val wasVisible = value.isShow
        val isVisible = binding.root.rootView.let {
            // Detect keyboard visible
            it.height - binding.root.height > DimensionUtils.dpToPx(100f)
        }
        if (wasVisible == isVisible) return
        keyboardState.value = KeyboardState.Active(isVisible)
    }

    /**
     * Waits for the list's next layout, and the listener removes itself so it runs once. Only the
     * last row is used, and only if it is laid out and its text is empty or blank; post delays
     * requestFocus until after that layout, and the keypad is requested with SHOW_IMPLICIT.
     */
    private fun startEditingLastMessage(shouldShowKeypad: Boolean = false) {
        binding.messages.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                view.removeOnLayoutChangeListener(this)
                lifecycleScope.launch {
                    val messages = view as RecyclerView
                    val lastPosition = (messages.adapter?.itemCount ?: 0) - 1
                    messages.layoutManager?.findViewByPosition(lastPosition)
                        ?.findViewById<SEEditText>(R.id.content)
                        ?.takeIf { editText ->
                            editText.text.isNullOrBlank()
                        }?.apply {
                            post {
                                requestFocus()
                                if (shouldShowKeypad) {
                                    context.getSystemService(InputMethodManager::class.java)
                                        ?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
                                }
                            }
                        }
                }
            }
        })
    }

    /**
     * Writes the text back before releasing focus; does nothing if the row is not laid out.
     */
    private fun focusMessageAt(position: Int) {
        findEditTextAt(position)?.let {
            messageAdapter.resetMessageText(it, position)
            messageAdapter.releaseFocus(it)
        }
    }

    /**
     * Positions come from GuideLinePositionEvent; the decoration draws the guideline there.
     */
    private fun updateDropIndicator(position: Int) {
        dropIndicator?.dropTargetPosition = position
    }

    /**
     * MAX_MESSAGE_COUNT caps the rows addWriter allows; WRITER_MODIFIER_TAG is shared by
     * openWriterModifier and the fragment lookup.
     */
    companion object {
        const val WRITER_MODIFIER_TAG = "WriterModifierFragment"
        const val CHAT_LOG_NAME = "chat"
        const val MAX_MESSAGE_COUNT = 20
    }
}
