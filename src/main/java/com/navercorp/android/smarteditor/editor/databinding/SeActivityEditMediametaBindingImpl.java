/*
 * Concrete binding for the media metadata edit screen. The static tables define 17 slots: the root
 * LinearLayout at 0, the video item list at 1, the included status bar binding at 2, and the id'd
 * views at 3 through 16. The view model drives one decision, whether its upload type is DIRECT.
 * That choice picks the top and bottom padding dimens for the video list, sets the status bar's
 * visibility, and forwards the model to the status bar binding. Dirty bits are 0x1 for a status
 * bar change, 0x2 for the view model and 0x4 for demand, and executeBindings acts only when 0x6 is
 * set.
 */
package com.navercorp.android.smarteditor.editor.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.smarteditor.editor.R;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeActivityEditMediametaBindingImpl extends SeActivityEditMediametaBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Seventeen slots, matching the highest index used below (16) plus one.
    sIncludes = new ViewDataBinding.IncludedLayouts(17);
    // The included status bar sits under root index 0, and its binding is stored in slot 2.
    sIncludes.setIncludes(0, 
      new String[] {"se_video_upload_status_bar"},
      new int[] {2},
      new int[] {R.layout.se_video_upload_status_bar});
    // Each id maps to the slot index that the private constructor casts. For example, R.id.gnb
    // goes to 3, and bindings[3] is cast to SEGnb.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.gnb, 3);
    sViewsWithIds.put(R.id.rv_video_item_list_container, 4);
    sViewsWithIds.put(R.id.se_mediameta_represent_image_container, 5);
    sViewsWithIds.put(R.id.thumbnails_label, 6);
    sViewsWithIds.put(R.id.rv_se_mediameta_represent_image, 7);
    sViewsWithIds.put(R.id.se_tv_mediameta_title, 8);
    sViewsWithIds.put(R.id.se_et_mediameta_title, 9);
    sViewsWithIds.put(R.id.se_v_mediameta_title, 10);
    sViewsWithIds.put(R.id.se_tv_mediameta_description, 11);
    sViewsWithIds.put(R.id.se_et_mediameta_description, 12);
    sViewsWithIds.put(R.id.se_v_mediameta_edittext_divider, 13);
    sViewsWithIds.put(R.id.se_tv_mediameta_tag, 14);
    sViewsWithIds.put(R.id.sfl_tags, 15);
    sViewsWithIds.put(R.id.se_et_mediameta_tag_edit, 16);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public SeActivityEditMediametaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Passes 17 so mapBindings allocates the array these tables index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private SeActivityEditMediametaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One tracked local field: the included status bar binding, handled as field 0 in
    // onFieldChange. The casts must follow the parent constructor's parameter order. Slot 1 is not
    // listed in sViewsWithIds, yet it is read here as rvVideoItemList, the view whose padding
    // executeBindings sets.
    super(bindingComponent, root, 1
      , (com.navercorp.android.fennonia.commons.gnb.SEGnb) bindings[3]
      , (androidx.recyclerview.widget.RecyclerView) bindings[7]
      , (androidx.recyclerview.widget.RecyclerView) bindings[1]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
      , (com.navercorp.android.fennonia.editor.mediameta.SEMediaMetaEditText) bindings[12]
      , (com.navercorp.android.fennonia.editor.mediameta.SEMediaMetaEditText) bindings[16]
      , (com.navercorp.android.fennonia.editor.mediameta.SEMediaMetaEditText) bindings[9]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
      , (com.navercorp.fennonia.core.view.SETextView) bindings[11]
      , (com.navercorp.fennonia.core.view.SETextView) bindings[14]
      , (com.navercorp.fennonia.core.view.SETextView) bindings[8]
      , (android.view.View) bindings[13]
      , (android.view.View) bindings[10]
      , (com.navercorp.android.fennonia.editor.databinding.SeVideoUploadStatusBarBinding) bindings[2]
      , (com.navercorp.android.fennonia.editor.mediameta.SimpleFlowLayout) bindings[15]
      , (com.navercorp.fennonia.core.view.SETextView) bindings[6]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clears the locating tag on the one child that executeBindings writes to.
    this.rvVideoItemList.setTag(null);
    // Registers the include as a child so its rebinds are driven from here.
    setContainedBinding(this.seVideoUploadStatusBarContainer);
    setRootTag(root);
    // Runs last because it touches the included binding, which must already be assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment leaves only the demand bit. executeBindings tests 0x6, so a demand pass
        // recomputes the paddings and visibility from the current model.
        mDirtyFlags = 0x4L;
    }
    // Cascades the invalidation to the status bar binding.
    seVideoUploadStatusBarContainer.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Pending work is reported if either this binding or the status bar binding still has dirty
      // bits.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (seVideoUploadStatusBarContainer.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the viewModel id is accepted. Any other id returns false, and a non-matching type
    // throws on the cast.
    if (BR.viewModel == variableId) {
      setViewModel((com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x2 falls inside the 0x6 mask, so the next pass reapplies the paddings, the visibility
      // and the forwarded model.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwards the owner so the status bar binding observes with the same lifecycle.
    seVideoUploadStatusBarContainer.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the included status bar binding. Any other id returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeSeVideoUploadStatusBarContainer((com.navercorp.android.fennonia.editor.databinding.SeVideoUploadStatusBarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeSeVideoUploadStatusBarContainer(com.navercorp.android.fennonia.editor.databinding.SeVideoUploadStatusBarBinding seVideoUploadStatusBarContainer, int fieldId) {
    // Only a whole-object change (BR._all) raises bit 0x1. Changes to individual fields return
    // false and mark nothing.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes and clears the bits under the lock, so a setViewModel that arrives mid-pass is kept
      // for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    float rvVideoItemListUploadTypeUploadDelayedRvVideoItemListResourcesGetDimensionSeMediametaVideoItemsPaddingTopUploadDirectRvVideoItemListResourcesGetDimensionSeMediametaVideoItemsPaddingTopUploadDelayedRvVideoItemListResourcesGetDimensionSeMediametaVideoItemsPaddingBottomUploadDirectRvVideoItemListResourcesGetDimensionSeMediametaVideoItemsPaddingBottomUploadDelayed = 0;
    // A local copy gives the whole pass a single model even if the field is replaced meanwhile.
    com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel viewModel = mViewModel;
    com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel.UploadType viewModelUploadTypeUploadType = null;
    float rvVideoItemListUploadTypeUploadDelayedRvVideoItemListResourcesGetDimensionSeMediametaVideoItemsPaddingTopUploadDirectRvVideoItemListResourcesGetDimensionSeMediametaVideoItemsPaddingTopUploadDelayed = 0;
    // Stays false unless the upload type is DIRECT. It is therefore false for a null model, a null
    // type or any other type.
    boolean viewModelUploadTypeUploadDirect = false;

    if ((dirtyFlags & 0x6L) != 0) {



                // With a null model the upload type stays null, the DIRECT comparison below is
                // false, and the delayed dimens are chosen.
                if (viewModel != null) {
                    // read viewModel.getUploadType()
                    viewModelUploadTypeUploadType = viewModel.getUploadType();
                }


                // read viewModel.getUploadType() == UploadType.DIRECT
                viewModelUploadTypeUploadDirect = viewModelUploadTypeUploadType == com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel.UploadType.DIRECT;
            if((dirtyFlags & 0x6L) != 0) {
                if(viewModelUploadTypeUploadDirect) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // The dimensions are read from rvVideoItemList's resources. For example, type
                // DIRECT gives top padding se_mediameta_video_items_padding_top_upload_direct and
                // bottom padding ..._bottom_upload_direct. Any other type, or null, gives the
                // matching _upload_delayed pair.
                if (viewModelUploadTypeUploadDirect) {
                    // read viewModel.getUploadType() == UploadType.DIRECT ? @dimen/se_mediameta_video_items_padding_top_upload_direct : @dimen/se_mediameta_video_items_padding_top_upload_delayed
                    rvVideoItemListUploadTypeUploadDelayedRvVideoItemListResourcesGetDimensionSeMediametaVideoItemsPaddingTopUploadDirectRvVideoItemListResourcesGetDimensionSeMediametaVideoItemsPaddingTopUploadDelayed = viewModelUploadTypeUploadDirect ? rvVideoItemList.getResources().getDimension(R.dimen.se_mediameta_video_items_padding_top_upload_direct) : rvVideoItemList.getResources().getDimension(R.dimen.se_mediameta_video_items_padding_top_upload_delayed);
                    // read viewModel.getUploadType() == UploadType.DIRECT ? @dimen/se_mediameta_video_items_padding_bottom_upload_direct : @dimen/se_mediameta_video_items_padding_bottom_upload_delayed
                    rvVideoItemListUploadTypeUploadDelayedRvVideoItemListResourcesGetDimensionSeMediametaVideoItemsPaddingTopUploadDirectRvVideoItemListResourcesGetDimensionSeMediametaVideoItemsPaddingTopUploadDelayedRvVideoItemListResourcesGetDimensionSeMediametaVideoItemsPaddingBottomUploadDirectRvVideoItemListResourcesGetDimensionSeMediametaVideoItemsPaddingBottomUploadDelayed = viewModelUploadTypeUploadDirect ? rvVideoItemList.getResources().getDimension(R.dimen.se_mediameta_video_items_padding_bottom_upload_direct) : rvVideoItemList.getResources().getDimension(R.dimen.se_mediameta_video_items_padding_bottom_upload_delayed);
                }
                else {
                    // read viewModel.getUploadType() == UploadType.DIRECT ? @dimen/se_mediameta_video_items_padding_top_upload_direct : @dimen/se_mediameta_video_items_padding_top_upload_delayed
                    rvVideoItemListUploadTypeUploadDelayedRvVideoItemListResourcesGetDimensionSeMediametaVideoItemsPaddingTopUploadDirectRvVideoItemListResourcesGetDimensionSeMediametaVideoItemsPaddingTopUploadDelayed = viewModelUploadTypeUploadDirect ? rvVideoItemList.getResources().getDimension(R.dimen.se_mediameta_video_items_padding_top_upload_direct) : rvVideoItemList.getResources().getDimension(R.dimen.se_mediameta_video_items_padding_top_upload_delayed);
                    // read viewModel.getUploadType() == UploadType.DIRECT ? @dimen/se_mediameta_video_items_padding_bottom_upload_direct : @dimen/se_mediameta_video_items_padding_bottom_upload_delayed
                    rvVideoItemListUploadTypeUploadDelayedRvVideoItemListResourcesGetDimensionSeMediametaVideoItemsPaddingTopUploadDirectRvVideoItemListResourcesGetDimensionSeMediametaVideoItemsPaddingTopUploadDelayedRvVideoItemListResourcesGetDimensionSeMediametaVideoItemsPaddingBottomUploadDirectRvVideoItemListResourcesGetDimensionSeMediametaVideoItemsPaddingBottomUploadDelayed = viewModelUploadTypeUploadDirect ? rvVideoItemList.getResources().getDimension(R.dimen.se_mediameta_video_items_padding_bottom_upload_direct) : rvVideoItemList.getResources().getDimension(R.dimen.se_mediameta_video_items_padding_bottom_upload_delayed);
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(viewModelUploadTypeUploadDirect) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
    }
    // Runs only for the viewModel or demand bit. For example, with only 0x1 set (the status bar
    // changed), 0x1&0x6 is 0, this block is skipped, and only executeBindingsOn below runs.
    if ((dirtyFlags & 0x6L) != 0) {

      // The dimension values are floats in pixels, and the adapter applies them as the list's top
      // and bottom padding.
      androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.rvVideoItemList, rvVideoItemListUploadTypeUploadDelayedRvVideoItemListResourcesGetDimensionSeMediametaVideoItemsPaddingTopUploadDirectRvVideoItemListResourcesGetDimensionSeMediametaVideoItemsPaddingTopUploadDelayed);
      androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.rvVideoItemList, rvVideoItemListUploadTypeUploadDelayedRvVideoItemListResourcesGetDimensionSeMediametaVideoItemsPaddingTopUploadDirectRvVideoItemListResourcesGetDimensionSeMediametaVideoItemsPaddingTopUploadDelayedRvVideoItemListResourcesGetDimensionSeMediametaVideoItemsPaddingBottomUploadDirectRvVideoItemListResourcesGetDimensionSeMediametaVideoItemsPaddingBottomUploadDelayed);
      // The status bar root's visibility is driven by the DIRECT test, so false is passed for a
      // null model.
      BindingAdapters.bindVisibility(this.seVideoUploadStatusBarContainer.getRoot(), viewModelUploadTypeUploadDirect);
      // The same model, even a null one, is forwarded so the status bar binds against it.
      this.seVideoUploadStatusBarContainer.setViewModel(viewModel);
    }
    // Runs the status bar binding's pending work now, after its model is set, within this same
    // pass.
    executeBindingsOn(seVideoUploadStatusBarContainer);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): seVideoUploadStatusBarContainer
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): demand
      flag 3 (0x8L): viewModel.uploadType == com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel.UploadType.DIRECT ? @dimen/se_mediameta_video_items_padding_top_upload_direct : @dimen/se_mediameta_video_items_padding_top_upload_delayed
      flag 4 (0x10L): viewModel.uploadType == com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel.UploadType.DIRECT ? @dimen/se_mediameta_video_items_padding_top_upload_direct : @dimen/se_mediameta_video_items_padding_top_upload_delayed
      flag 5 (0x20L): viewModel.uploadType == com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel.UploadType.DIRECT ? @dimen/se_mediameta_video_items_padding_bottom_upload_direct : @dimen/se_mediameta_video_items_padding_bottom_upload_delayed
      flag 6 (0x40L): viewModel.uploadType == com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel.UploadType.DIRECT ? @dimen/se_mediameta_video_items_padding_bottom_upload_direct : @dimen/se_mediameta_video_items_padding_bottom_upload_delayed
  flag mapping end*/
}
