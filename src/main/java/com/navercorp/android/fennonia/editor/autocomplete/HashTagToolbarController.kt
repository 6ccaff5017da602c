/*
 * Shows a horizontal row of hashtag suggestions inside the given container and turns a tap on one
 * into an SEAutoCompleteEvent on the event bus. The list layout is inflated and attached lazily,
 * on the first hide or show call. show swaps in the whole tag list, redraws every row and scrolls
 * back to the start.
 */
package com.navercorp.android.fennonia.editor.autocomplete

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.fennonia.commons.view.GeneralUseItemDecoration
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.smarteditor.editor.databinding.SeHashTagListLayoutBinding
import com.navercorp.android.fennonia.editor.event.text.SEAutoCompleteEvent
import com.navercorp.android.fennonia.editor.nclicks.SENClicks
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.view.SETextView

internal class HashTagToolbarController(
    context: Context,

    private val customViewContainer: ViewGroup,

    private val eventBus: SEEventBus
) {

    private val inflater = LayoutInflater.from(context)
    private val adapter by lazy { HashTagAdapter() }
    /**
     * Because attachToRoot is true, the layout is added to customViewContainer exactly once, when
     * binding is first read, even if that read comes from hide.
     */
    private val binding by lazy {
        SeHashTagListLayoutBinding
            .inflate(inflater, customViewContainer, true)
            .apply {
                hashTagList.let {
                    it.adapter = adapter
                    it.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    it.addItemDecoration(
                        GeneralUseItemDecoration(
                            RecyclerView.HORIZONTAL,
                            gapMargin = 10F
                        )
                    )
                }
            }
    }


    fun hide() {
        binding.root.visibility = View.GONE
    }

    fun show(tagResult: List<String>) {
        binding.root.visibility = View.VISIBLE
        adapter.tags = tagResult
        // A full refresh is used because the new list can differ from the old one in size and in
        // any position.
        adapter.notifyDataSetChanged()
        // Without this, a new result set would open at the scroll offset left by the previous one.
        binding.hashTagList.layoutManager?.scrollToPosition(0)
    }

    inner class HashTagAdapter : RecyclerView.Adapter<TagViewHolder>() {
        var tags: List<String> = listOf()

        override fun getItemCount(): Int {
            return tags.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
            val view = inflater.inflate(R.layout.se_hash_tag_list_item, parent, false)
            return TagViewHolder(view)
        }

        override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
            val tag = tags[position]
            holder.textView.text = tag
            // The listener captures this row's tag at bind time, and binding a recycled holder
            // replaces it.
            holder.itemView.setOnClickListener {
                SENClicks.send("rda*t.add")
                eventBus.post(SEAutoCompleteEvent(tag))
            }
        }
    }

    /**
     * textView defaults to a lookup of hashTagText, so every item layout must contain that id.
     */
    class TagViewHolder(
        itemView: View,
        val textView: SETextView = itemView.findViewById(R.id.hashTagText)
    ) : RecyclerView.ViewHolder(itemView)
}
