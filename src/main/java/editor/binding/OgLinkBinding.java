/*
 * Fills a link-preview layout from an OGLinkComponent: thumbnail container, image, video icon,
 * title and description. No observable fields are registered, so the views change only when
 * setViewModel or invalidateAll sets a dirty bit and executeBindings runs. Every pass reads the
 * whole model again and pushes all five view updates together.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.document.component.OGLinkComponent;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import com.navercorp.fennonia.core.view.SETextView;

import document.subcomponent.ThumbnailSubComponent;

public class OgLinkBinding extends OglinkDialogShoppingBinding {

    @Nullable
    public static final IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Maps the npay view id to slot 6, which the constructor passes to the superclass.
        sViewsWithIds.put(EditorResources.EditorIds.npay, 6);
    }
    @NonNull
    public final ConstraintLayout rLayoutBinding;
    @NonNull
    public final RelativeLayout rLayoutBinding1;
    @NonNull
    public final ImageView thumbnailImage;
    @NonNull
    public final ImageView videoIcon;
    @NonNull
    public final SETextView titleText;
    @NonNull
    public final SETextView descriptionText;

    /**
     * Dirty bits: 0x1 means a new model was set and 0x2 means invalidate everything. Either one
     * causes a full pass.
     */
    public long rDirtyFlags = ~0L;

    public OgLinkBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, indices 0 to 6, each read by position in the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public OgLinkBinding(DataBindingComponent bindingComponent, View root,
                         Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
                , (ImageView) bindings[6]
        );
        rLayoutBinding = (ConstraintLayout) bindings[0];
        // Clears the mapping tag on each bound view so that later tag use is not taken for a
        // binding marker.
        rLayoutBinding.setTag(null);
        rLayoutBinding1 = (RelativeLayout) bindings[1];
        rLayoutBinding1.setTag(null);
        thumbnailImage = (ImageView) bindings[2];
        thumbnailImage.setTag(null);
        videoIcon = (ImageView) bindings[3];
        videoIcon.setTag(null);
        titleText = (SETextView) bindings[4];
        titleText.setTag(null);
        descriptionText = (SETextView) bindings[5];
        descriptionText.setTag(null);
        setRootTag(root);
        // Triggers the first bind so the text and visibility reflect the model from the start.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            rDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (rDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this variable id is handled; any other id returns false.
        if (KeyCodes.KEY_L == variableId) {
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
            // Bit 0x1 alone is enough, because executeBindings treats either bit as a full
            // refresh.
            rDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(KeyCodes.KEY_L);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long rDirtyFlagsLocal = 0;
        synchronized (this) {
            // Snapshot and reset under the lock, so updates made during the pass set new bits
            // rather than being dropped.
            rDirtyFlagsLocal = rDirtyFlags;
            rDirtyFlags = 0;
        }
        int rViewModelUseVisibilityRViewModelVideoThumbnailImageViewGoneViewVisible = 0;
        ThumbnailSubComponent rViewModelThumbnail = null;
        int rViewModelVideoViewVisible = 0;
        boolean rViewModelUse = false;
        boolean rViewModelVideo = false;
        OGLinkComponent viewModel = this.mViewModel;
        String rViewModelTitle = null;
        String rViewModelDescription = null;

        if ((rDirtyFlagsLocal & 0x3L) != 0) {
            // With a null model, thumbnail stays null, video stays false and both texts stay null.
            // The thumbnail container and video icon are then hidden and the text views receive
            // null.
            if (viewModel != null) {
                // read ViewModel.thumbnail
                rViewModelThumbnail = viewModel.getThumbnail();
                // read ViewModel.video
                rViewModelVideo = viewModel.getVideo();
                // read ViewModel.description
                rViewModelDescription = viewModel.getDescription();
                // read ViewModel.title
                rViewModelTitle = viewModel.getTitle();
            }


            // read ViewModel.thumbnail != null
            rViewModelUse = rViewModelThumbnail != null;
            // read ViewModel.video ? View.VISIBLE : View.GONE
            rViewModelVideoViewVisible = rViewModelVideo ? View.VISIBLE : View.GONE;
            if ((rDirtyFlagsLocal & 0x3L) != 0) {
                if (rViewModelUse) {
                    rDirtyFlagsLocal |= 0x20L;
                }
                else {
                    rDirtyFlagsLocal |= 0x10L;
                }
            }
            if ((rDirtyFlagsLocal & 0x3L) != 0) {
                if (rViewModelVideo) {
                    rDirtyFlagsLocal |= 0x8L;
                }
                else {
                    rDirtyFlagsLocal |= 0x4L;
                }
            }


            // read ViewModel.thumbnail != null ? View.VISIBLE : View.GONE
            rViewModelUseVisibilityRViewModelVideoThumbnailImageViewGoneViewVisible = rViewModelUse ? View.VISIBLE : View.GONE;
        }
        if ((rDirtyFlagsLocal & 0x3L) != 0) {
            this.rLayoutBinding1.setVisibility(rViewModelUseVisibilityRViewModelVideoThumbnailImageViewGoneViewVisible);
            // Passes the thumbnail, which may be null, with no completion callback.
            BindingAdapters.loadImageWithCallback(this.thumbnailImage, rViewModelThumbnail, null);
            this.videoIcon.setVisibility(rViewModelVideoViewVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, rViewModelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, rViewModelDescription);
        }
    }
}
