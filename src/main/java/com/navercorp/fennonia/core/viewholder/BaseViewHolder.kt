/*
 * Binds a document component's view model to a RecyclerView row through data binding, and turns
 * single taps on the row into a focus release and a delayed focus-changed event. bindModel is the
 * entry point: it skips a repeat bind of the same model within DEBOUNCE_MS, holds the binding
 * variables back until the row is attached to a window, and then calls onBind, which stores the
 * model and passes it to bindListener. onResume and onPause forward lifecycle events to the model
 * once one is bound. The touch path and postKeyboardEvent read viewModel, so they expect onBind to
 * have run first.
 */
package com.navercorp.fennonia.core.viewholder

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewParent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.annotation.MainThread
import app.editor.binding.ViewModelBinder
import com.navercorp.android.fennonia.commons.EditorTarget
import com.navercorp.android.fennonia.commons.InternalSeApi
import com.navercorp.fennonia.core.BR
import com.navercorp.fennonia.core.DocumentRecyclerView
import com.navercorp.fennonia.core.SEDocumentAdapter
import com.navercorp.fennonia.core.eventbus.EventBusRegistry
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import com.navercorp.fennonia.core.event.document.SEComponentFocusChangedEvent
import marker.ReadOnlyMarker

@SuppressLint("ClickableViewAccessibility")
open class BaseViewHolder<T : SEBaseViewModel<*>>
@JvmOverloads
constructor(view: View, withTapListener: Boolean = true): RecyclerView.ViewHolder(view) {

    /**
     * Null when the view has no data-binding layout: bind either returns null or throws
     * IllegalArgumentException, which is caught here. Every later use therefore goes through
     * binding?.
     */
    @EditorTarget
    val binding = try {
        DataBindingUtil.bind<ViewDataBinding>(view)?.apply {
            executePendingBindings()
        }
    } catch (e: IllegalArgumentException) {
        null
    }

    /**
     * Set only in onBind. Reading it earlier throws, which is why the lifecycle methods check
     * isInitialized first.
     */
    lateinit var viewModel: T

    /**
     * Optional hook that onBind calls with this holder and each newly bound model.
     */
    open var bindListener: ViewModelBinder<T>? = null

    /**
     * Time in ms of the latest bindModel call that was not skipped. It also acts as a token, so a
     * deferred bind runs only if no newer bind has started since.
     */
    private var lastBindTime = 0L
    /**
     * Whether the row was attached during the previous bind. The debounce applies only when it
     * was.
     */
    private var wasAttached  = false
    /**
     * Returns false and does nothing when the call repeats the last bind. Otherwise it returns
     * true after onBind has run, even if the binding variables are still waiting for attach.
     */
    @InternalSeApi
    fun bindModel(item: T,
                  forceBind: Boolean,
                  toggle: SEDocumentAdapter.Toggle?): Boolean {
        // Example: the same model is bound at t=1000 on an attached row, with no force flag and no
        // toggle. A second call at t=1050 is skipped, since 1000 > 1050 - 100. A call at t=1100
        // binds again, since 1000 is not greater than 1000.
        if (!forceBind
            && toggle == null
            && wasAttached
            && lastBindTime > 0
            && this::viewModel.isInitialized
            && viewModel == item
            && lastBindTime > System.currentTimeMillis() - DEBOUNCE_MS) {
            return false
        }

        val now = System.currentTimeMillis()
        lastBindTime = now
        wasAttached = itemView.isAttachedToWindow

        // Runs only if lastBindTime still equals this call's now, so a deferred bind that a newer
        // call has overtaken does nothing. Example: a bind at t=1000 waits for attach and a second
        // bind comes at t=1200. When the first listener fires, 1200 != 1000, so it skips.
        fun doBind() {
            if (lastBindTime == now) {
                binding?.apply {
                    // The lifecycle owner is set once, looked up through the attached view's
                    // parents, and kept for later binds.
                    if (lifecycleOwner == null) {
                        lifecycleOwner = itemView.findViewTreeLifecycleOwner()
                    }
                    // hasFocus is true only when a toggle is passed and it is enabled.
                    setVariable(BR.hasFocus, toggle?.enabled == true)
                    setVariable(BR.viewModel, item)
                    executePendingBindings()
                }
            }
        }

        if (itemView.isAttachedToWindow) {
            doBind()
        } else {
            // The listener removes itself on the first attach, so each deferred bind fires at most
            // once.
            itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    itemView.removeOnAttachStateChangeListener(this)
                    doBind()
                }
                override fun onViewDetachedFromWindow(v: View) {}
            })
        }
        // Called right away even when the variables are deferred, so viewModel and bindListener
        // are updated before the row attaches.
        onBind(item)
        return true
    }

    /**
     * Overrides must call super, since this sets viewModel, which the lifecycle, touch and focus
     * methods read.
     */
    @MainThread
    open fun onBind(item: T) {
        viewModel = item
        bindListener?.bind(this, item)
    }

    /**
     * Does nothing until a model has been bound.
     */
    @MainThread
    open fun onResume() {
        if (this::viewModel.isInitialized) {
            this.viewModel.dispatchLifecycleEvent(Lifecycle.Event.ON_RESUME)
        }
    }

    /**
     * Uses the same guard as onResume, for the pause event.
     */
    @MainThread
    open fun onPause() {
        if (this::viewModel.isInitialized) {
            this.viewModel.dispatchLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        }
    }

    // Runs the tap action on a single tap, except for read-only models
    private fun handleTouch(detector: GestureDetector,
                            holder: BaseViewHolder<*>,
                            view: View,
                            event: MotionEvent): Boolean {
        // Every event goes to the detector, which reports true only for a single tap. A tap on a
        // read-only model returns false and runs no action. All other events return true, so the
        // row keeps receiving the gesture.
        if (detector.onTouchEvent(event)) {
            if (holder.viewModel is ReadOnlyMarker) {
                return false
            } else {
                holder.onTouchAction(view, event)
            }
        }
        return true
    }

    /**
     * Default tap action: release focus in the enclosing document list, then post the delayed
     * focus event.
     */
    protected open fun onTouchAction(view: View, event: MotionEvent?) {
        notifyParentLayout(view)
        postKeyboardEvent()
    }

    /**
     * Finds the enclosing [DocumentRecyclerView] and asks it to release focus.
     */
    private fun notifyParentLayout(view: View) {
        // Walks up the parents to the first DocumentRecyclerView. If there is none, the loop ends
        // at the root without doing anything.
        var parent: ViewParent? = view.parent
        while (parent != null) {
            when (parent) {
                is DocumentRecyclerView -> {
                    parent.releaseFocus()
                    break
                }
                else -> parent = parent.parent
            }
        }
    }

    open fun postKeyboardEvent() {
        val context = itemView.context
        // True for any keyboard type that the configuration reports, other than none.
        val hasKeyboard = context.resources.configuration.keyboard != Configuration.KEYBOARD_NOKEYS
        // Posted on this model's editorKey bus after 100 ms. The second flag is true only when
        // focused holds false, not when it holds null.
        with (EventBusRegistry.getEventBus(viewModel.editorKey)) {
            postDelayed(SEComponentFocusChangedEvent(
                false,
                viewModel.focused.value == false,
                viewModel,
                hasKeyboard,
            ), 100)
        }
    }

    open fun invalidateBinding() {
        binding?.invalidateAll()
    }

    open fun focusItem() {
        itemView.requestFocus()
    }

    /**
     * Reporting the single tap-up as handled makes the detector's onTouchEvent return true for
     * taps.
     */
    inner class SingleTapListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return true
        }
    }

    companion object {
        /**
         * Window in ms within which bindModel skips rebinding the same model.
         */
        const val DEBOUNCE_MS = 100L
    }
    init {
        // One detector is created per holder and shared by all touch events on the root view.
        if (withTapListener) {
            val gestureDetector = GestureDetector(view.context, SingleTapListener())
            view.setOnTouchListener { view, motionEvent ->
                handleTouch(
                    gestureDetector,
                    this,
                    view,
                    motionEvent,
                )
            }
        }
    }
}
