/*
 * Binds an OGLinkComponent to a link-preview card made of a thumbnail, a video badge, and title,
 * description and domain texts. The constructor maps eight view slots, passes the image and text
 * containers (slots 6 and 7) to the superclass, keeps slots 0 to 5, clears their tags and calls
 * invalidateAll. setViewModel marks bit 0x1 and invalidateAll sets 0x2. executeBindings snapshots
 * and clears these bits under the lock, then copies every field of the component into the views
 * when either bit is set. Each text view's visibility follows whether its string is non-empty.
 */
package editor.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.document.component.OGLinkComponent;
import document.subcomponent.ThumbnailSubComponent;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import com.navercorp.fennonia.core.view.SETextView;

public class OgLinkBinding2 extends OglinkSmallImageBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots 6 and 7 are the two containers handed to the superclass; slots 0 to 5 have no entry
    // here and are cast directly in the constructor.
    sViewsWithIds.put(R.id.image_container, 6);
    sViewsWithIds.put(R.id.text_container, 7);
  }

  public long mDirtyFlags = -1L;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView thumbnail;
  @NonNull
  public final SETextView titleView;
  @NonNull
  public final SETextView descriptionView;
  @NonNull
  public final SETextView domainView;
  @NonNull
  public final ImageView videoIcon;

  public OgLinkBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  public OgLinkBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[6]
        , (LinearLayout) bindings[7]
        );
    this.container = (ConstraintLayout) bindings[0];
    this.container.setTag(null);
    this.thumbnail = (ImageView) bindings[1];
    this.thumbnail.setTag(null);
    this.videoIcon = (ImageView) bindings[2];
    this.videoIcon.setTag(null);
    this.titleView = (SETextView) bindings[3];
    this.titleView.setTag(null);
    this.descriptionView = (SETextView) bindings[4];
    this.descriptionView.setTag(null);
    this.domainView = (SETextView) bindings[5];
    this.domainView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This replaces the initial -1 of the field with 0x2, so the first executeBindings takes the
      // full path.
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
    if (BR.ogLinkComponent == variableId) {
      setViewModel((OGLinkComponent) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable OGLinkComponent ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.ogLinkComponent);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Reading and clearing under the same lock means a setViewModel racing with this call leaves
    // its 0x1 bit for the next pass instead of losing it.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    OGLinkComponent viewModel = mViewModel;
    int videoIconVisibility = View.VISIBLE;
    ThumbnailSubComponent viewModelThumbnail;
    String viewModelDescription;
    String viewModelTitle;
    String viewModelDomain;
    boolean hasDescription;
    boolean hasTitle;
    boolean hasDomain;

    // Mask 0x3 covers both a new component (0x1) and a full invalidation (0x2).
    if ((dirtyFlags & 0x3L) != 0) {
      boolean viewModelVideo;
      if (viewModel != null) {
        viewModelThumbnail = viewModel.getThumbnail();
        viewModelVideo = viewModel.getVideo();
        viewModelDescription = viewModel.getDescription();
        viewModelTitle = viewModel.getTitle();
        viewModelDomain = viewModel.getDomain();
      } else {
        // A null component yields null strings and no video, so the icon ends up GONE and
        // bindVisibility gets false for all three text views.
        viewModelDomain = null;
        viewModelThumbnail = null;
        viewModelDescription = null;
        viewModelTitle = null;
        viewModelVideo = false;
      }
      boolean viewModelVideoSafeUnbox = ViewDataBinding.safeUnbox(viewModelVideo);
      boolean isEmptyDescription = TextUtils.isEmpty(viewModelDescription);
      boolean isEmptyTitle = TextUtils.isEmpty(viewModelTitle);
      boolean isEmptyDomain = TextUtils.isEmpty(viewModelDomain);

      if ((dirtyFlags & 0x3L) != 0) {
        if (viewModelVideoSafeUnbox) {
          dirtyFlags |= 0x8L;
        }
        else {
          dirtyFlags |= 0x4L;
        }
      }

      // the video icon is only shown for video links
      if (!viewModelVideoSafeUnbox) {
        // With getVideo() false the icon goes GONE; with true it keeps the VISIBLE default set
        // above.
        videoIconVisibility = View.GONE;
      }
      // TextUtils.isEmpty treats null and "" alike, so a title of "" gives hasTitle false just as
      // a null title does.
      hasDescription = !isEmptyDescription;
      hasTitle = !isEmptyTitle;
      hasDomain = !isEmptyDomain;
    } else {
      viewModelDomain = null;
      viewModelThumbnail = null;
      viewModelDescription = null;
      viewModelTitle = null;
      hasDescription = false;
      hasTitle = false;
      hasDomain = false;
    }

    if ((dirtyFlags & 0x3L) != 0) {
      BindingAdapters.loadImageWithCallback(this.thumbnail, viewModelThumbnail, null);
      this.videoIcon.setVisibility(videoIconVisibility);
      // On each text view the string is set before its visibility, so a view that becomes visible
      // already shows the new text.
      TextViewBindingAdapter.setText(this.titleView, viewModelTitle);
      BindingAdapters.bindVisibility(this.titleView, hasTitle);
      TextViewBindingAdapter.setText(this.descriptionView, viewModelDescription);
      BindingAdapters.bindVisibility(this.descriptionView, hasDescription);
      TextViewBindingAdapter.setText(this.domainView, viewModelDomain);
      BindingAdapters.bindVisibility(this.domainView, hasDomain);
    }
  }
}
