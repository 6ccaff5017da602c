/*
 * Binds a media-item row to a MediaItem and a GalleryPickerViewModel, and forwards work to an
 * included SeGpMediaItemBinding. Setters, flow changes and invalidateAll only set bits in
 * dirtyFlags and request a rebind. executeBindings later reads and clears those bits and refreshes
 * just the views whose inputs changed. The view model's two StateFlows are registered as observed
 * fields 0 and 1 during that pass, so their emissions come back through onFieldChange and mark
 * bits for the next pass. The included binding gets the same lifecycle owner, invalidation and
 * execution as this one.
 */
package gallery.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.fennonia.gallerypicker.ui.BR;
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerResultContract;
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerViewModel;
import com.navercorp.fennonia.gallerypicker.ui.Resources2;

import kotlinx.coroutines.flow.StateFlow;

import java.util.List;
import java.util.Set;

public class MediaItemBinding extends SeGpMediaVideoItemBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts INCLUDES;

  @Nullable
  public static final SparseIntArray VIEWS_WITH_IDS;

  /**
   * Bits: 0x1 itemIds flow, 0x2 the panoramic-id flow, 0x4 the included binding, 0x8 mediaItem,
   * 0x10 viewModel, 0x20 full invalidation; starting at -1 sets them all.
   */
  public long dirtyFlags = -1L;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View separatorView;

  static {
    // Six binding slots; slot 0, the root, contains one include of se_gp_media_item, and that
    // include is stored in slot 5.
    INCLUDES = new ViewDataBinding.IncludedLayouts(6);
    INCLUDES.setIncludes(0, new String[]{"se_gp_media_item"}, new int[]{5}, new int[]{Resources2.layout.se_gp_media_item});
    VIEWS_WITH_IDS = null;
  }

  /**
   * bindings comes from mapBindings in slot order: 0 root layout, 1 play icon, 2 thumbnail, 3
   * title, 4 separator, 5 included binding; 3 is the number of observed local fields.
   */
  public MediaItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 3
        , (SeGpMediaItemBinding) bindings[5]
        , (ImageView) bindings[2]
        , (ImageView) bindings[1]
        );
    this.setContainedBinding(this.includedItem);
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Once these views are captured, the tags that mapBindings used to find them are cleared.
    this.rootLayout.setTag(null);
    this.titleView = (TextView) bindings[3];
    this.titleView.setTag(null);
    this.separatorView = (View) bindings[4];
    this.separatorView.setTag(null);
    this.thumbnailView.setTag(null);
    this.playIconView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning rather than OR-ing replaces any pending bits with the single full-refresh bit,
        // which every mask in executeBindings includes.
        dirtyFlags = 0x20L;
    }
    includedItem.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // A pending rebind in the included binding also counts as pending here.
    if (includedItem.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.mediaItem == variableId) {
      setMediaItem((com.navercorp.fennonia.gallerypicker.ui.model.MediaItem) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((GalleryPickerViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMediaItem(@Nullable com.navercorp.fennonia.gallerypicker.ui.model.MediaItem MediaItem) {
    this.mediaItem = MediaItem;
    synchronized(this) {
      // Bit 0x8 alone re-runs the title, separator, count, thumbnail and play-icon bindings, but
      // not the attachable count, whose mask is 0x30.
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.mediaItem);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable GalleryPickerViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passing the owner on lets the included binding observe its own flows with the same
    // lifecycle.
    includedItem.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only changes reported as BR._all mark a field dirty. Any other field id is
    // ignored and returns false.
    switch (localFieldId) {
      // These local ids match the registration ids used in executeBindings: 0 itemIds, 1 the
      // panoramic-id flow, 2 the included binding.
      case 0 :
        return onChangeItemIds((StateFlow<List<Long>>) object, fieldId);
      case 1 :
        return onChangeSelectedIds((StateFlow<Set<Long>>) object, fieldId);
      case 2 :
        return onChangeItemHolder((SeGpMediaItemBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeItemIds(StateFlow<List<Long>> ItemIds, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSelectedIds(StateFlow<Set<Long>> SelectedIds, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeItemHolder(SeGpMediaItemBinding ItemHolder, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // Bits are copied and cleared under the lock, so changes set after this point survive for the
    // next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    com.navercorp.fennonia.gallerypicker.ui.model.MediaItem mediaItem = this.mediaItem;
    GalleryPickerViewModel viewModel = this.viewModel;

    java.lang.String androidTextString = null;
    int androidViewViewVISIBLEAndroidViewViewGONE = 0;
    int androidViewViewVISIBLEAndroidViewViewGONE1 = 0;
    int androidViewViewGONEAndroidViewViewVISIBLE = 0;
    java.util.Set<java.lang.Long> SelectedIdsValue = null;
    GalleryPickerResultContract.Param param = null;
    int attachableCount = 0;
    StateFlow<List<Long>> itemIds = null;
    StateFlow<Set<Long>> selectedIds = null;
    long mediaItemMediaId = 0L;
    java.util.List<java.lang.Long> ItemIdsValue = null;
    int selectedCount = 0;
    boolean SelectedIdsContains = false;
    int indexOfItemId = 0;
    boolean itemIdsValueIndexOfItemIdNeInt1 = false;

    // 0x3b is the union of every input this block reads; a change only to the included binding
    // (0x4) skips it.
    if ((dirtyFlags & 0x3bL) != 0) {
      // The title text depends only on mediaItem, so only 0x8 or a full refresh recomputes it.
      if ((dirtyFlags & 0x28L) != 0) {
        // read ("" + mediaItem.formattedDuration)
        androidTextString = ("" + ((mediaItem != null) ? mediaItem.getFormattedDuration() : null));
      }
      // read mediaItem.mediaId
      mediaItemMediaId = (mediaItem != null) ? mediaItem.getMediaId() : 0L;
      if ((dirtyFlags & 0x30L) != 0) {
        // read viewModel.param
        param = (viewModel != null) ? viewModel.getParam() : null;
        // read viewModel.param.attachableCount
        attachableCount = (param != null) ? param.getAttachableCount() : 0;
      }
      // mediaId falls back to 0 when mediaItem is null. Example: itemIds value [7, 3, 9] and
      // mediaId 3 give index 1, a count of 2 and a visible separator; mediaId 5 gives index -1, a
      // count of 0 and a hidden separator.
      if ((dirtyFlags & 0x39L) != 0) {
        // read viewModel.itemIds
        itemIds = (viewModel != null) ? viewModel.getItemIds() : null;
        // Registering the flow as field 0 makes its emissions reach onFieldChange with that id.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, itemIds);
        // read viewModel.itemIds.value
        ItemIdsValue = (itemIds != null) ? itemIds.getValue() : null;
        // read viewModel.itemIds.value.indexOf(mediaItem.mediaId)
        indexOfItemId = (ItemIdsValue != null) ? ItemIdsValue.indexOf(mediaItemMediaId) : 0;
        // read viewModel.itemIds.value.indexOf(mediaItem.mediaId).ne(-1)
        itemIdsValueIndexOfItemIdNeInt1 = indexOfItemId != -1;
        // read viewModel.itemIds.value.indexOf(mediaItem.mediaId) + 1
        selectedCount = indexOfItemId + 1;
        if ((dirtyFlags & 0x39L) != 0) {
          if (itemIdsValueIndexOfItemIdNeInt1) {
              dirtyFlags |= 0x800L;
          }
          else {
              dirtyFlags |= 0x400L;
          }
        }
        // read viewModel.itemIds.value.indexOf(mediaItem.mediaId).ne(-1) ? android.view.View.VISIBLE : android.view.View.GONE
        androidViewViewVISIBLEAndroidViewViewGONE1 = (itemIdsValueIndexOfItemIdNeInt1) ? android.view.View.VISIBLE : android.view.View.GONE;
      }
      // The thumbnail (the 360 badge) and play icon take opposite visibilities: a panoramic id
      // shows the badge and hides the play icon.
      if ((dirtyFlags & 0x3aL) != 0) {
        // read viewModel.selectedIds
        selectedIds = (viewModel != null) ? viewModel.getPanoramicItemIds() : null;
        // The panoramic-id flow is registered as field 1, so its emissions set bit 0x2.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 1, selectedIds);
        // read viewModel.selectedIds.value
        SelectedIdsValue = (selectedIds != null) ? selectedIds.getValue() : null;
        // read viewModel.selectedIds.value.contains(mediaItem.mediaId)
        SelectedIdsContains = (SelectedIdsValue != null) ? SelectedIdsValue.contains(mediaItemMediaId) : false;
        if ((dirtyFlags & 0x3aL) != 0) {
          if (SelectedIdsContains) {
              dirtyFlags |= 0x280L;
          }
          else {
              dirtyFlags |= 0x140L;
          }
        }
        // read viewModel.selectedIds.value.contains(mediaItem.mediaId) ? android.view.View.VISIBLE : android.view.View.GONE
        androidViewViewVISIBLEAndroidViewViewGONE = (SelectedIdsContains) ? android.view.View.VISIBLE : android.view.View.GONE;
        // read viewModel.selectedIds.value.contains(mediaItem.mediaId) ? android.view.View.GONE : android.view.View.VISIBLE
        androidViewViewGONEAndroidViewViewVISIBLE = (SelectedIdsContains) ? android.view.View.GONE : android.view.View.VISIBLE;
      }
    }

    // Only view-model or full refreshes push attachableCount to the included binding.
    if ((dirtyFlags & 0x30L) != 0) {
      this.includedItem.setSelectedIndex(attachableCount);
    }
    if ((dirtyFlags & 0x39L) != 0) {
      this.includedItem.setSelectedCount(selectedCount);
      this.separatorView.setVisibility(androidViewViewVISIBLEAndroidViewViewGONE1);
    }
    if ((dirtyFlags & 0x28L) != 0) {
      TextViewBindingAdapter.setText(this.titleView, androidTextString);
    }
    // Only view-model, media-item, panoramic-flow or full refreshes touch the two icons.
    if ((dirtyFlags & 0x3aL) != 0) {
      this.thumbnailView.setVisibility(androidViewViewVISIBLEAndroidViewViewGONE);
      this.playIconView.setVisibility(androidViewViewGONEAndroidViewViewVISIBLE);
    }
    // Runs the included binding's pending work after this binding's values have been pushed into
    // it.
    executeBindingsOn(includedItem);
  }

  public MediaItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root for six tagged slots and feeds the array to the main constructor.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }
}
