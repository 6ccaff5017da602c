/*
 * RecyclerView adapter that renders each toolbar item as an icon-and-label cell and posts a
 * selection event on the event bus when the cell is tapped. The view holder binds the resources
 * and registers the cell view back on the item. It may attach a tooltip through the rules object,
 * then wires a click handler. Badge-capable items whose badge should show get a handler that also
 * confirms the badge.
 */
package com.navercorp.android.fennonia.editor.toolbar.more.grid

import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules
import com.navercorp.android.fennonia.editor.databinding.SeLayoutToolbarMoreRecyclerviewItemBinding
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarEvent
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarItemSelectedEvent
import com.navercorp.android.fennonia.editor.newfeature.toolbarBadge.SEToolbarItemBadgePresentable
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.fennonia.core.eventbus.SEEventBus

class SEToolbarMoreGridItemsAdapter(
  private val eventBus: SEEventBus,
  private val toolbarItemRules: SEToolbarItemRules,
) : RecyclerView.Adapter<SEToolbarMoreGridItemsAdapter.SEToolbarMoreViewHolder>() {

  /**
   * Assigned directly with no change notification. The horizontal controller sets it before
   * attaching the adapter to its RecyclerView.
   */
  internal var items: List<SEToolbarBaseItem<out ToolbarEvent>> = emptyList()

  override fun getItemCount(): Int = items.size

  override fun onBindViewHolder(holder: SEToolbarMoreViewHolder, position: Int) {
    holder.update(items[position])
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SEToolbarMoreViewHolder {
    val binding = SeLayoutToolbarMoreRecyclerviewItemBinding
      .inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
      )

    return SEToolbarMoreViewHolder(
      binding = binding,
      eventBus = eventBus,
      toolbarItemRules = toolbarItemRules,
    )
  }

  class SEToolbarMoreViewHolder(
    private val binding: SeLayoutToolbarMoreRecyclerviewItemBinding,
    private val eventBus: SEEventBus,
    private val toolbarItemRules: SEToolbarItemRules
  ) : RecyclerView.ViewHolder(binding.root) {

    fun update(item: SEToolbarBaseItem<out ToolbarEvent>) {
      val moreItemIconRes = item.moreItemIconRes
      val moreItemDescRes = item.moreItemDescRes
      // Icon and label are bound only when both ids differ from -1; otherwise both views are left
      // untouched.
      if (moreItemIconRes != -1 && moreItemDescRes != -1) {
        binding.seToolbarMoreItemImageview.setImageResource(moreItemIconRes)
        binding.seToolbarMoreItemTextview.setText(moreItemDescRes)
      }
      // Used without a -1 check, so this id must name a real string resource.
      itemView.contentDescription = itemView.context.getString(item.moreItemTalkBackRes)

      // Assigned before attachIfNeeded runs, so that call sees this cell's view on the item.
      item.toolbarItemView = itemView
      // False when the rules hold no tooltip. Both click lambdas capture this value, so a tap
      // detaches a tooltip only if this bind attached one.
      val isShowTooltip = toolbarItemRules.toolbarTooltip?.attachIfNeeded(item) ?: false

      if (item is SEToolbarItemBadgePresentable) {
        val canExposeNewFeatureBadge = toolbarItemRules.canExposeNewFeatureBadge
        // If the badge is shown, the early return below leaves only the badge-confirming click
        // listener installed.
        if (item.shouldShowBadge(canExposeNewFeatureBadge, itemView.context)) {
          item.iconicView = binding.seToolbarMoreItemImageview
          item.showNewFeatureBadge()
          itemView.setOnClickListener {
            if (isShowTooltip) {
              toolbarItemRules.toolbarTooltip
                ?.detachTooltip()
            }
            // The badge is confirmed before the selection event is posted.
            item.confirmNewFeatureBadge()
            eventBus.post(SEToolbarItemSelectedEvent(item))
          }
          return
        }
      }

      itemView.setOnClickListener {
        if (isShowTooltip) {
          toolbarItemRules.toolbarTooltip
            ?.detachTooltip()
        }
        eventBus.post(SEToolbarItemSelectedEvent(item))
      }
    }
  }
}
