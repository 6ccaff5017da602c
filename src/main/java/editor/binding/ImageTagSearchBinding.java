/*
 * Binds one web search result item (a WebSearchItemViewModel) to its row views: title,
 * description, thumbnail, click listeners, and whether the preview, delete, modify and divider
 * views are visible. setItem and invalidateAll set bits in dirtyFlags and request a rebind. A
 * change to the item's focused ObservableBoolean reaches onFieldChange and sets bit 0x1.
 * executeBindings then takes and clears those bits and rewrites only the views whose inputs they
 * mark. As a result, text and listeners are rebound only when the item or everything changes,
 * while a focus change alone updates only the visibility of the delete, divider and modify views.
 */
package editor.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.imagetag.search.web.WebSearchItemViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import com.navercorp.fennonia.core.view.SETextView;

/**
 * Bits in dirtyFlags: 0x1 is the focused observable, 0x2 is a new item and 0x4 is a full
 * invalidate. executeBindings adds 0x10 and 0x40 when focused, or 0x8 and 0x20 when not, and these
 * decide which callbacks are read again.
 */
public class ImageTagSearchBinding extends ImageTagWebItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    // views with ids that don't have corresponding xml tags
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // The values 9, 10 and 11 are the slots in the array built by mapBindings where these
        // id-only views are placed; the second constructor reads them back from those slots.
        viewsWithIds.put(EditorResources.EditorIds.image_layout, 9);
        viewsWithIds.put(EditorResources.EditorIds.txt_image_loading, 10);
        viewsWithIds.put(EditorResources.EditorIds.button_container, 11);
    }

    // bits of the bindings that still have to be executed
    public long dirtyFlags = -1L;

    /**
     * Read from slot 0 of the bindings array, the root slot, and given click-free visibility
     * handling only through its children.
     */
    @NonNull
    public final FrameLayout loadingLayout;

    @NonNull
    public final ConstraintLayout imageLayout2;

    @NonNull
    public final View divider;

    /**
     * Collects 12 views from the inflated root into an Object array, indexed by the slots above
     * and by the tagged views, then hands that array to the main constructor.
     */
    public ImageTagSearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12,
                sIncludes, viewsWithIds));
    }

    public ImageTagSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed up is the number of observed local fields; slot 0 is later used for the
        // item's focused ObservableBoolean.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[11],
                (ImageButton) bindings[7], (SETextView) bindings[4], (ConstraintLayout) bindings[9],
                (ImageButton) bindings[6], (ImageButton) bindings[5],
                (ImageView) bindings[2], (SETextView) bindings[3], (SETextView) bindings[10]
        );
        // Clears the tags that mapBindings used to locate each bound view, so later lookups do not
        // treat these views as still needing mapping.
        this.deleteBtn.setTag(null);
        this.descriptionText.setTag(null);
        this.loadingLayout = (FrameLayout) bindings[0];
        this.loadingLayout.setTag(null);
        this.imageLayout2 = (ConstraintLayout) bindings[1];
        this.imageLayout2.setTag(null);
        this.divider = (View) bindings[8];
        this.divider.setTag(null);
        this.modifyBtn.setTag(null);
        this.previewBtn.setTag(null);
        this.thumbnail.setTag(null);
        this.titleText.setTag(null);

        // Marks the root view as owned by this binding, so the binding can be found from the view
        // later.
        setRootTag(root);

        // Sets dirtyFlags to 4 (full invalidate), so the first executeBindings pass writes every
        // view even before any item is set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that every writer of dirtyFlags uses, so a bit set on another
        // thread is not missed.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags: 4 makes every mask tested in executeBindings
            // (0x7, 0x6) match, so all views are rebound.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    private boolean onFocusChanged(ObservableBoolean focused, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change notification (BR._all) marks the focus bit. Any other
            // field id is ignored and reported as unhandled by returning false.
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the only registered observable, the focused ObservableBoolean
        // registered in executeBindings; other ids return false.
        switch (localFieldId) {
            case 0:
                return onFocusChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. Any other variable id leaves the binding unchanged and
        // returns false, so the caller can tell it was not handled.
        if (BR.viewModel == variableId) {
            setItem((com.navercorp.android.fennonia.editor.imagetag.search.web.WebSearchItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.navercorp.android.fennonia.editor.imagetag.search.web.WebSearchItemViewModel item) {
        this.item = item;
        synchronized (this) {
            // Bit 0x2 makes the next pass rebind text, image, listeners and visibility from the
            // new item.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes a snapshot of the bits and clears them in one locked step, so a change that
            // arrives while views are being written sets fresh bits and schedules another pass
            // instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean focusedValue = false;
        View.OnClickListener itemCallback = null;
        String itemDescription = null;
        boolean itemDescriptionEmpty = false;
        View.OnClickListener itemEditCallback = null;
        boolean itemEditCallbackNull = false;
        View.OnClickListener itemDeleteCallback = null;
        String itemThumbnail = null;
        boolean itemDeleteCallbackNull = false;
        View.OnClickListener itemPreviewCallback = null;
        boolean itemPreviewCallbackNull = false;
        String itemTitle = null;
        WebSearchItemViewModel item = this.item;
        boolean itembindVisibility = false;
        boolean modifyBtnVisible = false;

        if ((dirtyFlags & 0x7L) != 0) {
            ObservableBoolean focused = null;
            focused = item != null ? item.getFocused() : null;
            // Moves the slot 0 listener onto the current item's focused observable; a null item or
            // null focused leaves the slot with nothing observed.
            updateRegistration(0, focused);
            // A missing item or focused observable counts as not focused.
            focusedValue = focused != null ? focused.get() : false;
            // when focused, the delete and edit callbacks decide the buttons' visibility
            if ((dirtyFlags & 0x7L) != 0) {
                if (focusedValue) {
                    // Focused sets 0x10 and 0x40 so the blocks below read the edit and delete
                    // callbacks, which are needed for button visibility even when only the focus
                    // bit (0x1) is dirty and the 0x6 block is skipped.
                    dirtyFlags |= 0x50L;
                } else {
                    dirtyFlags |= 0x28L;
                }
            }
            itemCallback = null;
            // Runs only for a new item or full invalidate; a focus-only change (bits 0x1 alone)
            // skips it and keeps the existing text, image and listeners.
            if ((dirtyFlags & 0x6L) != 0) {
                if (item != null) {
                    itemCallback = item.getOnImageClick();
                    itemDeleteCallback = item.getOnDeleteClick();
                    itemThumbnail = item.getThumbnailUrl();
                    itemDescription = item.getDescription();
                    itemEditCallback = item.getOnEditClick();
                    itemTitle = item.getTitle();
                    itemPreviewCallback = item.getOnLinkClick();
                }

                // Despite its name, itemDescriptionEmpty is true when the description has text;
                // for example, description "" gives false and the description view is hidden.
                itemDescriptionEmpty = !TextUtils.isEmpty(itemDescription);
                // itemPreviewCallbackNull is true when a link callback exists, and it later drives
                // the preview button's visibility.
                itemPreviewCallbackNull = itemPreviewCallback != null;
            }
        }
        // Reads the delete callback again here because, after a focus-only change, the 0x6 block
        // above did not fetch it.
        if ((dirtyFlags & 0x40L) != 0) {
            if (item != null) {
                itemDeleteCallback = item.getOnDeleteClick();
            }
            itemDeleteCallbackNull = itemDeleteCallback != null;
        }
        // Same re-read for the edit callback; bit 0x10 is only set while focused, so when not
        // focused itemEditCallbackNull stays false.
        if ((dirtyFlags & 0x10L) != 0) {
            if (item != null) {
                itemEditCallback = item.getOnEditClick();
            }
            itemEditCallbackNull = itemEditCallback != null;
        }

        // Example: focused with an edit callback gives true; not focused always gives false,
        // whatever callbacks exist.
        if ((dirtyFlags & 0x7L) != 0) {
            if (focusedValue) {
                itembindVisibility = itemEditCallbackNull;
            } else {
                itembindVisibility = false;
            }
        }
        // Focused with a delete callback gives true; not focused always gives false.
        if ((dirtyFlags & 0x7L) != 0) {
            if (focusedValue) {
                modifyBtnVisible = itemDeleteCallbackNull ? true : false;
            } else {
                modifyBtnVisible = false;
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.deleteBtn.setOnClickListener(itemEditCallback);
            TextViewBindingAdapter.setText(descriptionText, itemDescription);
            // Hides the description when itemDescriptionEmpty is false, that is when the
            // description is null or "".
            BindingAdapters.bindVisibility(this.descriptionText, itemDescriptionEmpty);
            imageLayout2.setOnClickListener(itemCallback);
            modifyBtn.setOnClickListener(itemDeleteCallback);
            previewBtn.setOnClickListener(itemPreviewCallback);
            BindingAdapters.loadImagePath(this.thumbnail, itemThumbnail);
            TextViewBindingAdapter.setText(this.titleText, itemTitle);

            // The preview button is shown only when the item supplies a link callback.
            BindingAdapters.bindVisibility(this.previewBtn, itemPreviewCallbackNull);
        }

        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdapters.bindVisibility(this.deleteBtn, itembindVisibility);
            // The divider is visible exactly when the item is focused; a null item or null focused
            // hides it.
            BindingAdapters.bindVisibility(this.divider, focusedValue);
            BindingAdapters.bindVisibility(this.modifyBtn, modifyBtnVisible);
        }
    }
}
