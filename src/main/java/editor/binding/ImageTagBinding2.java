/*
 * Binds an image tag screen to an ImageTagViewModel. The view model's imageTags StateFlow is
 * observed under local id 0 and sets bit 0x1 when it emits, while setViewModel sets 0x2 and
 * invalidateAll sets 0x4. executeBindings turns the current tag list into a count string and empty
 * or non-empty visibilities, and gives the pin layout two reusable handler objects that forward
 * pin clicks and pin moves to the view model. Pin selection comes back through a numbered listener
 * whose callback calls selectImageTag.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.imagetag.ImageTag;
import com.navercorp.android.fennonia.editor.imagetag.ImageTagPinBindingAdapters;
import com.navercorp.android.fennonia.editor.imagetag.ImageTagPinLayout;
import com.navercorp.android.fennonia.editor.imagetag.ImageTagViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import com.navercorp.fennonia.core.view.SETextView;

import java.util.List;

import androidx.databinding.adapters.TextViewBindingAdapter;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Implements the pin-select callback so that the listener built with id 1 can call back into this
 * binding.
 */
public class ImageTagBinding2 extends ImageTagBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnImageTagPinSelectListener.Listener  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Fills slots 6 to 15 of the 16-entry array from mapBindings. Slot 0 is the root and slots 1
     * to 5 are the views whose tags the constructor clears.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(EditorResources.EditorIds.image_max_height_guide, 6);
        sViewsWithIds.put(EditorResources.EditorIds.gnb, 7);
        sViewsWithIds.put(EditorResources.EditorIds.image, 8);
        sViewsWithIds.put(EditorResources.EditorIds.barrier, 9);
        sViewsWithIds.put(EditorResources.EditorIds.image_bottom_container, 10);
        sViewsWithIds.put(EditorResources.EditorIds.image_tag_label_top_divider, 11);
        sViewsWithIds.put(EditorResources.EditorIds.image_tag_label, 12);
        sViewsWithIds.put(EditorResources.EditorIds.image_tag_label_bottom_divider, 13);
        sViewsWithIds.put(EditorResources.EditorIds.image_tag_list, 14);
        sViewsWithIds.put(EditorResources.EditorIds.fragment, 15);
    }
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Handles pin clicks as a PinClickListener. It is created once and reused, and only its target
     * view model changes.
     */
    public ImageTagBinding2.PinDragHandler pinDragListener;
    @Nullable
    public final ImageTagPinLayout.PinSelectListener pinClickListener;
    /**
     * Handles pin moves; like pinDragListener, it is created once and then retargeted.
     */
    public ImageTagBinding2.PinMoveHandler pinListener;
    // bit mask of the bindings still to be executed
    public long dirtyFlags = -1;
    public ImageTagBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public ImageTagBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of local observable ids; only the imageTags flow, id 0, is observed.
        super(bindingComponent, root, 1
            , (Barrier) bindings[9]
            , (LinearLayout) bindings[1]
            , (FrameLayout) bindings[15]
            , (ComposeView) bindings[7]
            , (ImageView) bindings[8]
            , (ConstraintLayout) bindings[10]
            , (View) bindings[6]
            , (SETextView) bindings[3]
            , (SETextView) bindings[5]
            , (Group) bindings[4]
            , (SETextView) bindings[12]
            , (View) bindings[13]
            , (View) bindings[11]
            , (RecyclerView) bindings[14]
            , (ImageTagPinLayout) bindings[2]
            );
        this.deletedContainer.setTag(null);
        this.imageTagCount.setTag(null);
        this.imageTagEmpty.setTag(null);
        this.imageTagGroup.setTag(null);
        this.imageTagPinLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        pinClickListener = new com.navercorp.android.fennonia.editor.generated.callback.OnImageTagPinSelectListener(this, 1);
        // Replaces the initial all-ones flags with bit 0x4, which each view-update mask in
        // executeBindings includes.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.imagetag.ImageTagViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 re-reads the tag list, the source id and the handlers. It is part of masks 0x7 and
     * 0x6 but not of 0x4, so the pin select listener is not rebound.
     */
    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.imagetag.ImageTagViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Local id 0 is the imageTags StateFlow registered in executeBindings; any other id returns
     * false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onImageTagsChanged((kotlinx.coroutines.flow.StateFlow<java.util.List<com.navercorp.android.fennonia.editor.imagetag.ImageTag>>) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all marks the list as changed (bit 0x1); other property ids return false.
     */
    public final boolean onImageTagsChanged(kotlinx.coroutines.flow.StateFlow<java.util.List<com.navercorp.android.fennonia.editor.imagetag.ImageTag>> ViewModelImageTags, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: a list of 3 tags gives the count "3", isEmpty false and imageTagGroup VISIBLE. An
     * empty list gives "0", isEmpty true and INVISIBLE. A null flow or a null value also gives
     * "0", but isEmpty stays false, so the group stays VISIBLE.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a flow emission during the pass leaves
        // bits for another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String imageTagsValueJavaUtilListImageTagSize = null;
        boolean imageTagsValueJavaUtilListImageTagIsEmpty = false;
        int imageTagsValueJavaUtilListImageTagIsEmptyViewINVISIBLEViewVISIBLE = 0;
        boolean viewModelSourceIdJavaLangObjectNull = false;
        Object viewModelSourceId = null;
        StateFlow<List<ImageTag>> viewModelImageTags = null;
        List<ImageTag> imageTagsValue = null;
        ImageTagViewModel viewModel = this.viewModel;
        ImageTagPinLayout.PinMoveListener viewModelPinMove = null;
        ImageTagPinLayout.PinClickListener viewModelPinClick = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getImageTags()
                    viewModelImageTags = viewModel.getImageTags();
                }
                // Observes the flow under id 0 so each new value reaches onImageTagsChanged; the
                // call runs even when the view model or the flow is null.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelImageTags);


                if (viewModelImageTags != null) {
                    // read viewModel.imageTags.value
                    imageTagsValue = viewModelImageTags.getValue();
                }


                // read viewModel.imageTags.value.isEmpty()
                imageTagsValueJavaUtilListImageTagIsEmpty = imageTagsValue != null ? imageTagsValue.isEmpty() : false;
                // read String.valueOf(viewModel.imageTags.value.size())
                imageTagsValueJavaUtilListImageTagSize = java.lang.String.valueOf(imageTagsValue != null ? imageTagsValue.size() : 0);


                if((dirtyFlags & 0x7L) != 0) {
                    if(imageTagsValueJavaUtilListImageTagIsEmpty) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                    // read viewModel.imageTags.value.isEmpty() ? View.INVISIBLE : View.VISIBLE
                    imageTagsValueJavaUtilListImageTagIsEmptyViewINVISIBLEViewVISIBLE = ((imageTagsValueJavaUtilListImageTagIsEmpty) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            // The source id and the handlers depend only on the view model, so the flow bit 0x1 is
            // not part of this mask.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getSourceId()
                        viewModelSourceId = viewModel.getSourceId();


                        // This runs only with a non-null view model. With a null one, both handler
                        // results stay null and null listeners are passed to the pin layout.
                        if (pinDragListener == null) {
                            pinDragListener = new ImageTagBinding2.PinDragHandler();
                        }
                        viewModelPinClick = pinDragListener.setValue(viewModel);
                        if (this.pinListener == null) {
                            pinListener = new ImageTagBinding2.PinMoveHandler();
                        }
                        viewModelPinMove = pinListener.setValue(viewModel);
                    }


                    // read viewModel.getSourceId() == null
                    viewModelSourceIdJavaLangObjectNull = (viewModelSourceId) == (null);
            }
        }
        // deletedContainer receives true when getSourceId() returns null or when no view model is
        // set.
        if ((dirtyFlags & 0x6L) != 0) {

            BindingAdapters.bindVisibility(this.deletedContainer, viewModelSourceIdJavaLangObjectNull);
            ImageTagPinBindingAdapters.bindPinClickListener(this.imageTagPinLayout, viewModelPinClick);
            ImageTagPinBindingAdapters.bindPinMoveListener(this.imageTagPinLayout, viewModelPinMove);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The count text and both visibilities come from the same read of the list, so they
            // always change together.
            TextViewBindingAdapter.setText(this.imageTagCount, imageTagsValueJavaUtilListImageTagSize);
            BindingAdapters.bindVisibility(this.imageTagEmpty, imageTagsValueJavaUtilListImageTagIsEmpty);
            this.imageTagGroup.setVisibility(imageTagsValueJavaUtilListImageTagIsEmptyViewINVISIBLEViewVISIBLE);
        }
        // Attached only on a full invalidation, because the listener looks up this.viewModel when
        // it fires.
        if ((dirtyFlags & 0x4L) != 0) {

            ImageTagPinBindingAdapters.bindPinSelectListener(this.imageTagPinLayout, pinClickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnImageTagPinSelect(int type, com.navercorp.android.fennonia.editor.imagetag.ImageTag imageTag) {
        // localize variables for thread safety
        // viewModel
        ImageTagViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // A selection made while no view model is set is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.selectImageTag(imageTag, true);
        }
    }
    /**
     * setValue returns null for a null view model, so no move listener is attached; once attached,
     * moves are forwarded with their two coordinates.
     */
    public static class PinMoveHandler implements ImageTagPinLayout.PinMoveListener{
        public ImageTagViewModel value;
        public ImageTagBinding2.PinMoveHandler setValue(ImageTagViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onPinMoved(com.navercorp.android.fennonia.editor.imagetag.ImageTag arg0, double arg1, double arg2) {
            this.value.dragImageTagPin(arg0, arg1, arg2);
        }
    }
    /**
     * Forwards the two click coordinates to maybeStartImageTagSearch; setValue follows the same
     * null rule as PinMoveHandler.
     */
    public static class PinDragHandler implements ImageTagPinLayout.PinClickListener{
        public ImageTagViewModel value;
        public ImageTagBinding2.PinDragHandler setValue(ImageTagViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onPinClick(double arg0, double arg1) {
            this.value.maybeStartImageTagSearch(arg0, arg1);
        }
    }
}
