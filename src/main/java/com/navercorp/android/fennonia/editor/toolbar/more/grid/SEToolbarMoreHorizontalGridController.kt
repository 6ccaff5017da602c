/*
 * Shows toolbar items in a horizontally paged grid. processItems splits the list into pages of
 * eight and builds a ViewPager in which each page is a RecyclerView backed by the grid adapter.
 * When there is more than one page, it also shows one indicator dot per page. The layout is
 * inflated lazily into the container and starts gone; the base show and hide methods then control
 * it through moreLayout. A page-change listener recolors the dots, and each rebuild removes the
 * previous listener so repeated calls don't stack listeners.
 */
package com.navercorp.android.fennonia.editor.toolbar.more.grid

import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.navercorp.android.fennonia.commons.ui.ScreenUtils
import com.navercorp.android.fennonia.commons.view.GridItemDecoration
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules
import com.navercorp.android.fennonia.editor.databinding.SeLayoutToolbarMoreGridHorizontalBinding
import com.navercorp.android.fennonia.editor.databinding.SeLayoutToolbarMoreRecyclerviewBinding
import com.navercorp.android.fennonia.editor.event.action.SEFocusAction
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.fennonia.core.eventbus.SEEventBus

class SEToolbarMoreHorizontalGridController(
  moreLayoutContainer: LinearLayout,
  focusAction: SEFocusAction,
  private val eventBus: SEEventBus,
  private val toolbarItemRules: SEToolbarItemRules,
) : SEToolbarMoreGridController(moreLayoutContainer, focusAction) {
  /**
   * The first access to binding or moreLayout inflates the layout and attaches it to the
   * container. It stays hidden until showMoreItems.
   */
  private val binding: SeLayoutToolbarMoreGridHorizontalBinding by lazy {
    SeLayoutToolbarMoreGridHorizontalBinding.inflate(
      LayoutInflater.from(context),
      moreLayoutContainer,
      true,
    ).apply {
      root.visibility = View.GONE
    }
  }

  /**
   * Builds a 6dp square dot. Every dot except the first gets an 8dp left margin to space out the
   * row.
   */
  private fun createDot(@DrawableRes dotResId: Int, hasLeftMargin: Boolean): View {
    return View(context).apply {
      setBackgroundResource(dotResId)
      layoutParams = LinearLayout.LayoutParams(with(ScreenUtils) { 6.dpToPx() }, with(ScreenUtils) { 6.dpToPx() })
        .apply {
          if (hasLeftMargin) {
            leftMargin = with(ScreenUtils) { 8.dpToPx() }
          }
        }
    }
  }

  @DrawableRes
  private fun getDotResId(focused: Boolean): Int =
    if (focused) R.drawable.se_toolbar_more_indicator_selected else R.drawable.se_toolbar_more_indicator_normal

  private fun initDotLayout(chunked: List<List<SEToolbarBaseItem<out ToolbarEvent>>>) {
    // A single page needs no indicator, so the layout is hidden and its children are left as they
    // are. For example, 8 items give 1 page and no dots, while 9 items give 2 pages and 2 dots.
    val isVisible = chunked.size > 1
    binding.seToolbarMoreDotLayout.isVisible = isVisible

    if (!isVisible) {
      return
    }

    // Cleared first so that rebuilding for a new list doesn't append to the old dots.
    binding.seToolbarMoreDotLayout.removeAllViews()

    for (i in chunked.indices) {
      // Page 0 starts selected, matching the pager's initial position.
      binding.seToolbarMoreDotLayout.addView(createDot(getDotResId(i == 0), i != 0))
    }
  }

  /**
   * Kept so that the next initViewPager can unregister it; null until a multi-page list is
   * processed.
   */
  private var pageChangeListener: ViewPager.OnPageChangeListener? = null

  private fun initViewPager(chunked: List<List<SEToolbarBaseItem<out ToolbarEvent>>>) {
    binding.seToolbarMoreViewpager.adapter = MorePagerAdapter(chunked)
    // The old listener is removed even when the new list has one page, so a stale listener never
    // recolors the dots.
    pageChangeListener?.let { binding.seToolbarMoreViewpager.removeOnPageChangeListener(it) }

    if (chunked.size > 1) {
      val listener = object :
        ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
          // The selected page index maps straight to a child index, which holds because
          // initDotLayout adds one dot per page in page order.
          binding.seToolbarMoreDotLayout.children
            .forEachIndexed { index, view ->
              val isSelected = position == index

              view.setBackgroundResource(getDotResId(isSelected))
            }
        }
      }
      pageChangeListener = listener
      binding.seToolbarMoreViewpager.addOnPageChangeListener(listener)
    }
  }

  override fun processItems(items: List<SEToolbarBaseItem<out ToolbarEvent>>) {
    // Empty input returns early and leaves the previous pages and dots in place.
    if (items.isEmpty()) {
      return
    }

    // Eight items per page. For example, 19 items give pages of 8, 8 and 3, and therefore three
    // dots.
    val chunked = items.chunked(8)

    initViewPager(chunked)
    initDotLayout(chunked)
  }

  override val moreLayout: ViewGroup
    get() = binding.root

  /**
   * Declared inner so that each page can reach the controller's eventBus and toolbarItemRules.
   */
  inner class MorePagerAdapter(
    private val chunked: List<List<SEToolbarBaseItem<out ToolbarEvent>>>,
  ) :
    PagerAdapter() {
    private fun initRecyclerView(
      context: Context,
      itemsForRecyclerView: List<SEToolbarBaseItem<out ToolbarEvent>>,
    ): RecyclerView {
      // Inflated without a parent; instantiateItem adds the view to the pager.
      val binding = SeLayoutToolbarMoreRecyclerviewBinding.inflate(
        LayoutInflater.from(context)
      )
      // Each page gets its own adapter holding only that page's chunk.
      val adapter = SEToolbarMoreGridItemsAdapter(
        eventBus = eventBus,
        toolbarItemRules = toolbarItemRules,
      )
      adapter.items = itemsForRecyclerView
      binding.root.adapter = adapter
      binding.root.addItemDecoration(GridItemDecoration(0f, 8.5f, 0f, 0f, 0f, 0f))

      return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
      container.removeView(obj as View)
    }

    override fun getCount(): Int {
      return chunked.size
    }

    /**
     * A fresh page is built on each call and removed again in destroyItem. The returned view
     * serves as its own key, which isViewFromObject checks by equality.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
      val itemsForRecyclerView = chunked[position]
      val recyclerView = initRecyclerView(container.context, itemsForRecyclerView)
      container.addView(recyclerView)
      return recyclerView
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
      return view == obj
    }
  }
}
