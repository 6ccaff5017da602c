/*
 * Keeps the news base layout in step with its bindable values, using a bit mask of pending
 * changes. Each setter stores its value, sets its bit under the object's lock, notifies property
 * observers and requests a rebind. When the framework later calls executeBindings, it snapshots
 * and clears the mask and writes only the views whose bits are set. invalidateAll sets bit 0x100,
 * which every mask test in executeBindings includes, so that call forces a full refresh. The
 * included thumbnail binding is registered as contained, and invalidation, pending checks, the
 * lifecycle owner and execution are forwarded to it.
 */
package app.material;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MaterialNewsBaseBindingImpl extends MaterialNewsBaseBinding  {

    /**
     * Bits: 0x1 thumbnail change, 0x2 subtitle, 0x8 description, 0x10 price, 0x20 color, 0x40
     * title, 0x80 count, 0x100 full refresh. Starting at -1 sets every bit, so hasPendingBindings
     * reports true until the constructor's invalidateAll replaces the value.
     */
    public long mDirtyFlags = -1;
    @NonNull
    public final android.widget.FrameLayout rootFrame;
    @NonNull
    public final com.navercorp.fennonia.core.view.SETextView descriptionView;

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    @Nullable
    public static final android.util.SparseIntArray viewsWithIds;
    static {
        // The table is sized for the 9 binding slots. setIncludes records that the view in slot 1
        // contains the material_item_thumbnail include, and that the include's binding goes into
        // slot 5.
        includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        includes.setIncludes(
            1, new String[] {"material_item_thumbnail"},
            new int[] {5},
            new int[] {com.navercorp.fennonia.core.R.layout.material_item_thumbnail});
        // Maps plain view ids to slots 6, 7 and 8 so that mapBindings also collects those views.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(com.navercorp.fennonia.core.R.id.text_layout, 6);
        viewsWithIds.put(com.navercorp.fennonia.core.R.id.button_container, 7);
        viewsWithIds.put(com.navercorp.fennonia.core.R.id.delete_btn, 8);
    }

    public MaterialNewsBaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns an Object[9] filled according to the
        // includes and viewsWithIds tables. The three-argument constructor then casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }
    public MaterialNewsBaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 1 declares a single observed local field, id 0, which onFieldChange handles as
        // the thumbnail binding.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageButton) bindings[8]
            , (MaterialItemThumbnailBinding) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[3]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            );
        // Links the included binding to this one, so its rebind requests are routed through this
        // binding rather than scheduled separately.
        setContainedBinding(this.thumbnailBinding);
        // mapBindings finds bound views by their layout tags. Once the references are stored,
        // those tags are cleared.
        this.buttonContainer.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.descriptionView = (com.navercorp.fennonia.core.view.SETextView) bindings[4];
        this.descriptionView.setTag(null);
        // Stores this binding on the root view, so a later bind on the same view returns this
        // instance.
        setRootTag(root);
        // This must come after every field is assigned, because it touches thumbnailBinding and
        // schedules the first full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The mask is replaced rather than OR-ed. Any pending bits are dropped, but 0x100
                // alone satisfies every test in executeBindings.
                mDirtyFlags = 0x100L;
        }
        // The child keeps its own mask, so it has to be invalidated separately.
        thumbnailBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending means either this mask is non-zero or the thumbnail still has work queued.
            // The lock only guards the read of the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (thumbnailBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.navercorp.fennonia.core.Ids.subtitle == variableId) {
            setSubtitle((java.lang.String) variable);
        }
        else if (com.navercorp.fennonia.core.Ids.visible == variableId) {
            setVisible((java.lang.Boolean) variable);
        }
        else if (com.navercorp.fennonia.core.Ids.description == variableId) {
            setDescription((java.lang.String) variable);
        }
        else if (com.navercorp.fennonia.core.Ids.imageUrl == variableId) {
            setPrice((java.lang.String) variable);
        }
        else if (com.navercorp.fennonia.core.Ids.color == variableId) {
            setColor((java.lang.Integer) variable);
        }
        else if (com.navercorp.fennonia.core.Ids.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (com.navercorp.fennonia.core.Ids.titleMaxLines == variableId) {
            setCount((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSubtitle(@Nullable java.lang.String Subtitle) {
        // The field is written before the bit is set, and the lock covers only the mask.
        // executeBindings reads and clears the mask under the same lock, so this change is either
        // picked up in the current pass or starts a new one.
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.navercorp.fennonia.core.Ids.subtitle);
        super.requestRebind();
    }
    @Override
    public void setVisible(@Nullable java.lang.Boolean Visible) {
        // Only stores the value. executeBindings never reads mVisible, so no bit, notification or
        // rebind follows.
        this.mVisible = Visible;
    }
    @Override
    public void setDescription(@Nullable java.lang.String Description) {
        this.mDescription = Description;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.navercorp.fennonia.core.Ids.description);
        super.requestRebind();
    }
    @Override
    public void setPrice(@Nullable java.lang.String Price) {
        this.mPrice = Price;
        synchronized(this) {
            // Bit 0x10 drives the thumbnail image URL in executeBindings.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.navercorp.fennonia.core.Ids.imageUrl);
        super.requestRebind();
    }
    @Override
    public void setColor(@Nullable java.lang.Integer Color) {
        this.mColor = Color;
        synchronized(this) {
            // Bit 0x20 drives the description text color.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(com.navercorp.fennonia.core.Ids.color);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(com.navercorp.fennonia.core.Ids.title);
        super.requestRebind();
    }
    @Override
    public void setCount(@Nullable java.lang.Integer Count) {
        this.mCount = Count;
        synchronized(this) {
            // Bit 0x80 drives the title's maxLines and its single-line mode.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(com.navercorp.fennonia.core.Ids.titleMaxLines);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the owner so the included thumbnail observes LiveData with the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        thumbnailBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the thumbnail binding, is observed. Any other id returns false and
        // schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((MaterialItemThumbnailBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(MaterialItemThumbnailBinding ViewModel, int fieldId) {
        // Only the catch-all field id marks a change. Returning true tells the framework to
        // schedule a rebind, while other field ids are ignored.
        if (fieldId == com.navercorp.fennonia.core.Ids.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared in one locked step. A setter that runs while the views
        // are being written then sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read once into locals, so every view written in this pass sees the same
        // values.
        java.lang.String subtitle = mSubtitle;
        java.lang.String description = mDescription;
        java.lang.String price = mPrice;
        java.lang.Integer color = mColor;
        java.lang.String title = mTitle;
        java.lang.Integer count = mCount;
        boolean subtitleNotEmpty = false;
        boolean optionalSingleLineEqualValue = false;
        int safeUnboxColor = 0;
        int safeUnboxEqualValue = 0;

        if (((dirtyFlags & 0x102L) != 0)) {
            // A null or empty subtitle gives false, and bindVisibility below receives it for the
            // subtitle view. For example, "" gives false and "Daily" gives true.
            subtitleNotEmpty = !TextUtils.isEmpty(subtitle);
        }
        if (((dirtyFlags & 0x120L) != 0)) {
            // safeUnbox turns a null color into 0. Passed to setTextColor, 0 is a fully
            // transparent ARGB value.
            safeUnboxColor = androidx.databinding.ViewDataBinding.safeUnbox(color);
        }
        if (((dirtyFlags & 0x180L) != 0)) {
            // A null count unboxes to 0. A count of 1 sets single-line mode to true; a count of 3
            // gives maxLines 3 and false.
            safeUnboxEqualValue = androidx.databinding.ViewDataBinding.safeUnbox(count);
            optionalSingleLineEqualValue = safeUnboxEqualValue == 1;
        }
        if ((dirtyFlags & 0x110L) != 0) {
                // The thumbnail's image URL comes from mPrice, so it updates when the price bit or
                // the full-refresh bit is set.
                this.thumbnailBinding.setImageUrl(price);
        }
        if ((dirtyFlags & 0x102L) != 0) {
                adapters.TextBindingAdapter.setText(this.subtitleView, subtitle);
                com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.subtitleView, subtitleNotEmpty);
        }
        if ((dirtyFlags & 0x180L) != 0) {
                // maxLines takes the unboxed count directly, so a null count passes 0.
                this.titleView.setMaxLines(safeUnboxEqualValue);
                com.navercorp.fennonia.core.utils.BindingAdapters.bindOptionalSingleLine(this.titleView, optionalSingleLineEqualValue);
        }
        if ((dirtyFlags & 0x140L) != 0) {
                adapters.TextBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 0x108L) != 0) {
                // Description text and description color are separate branches, so a color change
                // alone does not re-set the text.
                adapters.TextBindingAdapter.setText(this.descriptionView, description);
        }
        if ((dirtyFlags & 0x120L) != 0) {
                this.descriptionView.setTextColor(safeUnboxColor);
        }
        // Runs the child's pending bindings at the end of this pass, so the URL set above reaches
        // the thumbnail views in the same pass.
        executeBindingsOn(thumbnailBinding);
    }
}
