/*
 * Connects a document repository to a RecyclerView, where each row is the view model at the same
 * position in the repository and binding hands that model to its holder. getItemViewType builds
 * view types on demand by hashing the chosen layout-and-holder spec with theme metadata and a few
 * view-model values, and caches the spec under that key; onCreateViewHolder later reads the spec
 * back by the same key. Collapsed accordion items map to one fixed hidden layout. Holders are also
 * rebound when attached to the window, and applyTheme swaps the theme and its metadata before
 * redrawing every row. The repository must be assigned before any adapter callback or the theme
 * getter runs.
 */
package com.navercorp.fennonia.core

import android.annotation.SuppressLint
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import androidx.annotation.MainThread
import com.google.gson.JsonObject
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.fennonia.core.accordion.AccordionSpec
import com.navercorp.fennonia.core.customspec.SEConfigs
import com.navercorp.fennonia.core.customspec.rules.SEDocumentRules
import com.navercorp.fennonia.core.span.list.SEListSpan
import com.navercorp.fennonia.core.stylizer.ColorUtils
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.stylizer.CustomThemeMeta
import com.navercorp.fennonia.core.stylizer.StyleAttributes
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import com.navercorp.fennonia.core.viewmodel.ExpandableViewModel
import com.navercorp.fennonia.core.viewmodel.ImageViewModel
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import com.navercorp.fennonia.core.viewmodel.SEVideoViewModel
import com.navercorp.fennonia.core.viewmodel.factory.SEViewModelFactory
import callbacks.ViewModelCallbacks
import kotlinx.coroutines.withContext
import java.util.Objects

@StabilityInferred(parameters = 0)
abstract class SEDocumentAdapter<
    T : SEDocumentRepository
