/*
 * Shows a picker of cast devices inside an OptionDialog2 host. The companion factories take the
 * dialog and row layouts from a CastDialogTheme, which defaults to the light theme, and either
 * return the delegate or show it straight away. When the view is created, the delegate registers
 * itself with the player as an event listener and fills its adapter with one row per device from
 * CastManager. Tapping a row makes that device active and hides the dialog. A finished or failed
 * player, a loaded ad, or the cancel text also hide it, and on dismiss the listener is removed
 * before the optional callback runs.
 */
package com.naver.prismplayer.ui.component.cast

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.cast.CastManager
import com.naver.prismplayer.player.cast.CastProvider
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.option.OptionDialog2
import com.naver.prismplayer.ui.option.OptionDisplayName
import com.naver.prismplayer.ui.option.OptionItem
import com.naver.prismplayer.ui.option.PrismDialogDelegate
import com.naver.prismplayer.videoadvertise.AdEvent
import ui.extensions.fitWidthToText

class CastDialogDelegate @JvmOverloads constructor(
    private val uiContext: PrismUiContext,
    @LayoutRes private val layoutId: Int = R.layout.prismplayer_cast_dialog_dark,
    @LayoutRes private val itemLayoutId: Int = R.layout.prismplayer_option_selection_item_dark,
    private val onDismissCallback: (() -> Unit)? = null
) : PrismDialogDelegate, EventListener {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(uiContext: PrismUiContext): CastDialogDelegate = createWithStyle(uiContext)

        @JvmStatic
        @JvmOverloads
        fun createWithCallback(
            uiContext: PrismUiContext,
            onDismissCallback: (() -> Unit)?
        ): CastDialogDelegate = createWithStyle(uiContext, onDismissCallback)

        /**
         * Every other factory and show method ends here, so the theme's dialogLayout and
         * itemLayout become the constructor's layout ids.
         */
        @JvmStatic
        fun createWithStyle(
            uiContext: PrismUiContext,
            onDismissCallback: (() -> Unit)? = null,
            style: CastDialogTheme = CastDialogTheme.LightTheme.INSTANCE
        ): CastDialogDelegate {
            return CastDialogDelegate(uiContext, style.dialogLayout, style.itemLayout, onDismissCallback)
        }

        @JvmStatic
        @JvmOverloads
        fun show(fragmentManager: FragmentManager, uiContext: PrismUiContext) {
            showWithStyle(fragmentManager, uiContext)
        }

        @JvmStatic
        @JvmOverloads
        fun showWithCallback(
            fragmentManager: FragmentManager,
            uiContext: PrismUiContext,
            onDismissCallback: (() -> Unit)?
        ) {
            showWithStyle(fragmentManager, uiContext, onDismissCallback)
        }

        @JvmStatic
        fun showWithStyle(
            fragmentManager: FragmentManager,
            uiContext: PrismUiContext,
            onDismissCallback: (() -> Unit)? = null,
            style: CastDialogTheme = CastDialogTheme.LightTheme.INSTANCE
        ) {
            OptionDialog2.show3(fragmentManager, createWithStyle(uiContext, onDismissCallback, style))
        }
    }

    /**
     * The host sets this through setState, and closeDialog reads it; while it is null, closeDialog
     * does nothing.
     */
    private var state: OptionDialog2? = null
    private val tag: String = "CastDialogDelegate"

    override fun getState(): OptionDialog2? = state

    override fun setState(state: OptionDialog2?) {
        this.state = state
    }

    override fun getUiContext(): PrismUiContext = uiContext

    override fun getTag(): String = tag

    /**
     * The adapter is built once per delegate, so its rows stay until onViewCreated assigns a new
     * list.
     */
    private val adapter = OptionAdapter()

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutId, container, false)
    }

    /**
     * The listener is added here and removed in onDismiss, so events only close the dialog while
     * its view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(uiContext) {
            player?.addEventListener(this@CastDialogDelegate)
        }
        view.findViewById<RecyclerView>(R.id.castItemListView)?.adapter = adapter
        view.findViewById<TextView>(R.id.castOptionCancel)?.apply {
            setOnClickListener { closeDialog() }
        }
        // If getDevices returns null, the list is empty. A row is marked when the device's
        // scanning value is true, and the device itself rides along as the tag for the click
        // handler.
        adapter.items = CastManager.getDevices()?.map { device ->
            OptionItem(
                    displayName = OptionDisplayName(device.name.orEmpty()),
                    checked = device.scanning.value,
                    tag = device
            )
        } ?: emptyList()
    }

    /**
     * The defaults are applied first, then the listener is dropped, and the caller's callback runs
     * last.
     */
    override fun onDismiss() {
        PrismDialogDelegate.DialogDelegateDefaults.applyDefaults(this)
        uiContext.player?.removeEventListener(this@CastDialogDelegate)
        onDismissCallback?.invoke()
    }

    /**
     * Only FINISHED and ERROR close the picker; every other state leaves it open.
     */
    override fun onStateChanged(state: PrismPlayer.State) {
        when (state) {
            PrismPlayer.State.FINISHED,
            PrismPlayer.State.ERROR -> closeDialog()
            else -> {}
        }
    }

    /**
     * Once an ad has loaded, the picker is hidden.
     */
    override fun onAdEvent(event: AdEvent) {
        when (event.type) {
            AdEvent.AdEventType.LOADED -> closeDialog()
            else -> {}
        }
    }

    private fun closeDialog() {
        state?.hide()
    }

    inner class OptionAdapter : RecyclerView.Adapter<OptionViewHolder>() {
        /**
         * Assigning a new list triggers a change notice for positions 0 through value.size minus
         * 1; with three devices, that is rows 0 to 2.
         */
        var items: List<OptionItem> = emptyList()
            set(value) {
                field = value
                notifyItemRangeChanged(0, value.size)
            }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
            // Marked rows are drawn bold and show the selected image. Unmarked rows use INVISIBLE
            // rather than GONE, so the image keeps its layout space.
            holder.optionTextView.fitWidthToText(items[position].displayName.text)
            holder.optionTextView.setTypeface(null,
                    if (items[position].checked) Typeface.BOLD else Typeface.NORMAL)
            holder.selectedImageView.visibility =
                    if (items[position].checked) View.VISIBLE else View.INVISIBLE
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
            return OptionViewHolder(
                    LayoutInflater.from(parent.context).inflate(itemLayoutId, parent, false)
            ).apply {
                // The listener is set once per holder and reads adapterPosition at click time, so
                // it targets the row the holder currently shows. If the tag is not a CastDevice,
                // the safe cast passes null to setActiveDevice.
                itemView.setOnClickListener {
                    CastManager.setActiveDevice(items[adapterPosition].tag as? CastProvider.CastDevice)
                    closeDialog()
                }
            }
        }
    }

    inner class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var selectedImageView: ImageView = itemView.findViewById(R.id.selectedImage)
        var optionTextView: TextView = itemView.findViewById(R.id.optionText)
    }
}
