/*
 * Drives the selection badge of one gallery cell from two nullable Integer variables,
 * selectedCount and selectedIndex. Each setter stores its value, sets its dirty bit and requests a
 * rebind. executeBindings later takes and clears the bits under the object lock and updates only
 * the views whose inputs changed. A positive count shows the badge and the selected checkbox
 * drawable, while a null or non-positive count hides the badge and count text and shows the
 * unselected drawable.
 */
package gallery.binding;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import android.view.View;

import com.navercorp.fennonia.gallerypicker.ui.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.appcompat.content.res.AppCompatResources;

public class GalleryCheckboxItemBinding extends SeGpMediaItemBinding  {

    /**
     * No other layouts are included, so mapBindings only fills view slots.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The two views with ids are found by id into slots 4 and 5; slots 0 to 3 are found
        // through binding tags in the layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.navercorp.fennonia.gallerypicker.ui.Resources2.ViewIds.thumbnail, 4);
        sViewsWithIds.put(com.navercorp.fennonia.gallerypicker.ui.Resources2.ViewIds.checkbox, 5);
    }
    // views
    @NonNull
    public final android.view.View badgeView;
    @NonNull
    public final android.widget.TextView countText;
    @NonNull
    public final android.widget.ImageView checkboxIcon;

    public GalleryCheckboxItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills a 6-slot array: slot 0 is the root layout,
        // slots 1 to 3 are this class's views, and slots 4 and 5 come from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public GalleryCheckboxItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing observable is registered, which is why
        // onFieldChange has nothing to handle; slots 5, 0 and 4 go to the parent's checkboxFrame,
        // rootLayout and checkIcon.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            );
        // Once each view is cached, its binding tag has served its purpose and is cleared.
        this.rootLayout.setTag(null);
        this.badgeView = (android.view.View) bindings[1];
        this.badgeView.setTag(null);
        this.countText = (android.widget.TextView) bindings[2];
        this.countText.setTag(null);
        this.checkboxIcon = (android.widget.ImageView) bindings[3];
        this.checkboxIcon.setTag(null);
        // Ties the root view to this binding so the view can be mapped back to it.
        setRootTag(root);
        // Schedules a first full pass, so the views reflect the null inputs before any setter
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidate bit; both masks used in executeBindings (0x6 and 0x7)
                // include it, so every view is rewritten.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // mDirtyFlags starts as all ones, but the constructor resets it to 0x4, so this stays true
        // until the first executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false and leave the binding untouched; a value of another type fails
        // the cast with ClassCastException.
        if (BR.selectedIndex == variableId) {
            setSelectedIndex((java.lang.Integer) variable);
        }
        else if (BR.selectedCount == variableId) {
            setSelectedCount((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelectedIndex(@Nullable java.lang.Integer SelectedIndex) {
        // The field is written before its bit is set, so the pass that sees the bit reads the new
        // value; bits from several setters accumulate until that pass runs.
        this.selectedIndex = SelectedIndex;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.selectedIndex);
        super.requestRebind();
    }
    @Override
    public void setSelectedCount(@Nullable java.lang.Integer SelectedCount) {
        // Bit 0x2 is in both masks, so a new count refreshes the text and drawable group (0x6) and
        // the visibility group (0x7).
        this.selectedCount = SelectedCount;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.selectedCount);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so no change notification can require a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a setter that runs during this pass
        // sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once, so the whole pass works from one consistent pair.
        java.lang.Integer selectedIndex = this.selectedIndex;
        java.lang.Integer selectedCount = this.selectedCount;
        java.lang.String selectedCountInt1Empty12 = null;
        boolean selectedIndexIntInt0 = false;
        boolean selectedCountInt01 = false;
        int badgeViewVisibility = 0;
        int countTextVisibility = 0;
        int checkboxIconVisibility = 0;
        android.graphics.drawable.Drawable checkboxIconDrawable = null;

        // 0x7 covers index, count and full invalidate, so any input change enters this block.
        if ((dirtyFlags & 0x7L) != 0) {


            // String concatenation turns 3 into "3" and a null count into "null".
            if ((dirtyFlags & 0x6L) != 0) {

                    // read "" + selectedCount
                    selectedCountInt1Empty12 = ("") + (selectedCount);
            }


                // read selectedCount > 0
                selectedCountInt01 = (androidx.databinding.ViewDataBinding.safeUnbox(selectedCount)) > (0);
            // The positive check used safeUnbox, so a null count counts as 0 and is not positive.
            if((dirtyFlags & 0x6L) != 0) {
                if(selectedCountInt01) {
                        dirtyFlags |= 0x1010L;
                }
                else {
                        dirtyFlags |= 0x808L;
                }
            }
            // 0x40 records a positive count for the index check below: count 3 sets 0x40, while
            // count 0 or null sets 0x20 instead.
            if((dirtyFlags & 0x7L) != 0) {
                if(selectedCountInt01) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // The badge and drawable depend only on the count, so they are computed, and later
            // applied, only when the count changed or everything was invalidated.
            if ((dirtyFlags & 0x6L) != 0) {

                    // read selectedCount > 0 ? View.VISIBLE : View.GONE
                    badgeViewVisibility = selectedCountInt01 ? android.view.View.VISIBLE : android.view.View.GONE;
                    // read selectedCount > 0 ? se_gp_icon_checkbox_selected : se_gp_icon_checkbox_selected_not
                    checkboxIconDrawable = AppCompatResources.getDrawable(checkboxIcon.getContext(), selectedCountInt01
                            ? com.navercorp.fennonia.gallerypicker.ui.Resources2.drawable.se_gp_icon_checkbox_selected
                            : com.navercorp.fennonia.gallerypicker.ui.Resources2.drawable.se_gp_icon_checkbox_selected_not);
            }
        }
        // the count replaces the checkbox icon only when something is selected and selectedIndex > 1
        if ((dirtyFlags & 0x40L) != 0 && androidx.databinding.ViewDataBinding.safeUnbox(selectedIndex) > 1) {
            // Example: count 2 with index 5 gives true; count 2 with index 1 gives false.
            selectedIndexIntInt0 = true;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Re-checks the count, so a zero or null count always keeps the checkbox icon visible
            // and the count text hidden.
            if (!selectedCountInt01) {
                selectedIndexIntInt0 = false;
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (selectedIndexIntInt0) {
                        dirtyFlags |= 0x500L;
                }
                else {
                        dirtyFlags |= 0x280L;
                }
            }
            // Exactly one of the checkbox icon and the count text is visible at a time.
            checkboxIconVisibility = selectedIndexIntInt0 ? android.view.View.GONE : android.view.View.VISIBLE;
            countTextVisibility = selectedIndexIntInt0 ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Applied under the same 0x6 mask they were computed under, so an index-only change leaves
        // the text, badge and drawable alone.
        if ((dirtyFlags & 0x6L) != 0) {

            this.badgeView.setVisibility(badgeViewVisibility);
            TextViewBindingAdapter.setText(this.countText, selectedCountInt1Empty12);
            ImageViewBindingAdapter.setImageDrawable(this.checkboxIcon, checkboxIconDrawable);
        }
        // These visibilities depend on both inputs, so they are applied whenever any bit in 0x7 is
        // set.
        if ((dirtyFlags & 0x7L) != 0) {

            this.countText.setVisibility(countTextVisibility);
            this.checkboxIcon.setVisibility(checkboxIconVisibility);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
