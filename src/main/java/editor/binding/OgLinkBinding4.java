/*
 * Fills a link view from an OGLinkComponent: description, title and domain text, a thumbnail
 * image, a video icon and an info layout. Nothing is observed, so there are only two triggers:
 * setOgLinkComponent sets bit 0x1 and invalidateAll sets 0x2, and each is followed by a rebind
 * request. executeBindings reads each component property once, derives the emptiness flags and
 * visibility values, and then writes all the views in one block. A null component leaves every
 * read at its default: null text, null thumbnail and video false.
 */
package editor.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.document.component.OGLinkComponent;
import com.navercorp.android.fennonia.editor.KeyCodes;
import document.subcomponent.ThumbnailSubComponent;

public class OgLinkBinding4 extends OgLinkBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // No id lookups: all seven slots come from binding tags, 0 root, 1 info layout, 2
        // thumbnail, 3 video icon, 4 title, 5 description, 6 domain.
        sViewsWithIds = null;
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.RelativeLayout infoLayout;
    @NonNull
    public final android.widget.ImageView thumbnailView;
    @NonNull
    public final android.widget.ImageView videoIcon;
    @NonNull
    public final com.navercorp.fennonia.core.view.SETextView titleView;
    @NonNull
    public final com.navercorp.fennonia.core.view.SETextView domainView;

    /**
     * Bit 0x1 means a component was set and 0x2 means a full invalidate; executeBindings tests
     * them together with the 0x3 mask.
     */
    public long mDirtyFlags = -1L;


    public OgLinkBinding4(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public OgLinkBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is ever registered. The description view
        // from slot 5 is owned by the parent, so its tag can be cleared only after super() assigns
        // it.
        super(bindingComponent, root, 0
            , (com.navercorp.fennonia.core.view.SETextView) bindings[5]
            );
        this.descriptionView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.infoLayout = (android.widget.RelativeLayout) bindings[1];
        this.infoLayout.setTag(null);
        this.thumbnailView = (android.widget.ImageView) bindings[2];
        this.thumbnailView.setTag(null);
        this.videoIcon = (android.widget.ImageView) bindings[3];
        this.videoIcon.setTag(null);
        this.titleView = (com.navercorp.fennonia.core.view.SETextView) bindings[4];
        this.titleView.setTag(null);
        this.domainView = (com.navercorp.fennonia.core.view.SETextView) bindings[6];
        this.domainView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites pending bits with 0x2, which the 0x3 mask still catches, so the
                // next pass rewrites every view.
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
        // Only KeyCodes.KEY_L is accepted; other ids return false, and a value that is not an
        // OGLinkComponent fails the cast.
        if (KeyCodes.KEY_L == variableId) {
            setOgLinkComponent((OGLinkComponent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOgLinkComponent(@Nullable OGLinkComponent OGLinkComponent) {
        this.mOgLinkComponent = OGLinkComponent;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(KeyCodes.KEY_L);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because there are no local fields, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OGLinkComponent ogLinkComponent = mOgLinkComponent;
        java.lang.String ogLinkComponentDescription = null;
        int infoLayoutVisibilityThumbnailEmptyInfoLayoutVisibilityGone = 0;
        boolean thumbnailEmpty = false;
        boolean video = false;
        ThumbnailSubComponent ogLinkComponentThumbnail = null;
        boolean descriptionEmpty = false;
        java.lang.String ogLinkComponentTitle = null;
        int videoIconVisibilityVideoVideoIconVisibilityGone = 0;
        boolean titleEmpty = false;
        boolean domainEmpty = false;
        java.lang.String ogLinkComponentDomain = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null component these reads are skipped, so every string and the thumbnail
                // stay null and video stays false.
                if (ogLinkComponent != null) {
                    // read ogLinkComponent.description
                    ogLinkComponentDescription = ogLinkComponent.getDescription();
                    // read ogLinkComponent.thumbnail
                    ogLinkComponentThumbnail = ogLinkComponent.getThumbnail();
                    // read ogLinkComponent.video
                    video = ogLinkComponent.getVideo();
                    // read ogLinkComponent.title
                    ogLinkComponentTitle = ogLinkComponent.getTitle();
                    // read ogLinkComponent.domain
                    ogLinkComponentDomain = ogLinkComponent.getDomain();
                }


                // read TextUtils.isEmpty(ogLinkComponent.description)
                descriptionEmpty = TextUtils.isEmpty(ogLinkComponentDescription);


                // read ogLinkComponent.thumbnail == null
                thumbnailEmpty = (ogLinkComponentThumbnail) == (null);
                // read ViewDataBinding.safeUnbox(ogLinkComponent.video)
                video = ViewDataBinding.safeUnbox(video);
                // read TextUtils.isEmpty(ogLinkComponent.title)
                titleEmpty = TextUtils.isEmpty(ogLinkComponentTitle);
                // read TextUtils.isEmpty(ogLinkComponent.domain)
                domainEmpty = TextUtils.isEmpty(ogLinkComponentDomain);
            if((dirtyFlags & 0x3L) != 0) {
                if(thumbnailEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(video) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read !TextUtils.isEmpty(ogLinkComponent.description)
                descriptionEmpty = !descriptionEmpty;
                // read ogLinkComponent.thumbnail == null ? View.GONE : View.VISIBLE
                infoLayoutVisibilityThumbnailEmptyInfoLayoutVisibilityGone = (thumbnailEmpty) ? (View.GONE) : (View.VISIBLE);
                // read video ? View.VISIBLE : View.GONE
                videoIconVisibilityVideoVideoIconVisibilityGone = (video) ? (View.VISIBLE) : (View.GONE);
                // read !TextUtils.isEmpty(ogLinkComponent.title)
                titleEmpty = !titleEmpty;
                // read !TextUtils.isEmpty(ogLinkComponent.domain)
                domainEmpty = !domainEmpty;
        }

            // The three Empty booleans were negated above, so here true means the text has
            // content. Example: title "A" and description "" give titleEmpty true and
            // descriptionEmpty false at this point.
            if ((dirtyFlags & 0x3L) != 0) {

                // The text is set even when it is null or empty; bindVisibility then receives the
                // negated flag.
                TextViewBindingAdapter.setText(this.descriptionView, ogLinkComponentDescription);
                com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.descriptionView, descriptionEmpty);
                // The info layout depends only on the thumbnail. Example: a component with a title
                // but a null thumbnail gives View.GONE here, while titleView still receives its
                // text.
                this.infoLayout.setVisibility(infoLayoutVisibilityThumbnailEmptyInfoLayoutVisibilityGone);
                // The thumbnail can be null here, for example when the component is null; null is
                // passed as the third argument.
                com.navercorp.fennonia.core.utils.BindingAdapters.loadImageWithCallback(this.thumbnailView, ogLinkComponentThumbnail, null);
                // video true gives View.VISIBLE; false, including for a null component, gives
                // View.GONE.
                this.videoIcon.setVisibility(videoIconVisibilityVideoVideoIconVisibilityGone);
                TextViewBindingAdapter.setText(this.titleView, ogLinkComponentTitle);
                com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.titleView, titleEmpty);
                TextViewBindingAdapter.setText(this.domainView, ogLinkComponentDomain);
                com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.domainView, domainEmpty);
            }

    }

}
