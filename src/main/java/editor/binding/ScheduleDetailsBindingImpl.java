/*
 * Fills the schedule details views from an SEScheduleViewModel. Each text view gets its string and
 * shows only when that string is non-null, the place image loads the thumbnail, and the place
 * block follows getHasPlace. The constructor maps nine views, clears the tags of the bound ones
 * and calls invalidateAll. setViewModel and invalidateAll set bits in mDirtyFlags and request a
 * rebind, and executeBindings snapshots and clears those bits under the lock, then reapplies every
 * value when either bit is set. No fields are observed, so only a new view model or a full
 * invalidation refreshes the views.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import com.navercorp.fennonia.core.viewmodel.SEScheduleViewModel;
import document.subcomponent.ThumbnailSubComponent;

public class ScheduleDetailsBindingImpl extends ScheduleDetailsBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts; only map_icon is listed by id, in slot 8, while mapBindings fills
        // slots 0 to 7 without an id entry here.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(EditorResources.EditorIds.map_icon, 8);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public ScheduleDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ScheduleDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no local fields are observed, which is why onFieldChange always returns
        // false. Slots map to parameters by position, for example bindings[5] becomes contentIcon
        // and bindings[8] becomes mapIcon.
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (TextView) bindings[7]
            , (ImageView) bindings[8]
            , (TextView) bindings[4]
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            );
        // Tags are cleared on each view that receives bound values; mapIcon, found by id and never
        // bound in executeBindings, is left as is.
        this.contentIcon.setTag(null);
        this.contentText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.placeAddr.setTag(null);
        this.placeImage.setTag(null);
        this.placeInfoLayout.setTag(null);
        this.placeName.setTag(null);
        this.urllinkText.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial mDirtyFlags with 0x2, so the first pass applies the view
        // model, even a null one.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; it lies within the 0x3 mask, so a full pass
                // reapplies every value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // Only the id KeyCodes.KEY_MEDIA_NEXT sets the view model; any other id returns false and
        // changes nothing.
        if (KeyCodes.KEY_MEDIA_NEXT == variableId) {
            setViewModel((SEScheduleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SEScheduleViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Set under the same lock that executeBindings uses to read and clear the flags, so a
            // change made mid-pass is kept for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SEScheduleViewModel viewModel = mViewModel;
        String viewModelContentText = null;
        String viewModelUrlLinkText = null;
        String viewModelPlaceAddress = null;
        String viewModelPlaceName = null;
        ThumbnailSubComponent viewModelPlaceThumbnail = null;
        boolean viewModelPlaceInfoVisible = false;
        boolean viewModelContentTextNonNull = false;
        boolean viewModelUrlLinkTextNonNull = false;
        boolean viewModelPlaceAddressNonNull = false;
        boolean viewModelPlaceNameNonNull = false;
        boolean viewModelPlaceThumbnailNonNull = false;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null view model every string and the thumbnail stay null and every flag stays
            // false, so all texts are cleared and every visibility call receives false.
            if (viewModel != null) {
                viewModelContentText = viewModel.getContent();
                viewModelUrlLinkText = viewModel.getLink();
                viewModelPlaceAddress = viewModel.getPlaceAddress();
                viewModelPlaceName = viewModel.getPlaceName();
                viewModelPlaceThumbnail = viewModel.getPlaceThumbnail();
                viewModelPlaceInfoVisible = viewModel.getHasPlace();
            }

            // each view is shown only when its value is present
            viewModelContentTextNonNull = (viewModelContentText) != (null);
            viewModelUrlLinkTextNonNull = (viewModelUrlLinkText) != (null);
            viewModelPlaceAddressNonNull = (viewModelPlaceAddress) != (null);
            viewModelPlaceNameNonNull = (viewModelPlaceName) != (null);
            viewModelPlaceThumbnailNonNull = (viewModelPlaceThumbnail) != (null);
        }
        // Same mask as above, so the values just computed are applied on the pass that computed
        // them. Example: content "Lunch" with a null link gives contentIcon and contentText true,
        // and urllinkText gets a null text and false.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.bindVisibility(this.contentIcon, viewModelContentTextNonNull);
            TextViewBindingAdapter.setText(this.contentText, viewModelContentText);
            BindingAdapters.bindVisibility(this.contentText, viewModelContentTextNonNull);
            TextViewBindingAdapter.setText(this.placeAddr, viewModelPlaceAddress);
            BindingAdapters.bindVisibility(this.placeAddr, viewModelPlaceAddressNonNull);
            BindingAdapters.bindVisibility(this.placeImage, viewModelPlaceThumbnailNonNull);
            // The thumbnail is loaded with no callback; a null thumbnail is passed on as null
            // while its visibility receives false.
            BindingAdapters.loadImageWithCallback(this.placeImage, viewModelPlaceThumbnail, null);
            // Unlike the other views, this one uses getHasPlace directly, so the place block can
            // show even when name, address or image are absent.
            BindingAdapters.bindVisibility(this.placeInfoLayout, viewModelPlaceInfoVisible);
            TextViewBindingAdapter.setText(this.placeName, viewModelPlaceName);
            BindingAdapters.bindVisibility(this.placeName, viewModelPlaceNameNonNull);
            TextViewBindingAdapter.setText(this.urllinkText, viewModelUrlLinkText);
            BindingAdapters.bindVisibility(this.urllinkText, viewModelUrlLinkTextNonNull);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
