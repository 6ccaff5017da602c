/*
 * Fills a recommended-template row from a RecommendedTemplate and sends clicks on the root to the
 * click callback. Three flag bits track work: 0x1 means click changed, 0x2 means viewModel
 * changed, and 0x4 means the whole binding was invalidated. Each setter ORs in its bit, notifies,
 * and requests a rebind. executeBindings copies and clears the bits under the lock, then rewrites
 * the text views for 0x2 or 0x4 and installs the click listener only for 0x4. A click goes through
 * ClickListenerAdapter to _internalCallbackOnClick, which reads both fields at the moment of the
 * click.
 */
package editor.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.fennonia.core.view.SETextView;

public class TemplateItemRecommendedBindingImpl extends TemplateItemRecommendedBinding implements listeners.ClickListenerAdapter.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only preview and divider are found by id. The root (slot 0) and the category and title
        // texts (slots 1 and 2) are found through their binding tags, which is why those three get
        // setTag(null) below.
        sViewsWithIds.put(EditorResources.EditorIds.preview, 3);
        sViewsWithIds.put(EditorResources.EditorIds.divider, 4);
    }
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Created once in the constructor and reused on every binding pass.
     */
    @Nullable
    public final android.view.View.OnClickListener clickListener;

    /**
     * Starts with all bits set (-1) until invalidateAll replaces it with 4.
     */
    public long dirtyFlags = -1L;

    public TemplateItemRecommendedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public TemplateItemRecommendedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SETextView) bindings[1]
            , (View) bindings[4]
            , (ImageView) bindings[3]
            , (SETextView) bindings[2]
            );
        // Removes the binding tags left on the tagged views after mapBindings has used them to
        // fill the slots.
        this.categoryText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Source id 1 comes back to _internalCallbackOnClick. With only one listener, the callback
        // ignores it.
        clickListener = new listeners.ClickListenerAdapter(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-invalidation bit. executeBindings treats it as covering both
                // the text views (mask 0x6) and the listener (mask 0x4).
                dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The KeyCodes.KEY_BACK id selects the click callback and KeyCodes.KEY_MEDIA_NEXT selects
        // the view model. For the callback, the cast to Function1 is unchecked, so a wrong
        // callback type fails only when it is invoked.
        if (KeyCodes.KEY_BACK == variableId) {
            setClick((kotlin.jvm.functions.Function1<app.paging.TemplateItem, kotlin.Unit>) variable);
        }
        else if (KeyCodes.KEY_MEDIA_NEXT == variableId) {
            setViewModel((app.paging.RecommendedTemplate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable kotlin.jvm.functions.Function1<app.paging.TemplateItem, kotlin.Unit> Click) {
        this.click = Click;
        synchronized(this) {
            // No view depends on bit 0x1, because the listener reads this.click at click time. A
            // new callback takes effect without rewriting any view.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(KeyCodes.KEY_BACK);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable app.paging.RecommendedTemplate ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 falls inside mask 0x6, so the next pass rewrites the category and title
            // texts.
            dirtyFlags |= 0x2L;
        }
        // Observers are notified first. The rebind request then schedules executeBindings.
        notifyPropertyChanged(KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // click
        kotlin.jvm.functions.Function1<app.paging.TemplateItem, kotlin.Unit> click = this.click;
        // viewModel
        app.paging.RecommendedTemplate viewModel = this.viewModel;
        // click != null
        boolean clickJavaLangObjectNull;

        // A null callback makes the click do nothing. A null viewModel is still passed to a
        // non-null callback.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {

            click.invoke(viewModel);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter running during this pass sets
            // bits for the next pass instead of having them wiped out.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        int viewModelCategoryColorInt = 0;
        java.lang.String viewModelCategoryName = null;
        app.paging.RecommendedTemplate viewModel = this.viewModel;

        // Example: after setViewModel the flags are 0x2, so 0x2 & 0x6 is nonzero and the texts are
        // updated, but 0x2 & 0x4 is 0, so the listener is left alone. After invalidateAll the
        // flags are 0x4, which satisfies both tests.
        if ((dirtyFlags & 0x6L) != 0) {

            // With a null viewModel the texts are set to null and the color stays 0, which as an
            // ARGB int is fully transparent.
            if (viewModel != null) {
                // read viewModel.title
                viewModelTitle = viewModel.getTitle();
                // read viewModel.categoryColorInt
                viewModelCategoryColorInt = viewModel.getCategoryColorInt();
                // read viewModel.categoryName
                viewModelCategoryName = viewModel.getCategoryName();
            }
            TextViewBindingAdapter.setText(this.categoryText, viewModelCategoryName);
            this.categoryText.setTextColor(viewModelCategoryColorInt);
            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Runs after the constructor's invalidateAll or any later one. Because the listener
            // never changes, reinstalling it is not needed on other passes.
            this.rootLayout.setOnClickListener(clickListener);
        }
    }
}
