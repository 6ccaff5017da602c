/*
 * Fills a link preview card from an OGLinkComponent. setOgData and invalidateAll set bits in
 * mDirtyFlags and request a rebind; executeBindings later copies and clears those bits, reads the
 * thumbnail, title, description and domain from the component, and pushes them into the views.
 * Each text view is VISIBLE only when its string is non-empty, and GONE otherwise. The component
 * itself is not observed, so edits made inside it reach the screen only after setOgData or
 * invalidateAll runs again.
 */
package editor.binding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import app.document.component.OGLinkComponent;

import document.subcomponent.ThumbnailSubComponent;

public class OgLinkBinding7 extends OgLinkClipBinding2 {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The thumbnail container has an id but no binding expression. It lands in slot 5 of the
        // bindings array and is handed to the superclass rather than kept in a field here.
        sViewsWithIds.put(R.id.clip_og_thumbnail, 5);
    }
    /**
     * Bit 0x1 means the component was replaced and 0x2 means a full rebind. Starting at -1 sets
     * every bit, so the first executeBindings applies all values.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final com.navercorp.android.fennonia.editor.view.MaxHeightNestedScrollView scrollContainer;
    @NonNull
    public final android.widget.ImageView thumbnailView;
    @NonNull
    public final com.navercorp.fennonia.core.view.SETextView titleView;
    @NonNull
    public final com.navercorp.fennonia.core.view.SETextView descriptionView;
    @NonNull
    public final com.navercorp.fennonia.core.view.SETextView domainView;

    @Override
    public void setOgData(@Nullable OGLinkComponent OgLinkComponent) {
        this.mOgData = OgLinkComponent;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to read and clear the
            // flags, so a change made while a pass is running is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.navercorp.android.fennonia.editor.BR.ogLinkComponent);
        super.requestRebind();
    }

    public OgLinkBinding7(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings fills six slots: slots 0 to 4 come from the views tagged in the layout, and
        // slot 5 comes from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public OgLinkBinding7(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // 0 observable fields. Changes made inside the component object show only after
        // setOgData is called again or invalidateAll runs.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[5]
            );
        this.scrollContainer = (com.navercorp.android.fennonia.editor.view.MaxHeightNestedScrollView) bindings[0];
        // Clears the binding tag that the layout put on the view, now that the view has been
        // captured into a field.
        this.scrollContainer.setTag(null);
        this.thumbnailView = (android.widget.ImageView) bindings[1];
        this.thumbnailView.setTag(null);
        this.titleView = (com.navercorp.fennonia.core.view.SETextView) bindings[2];
        this.titleView.setTag(null);
        this.descriptionView = (com.navercorp.fennonia.core.view.SETextView) bindings[3];
        this.descriptionView.setTag(null);
        this.domainView = (com.navercorp.fennonia.core.view.SETextView) bindings[4];
        this.domainView.setTag(null);
        setRootTag(root);
        // Ensures the views are bound even if setOgData is never called. With a null component,
        // every text view ends up GONE.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the flags rather than ORing them. Bit 0x2 alone already falls inside the
                // 0x3 mask that gates every update, so a pending 0x1 bit does not need to be kept.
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
        // Only the ogLinkComponent id is accepted. Any other id returns false and leaves the
        // binding unchanged.
        if (com.navercorp.android.fennonia.editor.BR.ogLinkComponent == variableId) {
            setOgData((OGLinkComponent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is registered as observable, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copies then clears the flags under the lock. A setter that runs after this point
            // sets a fresh bit and triggers another pass instead of having its change wiped.
            mDirtyFlags = 0;
        }
        OGLinkComponent ogLinkComponent = this.mOgData;
        java.lang.String ogLinkComponentDescription = null;
        java.lang.String ogLinkComponentTitle = null;
        java.lang.String ogLinkComponentDomain = null;
        ThumbnailSubComponent ogLinkComponentThumbnail = null;
        boolean ogLinkComponentDescriptionNotEmpty = false;
        boolean ogLinkComponentTitleNotEmpty = false;
        boolean ogLinkComponentDomainNotEmpty = false;
        int ogLinkComponentDescriptionVisibility = 0;
        int ogLinkComponentTitleVisibility = 0;
        int ogLinkComponentDomainVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null component leaves all four values null. The image loader then receives
                // null, and each text view is cleared and hidden.
                if (ogLinkComponent != null) {
                    // read ogLinkComponent.thumbnail
                    ogLinkComponentThumbnail = ogLinkComponent.getThumbnail();
                    // read ogLinkComponent.description
                    ogLinkComponentDescription = ogLinkComponent.getDescription();
                    // read ogLinkComponent.title
                    ogLinkComponentTitle = ogLinkComponent.getTitle();
                    // read ogLinkComponent.domain
                    ogLinkComponentDomain = ogLinkComponent.getDomain();
                }


                // read !TextUtils.isEmpty(ogLinkComponent.description)
                ogLinkComponentDescriptionNotEmpty = !TextUtils.isEmpty(ogLinkComponentDescription);
                // read !TextUtils.isEmpty(ogLinkComponent.title)
                ogLinkComponentTitleNotEmpty = !TextUtils.isEmpty(ogLinkComponentTitle);
                // read !TextUtils.isEmpty(ogLinkComponent.domain)
                ogLinkComponentDomainNotEmpty = !TextUtils.isEmpty(ogLinkComponentDomain);
            // Bits 0x4 to 0x80 are set only on the local copy and record which branch each
            // emptiness test took: 0x8 or 0x4 for description present or absent, 0x20 or 0x10 for
            // the title, and 0x80 or 0x40 for the domain.
            if((dirtyFlags & 0x3L) != 0) {
                if(ogLinkComponentDescriptionNotEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(ogLinkComponentTitleNotEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(ogLinkComponentDomainNotEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read !TextUtils.isEmpty(ogLinkComponent.description) ? View.VISIBLE : View.GONE
                ogLinkComponentDescriptionVisibility = ((ogLinkComponentDescriptionNotEmpty) ? (View.VISIBLE) : (View.GONE));
                // read !TextUtils.isEmpty(ogLinkComponent.title) ? View.VISIBLE : View.GONE
                ogLinkComponentTitleVisibility = ((ogLinkComponentTitleNotEmpty) ? (View.VISIBLE) : (View.GONE));
                // read !TextUtils.isEmpty(ogLinkComponent.domain) ? View.VISIBLE : View.GONE
                ogLinkComponentDomainVisibility = ((ogLinkComponentDomainNotEmpty) ? (View.VISIBLE) : (View.GONE));
        }
        // TextUtils.isEmpty treats both null and "" as empty. For example, title "News",
        // description "" and domain null give a visible title, while description and domain are
        // GONE.
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs on every rebind, even when the thumbnail is null, and always passes null as the
            // callback.
            BindingAdapters.loadImageWithCallback(this.thumbnailView, ogLinkComponentThumbnail, null);
            TextViewBindingAdapter.setText(this.titleView, ogLinkComponentTitle);
            this.titleView.setVisibility(ogLinkComponentTitleVisibility);
            TextViewBindingAdapter.setText(this.descriptionView, ogLinkComponentDescription);
            this.descriptionView.setVisibility(ogLinkComponentDescriptionVisibility);
            TextViewBindingAdapter.setText(this.domainView, ogLinkComponentDomain);
            this.domainView.setVisibility(ogLinkComponentDomainVisibility);
        }
    }
}
