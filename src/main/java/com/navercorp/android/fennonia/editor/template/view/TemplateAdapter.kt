/*
 * Feeds paged TemplateItem data into four kinds of holder, chosen by item subtype, and turns
 * clicks into TemplateEvent messages sent on eventChannel through coroutineScope. For a partial
 * template, getItemViewType must run before onCreateViewHolder, because it stores the ratio label
 * the holder is built with; RecyclerView calls them in that order. Binding also fills
 * positionsByTemplateNo so other code can find where a template was bound.
 */
package com.navercorp.android.fennonia.editor.template.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import editor.binding.TemplateItemCountBinding
import editor.binding.TemplateItemMyBinding
import editor.binding.TemplateItemPartialBinding
import editor.binding.TemplateItemRecommendedBinding
import java.util.TreeMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import app.paging.CountDummyTemplate
import app.paging.MyTemplate
import app.paging.PartialTemplate
import app.paging.RecommendedTemplate
import app.paging.TemplateItem

class TemplateAdapter(
    private val coroutineScope: CoroutineScope,
    private val eventChannel: Channel<TemplateEvent>,
) : PagingDataAdapter<TemplateItem, TemplateViewHolder<*>>(TemplateDiffCallback) {

    /**
     * Maps each hashed view type back to the ratio label it came from; getItemViewType fills it
     * and onCreateViewHolder reads it.
     */
    private val viewTypeLabels = TreeMap<Int, String>()

    /**
     * Keyed by templateNo; when an item is bound again, for example after scrolling, its earlier
     * entry is overwritten, and this class never removes entries.
     */
    val positionsByTemplateNo = TreeMap<Long, Int>()

    override fun onBindViewHolder(holder: TemplateViewHolder<*>, position: Int) {
        val item = getItem(position)

        // getItem can return null for a placeholder; a null item is not recorded but is still
        // passed to bindThumbnail.
        if (item != null) {
            positionsByTemplateNo[item.templateNo] = position - 1
        }

        holder.bindThumbnail(item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TemplateViewHolder<*> {
        val layoutInflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            ViewType.RECOMMENDATION_HEADER -> {
                TemplateSectionViewHolder(
                    TemplateItemRecommendedBinding.inflate(layoutInflater, parent, false)
                        .apply {
                            click = { template: TemplateItem ->
                                templateSelected(template)
                            }
                        }
                )
            }

            ViewType.MY_BANNER -> {
                TemplateBannerViewHolder(
                    TemplateItemMyBinding.inflate(layoutInflater, parent, false)
                        .apply {
                            addDateClickListener = { template: TemplateItem ->
                                templateSelected(template)
                            }
                            removeClickListener = { template ->
                                coroutineScope.launch {
                                    eventChannel.send(TemplateEvent.DeleteMyTemplate(template as MyTemplate))
                                }
                            }
                        }
                )
            }

            ViewType.TEMPLATE_COUNT -> {
                TemplateListViewHolder(
                    TemplateItemCountBinding.inflate(layoutInflater, parent, false)
                )
            }

            else -> {
                SizedTemplateViewHolder(
                    TemplateItemPartialBinding.inflate(layoutInflater, parent, false)
                        .apply {
                            clickListener = { template: TemplateItem ->
                                templateSelected(template)
                            }
                        },
                    viewTypeLabels[viewType]!!
                )
            }
        }
    }

    private fun templateSelected(template: TemplateItem) {
        // Channel.send can suspend while the channel has no room, so it runs in a launched
        // coroutine rather than in the click callback itself.
        coroutineScope.launch {
            eventChannel.send(TemplateEvent.TemplateSelected(template))
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is CountDummyTemplate -> ViewType.TEMPLATE_COUNT
            is RecommendedTemplate -> ViewType.RECOMMENDATION_HEADER
            // Sized templates use the hash of their ratio label as view type.
            is PartialTemplate -> {
                // For a 3 by 4 thumbnail the label is "H, 3:4", which SizedTemplateViewHolder sets
                // as the preview's dimensionRatio so the height follows the width; every template
                // with that ratio shares one view type and holder pool.
                val label = "H, ${item.thumbnailWidth}:${item.thumbnailHeight}"
                val hash = label.hashCode()
                viewTypeLabels[hash] = label
                hash
            }
            is MyTemplate -> ViewType.MY_BANNER
            else -> super.getItemViewType(position)
        }
    }

    private object ViewType {
        const val RECOMMENDATION_HEADER = 0
        const val MY_BANNER = 2
        const val TEMPLATE_COUNT = 4
    }

    companion object TemplateDiffCallback : DiffUtil.ItemCallback<TemplateItem>() {
        override fun areItemsTheSame(
            oldItem: TemplateItem,
            newItem: TemplateItem
        ): Boolean {
            // Identity is templateNo alone, so an edited template that keeps its number is treated
            // as a change, not as a remove and an insert.
            return oldItem.templateNo == newItem.templateNo
        }

        override fun areContentsTheSame(
            oldItem: TemplateItem,
            newItem: TemplateItem
        ): Boolean {
            // Uses the subtypes' equals to decide whether a rebind is needed.
            return oldItem == newItem
        }
    }
}