>(
    private val viewModelFactory: SEViewModelFactory,
    private val editorKey: EditorKey,
) : RecyclerView.Adapter<BaseViewHolder<SEBaseViewModel<*>>>() {
    // Reads through to the repository, so it throws if repository has not been assigned yet.
    val theme get() = repository.theme2

    // 최신 테마값
    var themeMeta: CustomThemeMeta? = null
    // Set by subclasses; any read before assignment throws UninitializedPropertyAccessException.
    lateinit var repository: T

    // Assigned in onAttachedToRecyclerView and cleared on detach; postDelayed runs its block
    // inline while this is null.
    var recyclerView: RecyclerView? = null

    fun getViewModel(index: Int) = repository.getViewModel(index)

    // Counts view models rather than components, so rows follow the repository's view-model list.
    override fun getItemCount() = repository.getViewModelCount()
    val viewModels get() = repository.getViewModelList()

    // Lazy, so defaultViewType is read after the subclass has set it.
    private val layoutHolders by lazy {
        // Maps a viewType to its layout and holder factory. It starts with the default and hidden
        // entries, and getItemViewType adds every other key before onCreateViewHolder asks for it.
        SparseArray<SEBaseViewModel.LayoutResAndHolder>().apply {
            // 각각 default와 hidden은 default아이템이랑 hidden뷰로 명시된 경우로 viewType값이 항상 고정.
            SEBaseViewModel.LayoutResAndHolder.createDefault(this@SEDocumentAdapter.defaultViewType).let {
                // The default holder is registered once, on the first use of the map.
                put(this@SEDocumentAdapter.defaultViewType, it)
            }
            // The hidden entry is keyed by the layout resource id itself, the same value
            // getItemViewType returns for closed accordion items.
            SEBaseViewModel.LayoutResAndHolder.createDefault(HIDDEN_LAYOUT_RES).let {
                put(HIDDEN_LAYOUT_RES, it)
            }
        }
    }

    var currentViewModel: SEBaseViewModel<*>? = null
        set(value) {
            // The old value moves to previousViewModel, so assigning the same model twice leaves
            // both properties pointing at it.
            previousViewModel = field
            field = value
        }
    var previousViewModel: SEBaseViewModel<*>? = null
        private set

    // ComponentMeta = themeMeta?.components[ctype]
    private val customThemeMetaProvider: (ctype: String) -> ComponentMeta? = { ctype ->
        themeMeta?.components?.get(ctype)
    }

    // Returns the holder's bindModel result, or false when the position has no view model, for
    // example -1, which getOrNull maps to null. Only the first Toggle among the payloads is passed
    // on and every other payload is ignored.
    @MainThread
    open fun bindViewHolder(
        position: Int,
        holder: BaseViewHolder<SEBaseViewModel<*>>,
        isBinding: Boolean,
        payloads: List<Any>,
    ) = repository.getViewModel(position)
        ?.let { viewModel ->
            val toggle = payloads.filterIsInstance<Toggle>().firstOrNull()
            holder.bindModel(viewModel, isBinding, toggle = toggle)
        } ?: false

    @MainThread
    override fun onBindViewHolder(
        holder: BaseViewHolder<SEBaseViewModel<*>>,
        position: Int,
    ) {
        // A full bind with no payloads, so the holder receives a null toggle.
        bindViewHolder(position, holder, true, emptyList())
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<SEBaseViewModel<*>>,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // Same as the full bind, except a Toggle payload, if present, reaches the holder.
        bindViewHolder(position, holder, true, payloads)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolder<SEBaseViewModel<*>> {
        // The key must already be registered by getItemViewType or by the initial seeding, since
        // an unknown key gives no spec to inflate from.
        val layoutHolder = layoutHolders[viewType]
        val view =
            LayoutInflater.from(parent.context).inflate(
                layoutHolder.layoutRes,
                parent,
                false,
            )
        // Unchecked cast: the factory in the spec is trusted to build a holder of the adapter's
        // type.
        return layoutHolder.viewHolderCreator(view) as BaseViewHolder<SEBaseViewModel<*>>
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder<SEBaseViewModel<*>>) {
        // Rebinds with isBinding false on every attach. If the holder has no adapter position, the
        // lookup returns null and nothing is bound, but onResume is still called.
        bindViewHolder(holder.bindingAdapterPosition, holder, false, emptyList())
        holder.onResume()
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder<SEBaseViewModel<*>>) {
        // Pairs with the onResume call made on attach.
        holder.onPause()
    }

    // Picks a view type in three ways: defaultViewType when there is no view model or no spec, the
    // hidden layout when the accordion is closed, and otherwise a hash key. Two view models with
    // the same ctype and spec and no theme metadata share a key and can reuse holders. A
    // ViewModelCallbacks model adds its component id, so it gets its own type. Image sizes and the
    // video ratio count only when theme metadata exists.
    override fun getItemViewType(position: Int): Int {
        return repository.getViewModel(position)?.let { viewModel ->
            if (!accordionSpec.isClosed(viewModel)) {
                val componentMeta: ComponentMeta? = customThemeMetaProvider(viewModel.ctype)
                viewModel.getLayoutResAndHolder(
                    viewModel.layout,
                    theme,
                    componentMeta,
                )?.let { found ->
                    // 레이아웃과 테마 속성의 조합으로 viewType을 만든다
                    val key: Int =
                        Objects.hash(
                            viewModel.component.id.takeIf { viewModel is ViewModelCallbacks },
                            viewModel.ctype,
                            found,
                            componentMeta,
                            (viewModel as? ImageViewModel)?.getDisplayWidth().takeIf { componentMeta != null },
                            (viewModel as? ImageViewModel)?.getGraphHeight().takeIf { componentMeta != null },
                            (viewModel as? SEVideoViewModel)?.videoAspectRatio.takeIf { componentMeta != null },
                        )
                    // Only the first spec stored under a key is kept; a later spec that hashes to
                    // the same key is not stored.
                    if (layoutHolders[key] == null) layoutHolders.put(key, found)
                    key
                } ?: defaultViewType
            } else {
                HIDDEN_LAYOUT_RES
            }
        } ?: defaultViewType
    }

    // Decides whether an expandable item is closed, which routes it to the hidden layout.
    abstract val accordionSpec: AccordionSpec<out ExpandableViewModel>

    // Passed as a bind payload and forwarded to bindModel. getTrue and getFalse return shared
    // instances, but the constructor is public, so callers can also create new ones.
    class Toggle(
        val enabled: Boolean,
    ) {
        companion object {
            private val TRUE = Toggle(true)

            fun getTrue() = TRUE

            private val FALSE = Toggle(false)

            fun getFalse() = FALSE
        }
    }

    /**
     * 테마적용.
     */
    @SuppressLint("NotifyDataSetChanged")
    @MainThread
    open suspend fun applyTheme(theme: String) {
        // Runs the steps on the main immediate dispatcher, without a re-dispatch if the caller is
        // already on it. The redraw comes last, so getItemViewType sees the new theme and
        // themeMeta when it recomputes keys.
        withContext(SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate) {
            // 1. 문서에서 테마값을 교체한다.
            repository.theme2 = theme

            // 2. ThemeMeta를 교체한다.
            this@SEDocumentAdapter.themeMeta = rules.getCustomThemeMeta(theme)
            // Follows the components "text", layout "default", "body", "font" path. A missing
            // level yields null, and the list span night mode is then left unchanged.
            val fontColor =
                this@SEDocumentAdapter.themeMeta
                    ?.components
                    ?.get("text")
                    ?.layouts
                    ?.get("default")
                    ?.getObjectOrNull("body")
                    ?.getObjectOrNull("font")
                    ?.let {
                        StyleAttributes.getFontColor(it)
                    }
            fontColor?.let {
                // An unparsable colour falls back to the default chosen by parseColorOrDefault.
                SEListSpan.applyNightMode(ColorUtils.parseColorOrDefault(it))
            }

            // 3. 어댑터 전체를 업데이트한다.
            this@SEDocumentAdapter.notifyDataSetChanged()
        }
    }

    // Loads without a completion callback.
    suspend fun loadJson(json: JsonObject) {
        fromJson(json, null)
    }

    abstract suspend fun fromJson(
        json: JsonObject,
        onLoadJson: (() -> Unit)? = null,
    )

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept so postDelayed can schedule work on the attached list.
        this@SEDocumentAdapter.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this@SEDocumentAdapter.recyclerView = null
    }

    // Indexes the repository's component list directly, so an out-of-range index throws instead of
    // returning null.
    fun getComponent(index: Int): Component = repository.components[index]

    internal abstract val configs: SEConfigs
    protected abstract val defaultViewType: Int
    protected abstract val rules: SEDocumentRules

    companion object {
        // 접힌 아코디언 항목에 쓰는 숨김 레이아웃
        private val HIDDEN_LAYOUT_RES: Int = R.layout.se_component_hidden
        /**
         * Lets callers compare view types against the hidden layout.
         */
        fun getHiddenLayoutRes() = HIDDEN_LAYOUT_RES
    }

    // Uses the component's index as the adapter position, which matches only while the component
    // and view-model lists line up. A component that is not found triggers no update.
    fun notifyComponentChanged(component: Component) {
        repository.components
            .indexOf(component)
            .takeIf { it != -1 }
            ?.let { index ->
                notifyItemChanged(index)
            }
    }

    // When attached, runs the block after 200 ms and returns the Runnable so the caller can remove
    // it. When detached, runs it at once and returns null.
    fun postDelayed(block: () -> Unit): Runnable? {
        return recyclerView?.let {
            val runnable = Runnable { block() }
            it.postDelayed(runnable, 200)
            runnable
        } ?: run {
            block()
            null
        }
    }

    // -1 when there is no current view model or the repository no longer holds it.
    val currentPosition: Int
        get() =
            currentViewModel?.let {
                repository.indexOfViewModel(it)
            } ?: -1
}
