/*
 * Concrete binding for a layout whose root FrameLayout includes material_music_base, mapping a
 * MaterialMusic onto that included MaterialMusicBaseBinding. setMusic stores the item and marks
 * bit 0x1, while invalidateAll marks the full-rebind bit and also invalidates the child.
 * executeBindings clears the flags under the lock, pushes values into the child, then runs the
 * child's pending bindings in the same pass. Lifecycle owner and pending-state checks are
 * forwarded to the child as well.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.material.MaterialMusicBaseBinding;

import com.navercorp.android.fennonia.commons.CommonResources;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.network.model.material.MaterialMusic;
import com.navercorp.fennonia.core.ResourceIds;

public class MaterialMusicBinding5 extends TagSearchMusicItemBinding {

  @Nullable
  public static final IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Two binding slots: slot 0 is the root, which includes material_music_base into slot 1,
    // matching the count passed to mapBindings.
    sIncludes = new IncludedLayouts(2);
    sIncludes.setIncludes(0, new String[] {"material_music_base"}, new int[] {1}, new int[] {ResourceIds.layout.material_music_base});
    sViewsWithIds = null;
  }

  @Nullable
  public final MaterialMusicBaseBinding materialMusicBase;
  @NonNull
  public final FrameLayout container;
  // bit 0x1: music set, 0x2: full rebind
  public long mDirtyFlags = -1L;

  public MaterialMusicBinding5(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  public MaterialMusicBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields: nothing observable is watched, which is why onFieldChange always returns
    // false.
    super(bindingComponent, root, 0
      );
    this.materialMusicBase = (MaterialMusicBaseBinding) bindings[1];
    // Registers the included binding as a child of this one; it must be assigned before
    // invalidateAll below, which calls into it.
    setContainedBinding(this.materialMusicBase);
    this.container = (FrameLayout) bindings[0];
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    materialMusicBase.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the child counts too, even when this binding's own flags are clear.
    if (materialMusicBase.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setMusic((MaterialMusic) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMusic(@Nullable MaterialMusic Music) {
    this.mMusic = Music;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    materialMusicBase.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MaterialMusic music = this.mMusic;
    java.lang.String musicGetFormattedArtist = null;
    java.lang.String musicGetFormattedTitle = null;
    java.lang.String musicGetImage = null;

    // Runs on setMusic or a full rebind; a null music leaves all three strings null, and those
    // nulls are still pushed into the child below.
    if ((dirtyFlags & 0x3L) != 0) {
        if (music != null) {
          musicGetFormattedArtist = music.getFormattedArtist();
          musicGetFormattedTitle = music.getFormattedTitle();
          musicGetImage = music.getImage();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      this.materialMusicBase.setAlbum(musicGetFormattedArtist);
      this.materialMusicBase.setComposer(musicGetImage);
      this.materialMusicBase.setTitle(musicGetFormattedTitle);
    }
    // These values come only from resources, not from music, so they are set on a full rebind and
    // skipped when only setMusic marked the flags.
    if ((dirtyFlags & 0x2L) != 0) {
      this.materialMusicBase.setArtist(getRoot().getResources().getString(CommonResources.string.se_text_material_music_artist));
      this.materialMusicBase.setTrackNumber(getRoot().getResources().getInteger(EditorResources.integer.tag_title_lines));
    }
    // Applies the values just set on the child now, instead of waiting for the child's own
    // scheduled pass.
    executeBindingsOn(materialMusicBase);
  }
}
