/*
 * Fills three text views from a nullable link-preview component and passes each view a flag for
 * whether its text is non-empty. setOgLink or invalidateAll sets a dirty bit and requests a
 * rebind. executeBindings later takes and clears those bits under the lock, reads the title,
 * description and domain, and applies them. Nothing observable is registered, so changes inside
 * the component are not picked up until setOgLink or invalidateAll runs again.
 */
package editor.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.document.component.OGLinkComponent;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import com.navercorp.fennonia.core.view.SETextView;

public class OgLinkBinding3 extends OgLinkBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ConstraintLayout mboundView0;
    @NonNull
    public final SETextView title;
    @NonNull
    public final SETextView description;
    @NonNull
    public final SETextView domain;
    public long mDirtyFlags;

    static {
        // No included layouts and no id-only views: mapBindings finds all four views through their
        // binding tags, which gives slots 0 to 3.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public OgLinkBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public OgLinkBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable registrations, which is why onFieldChange returns
        // false.
        super(bindingComponent, root, 0
        );
        // Replaced by invalidateAll below, which leaves only 0x2 pending.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title = (SETextView) bindings[1];
        this.title.setTag(null);
        this.description = (SETextView) bindings[2];
        this.description.setTag(null);
        this.domain = (SETextView) bindings[3];
        this.domain.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id is rejected with false; a value of the wrong type for ogLink
        // throws ClassCastException on the cast.
        if (BR.ogLink == variableId) {
            setOgLink((OGLinkComponent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOgLink(@Nullable OGLinkComponent OgLink) {
        this.ogLink = OgLink;
        synchronized(this) {
            // Bit 0x1 marks a new component and invalidateAll uses 0x2; executeBindings handles
            // either bit the same way through the 0x3 mask.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.ogLink);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a setter called during binding
        // leaves fresh bits, which cause another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String ogLinkGetDescriptionString = null;
        String ogLinkGetDomainString = null;
        OGLinkComponent ogLink = this.ogLink;
        boolean ogLinkHasDomain = false;
        String ogLinkGetTitleString = null;
        boolean ogLinkHasDescription = false;
        boolean ogLinkHasTitle = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null component all three strings stay null.
                if (ogLink != null) {
                    // read ogLink.getDescription()
                    ogLinkGetDescriptionString = ogLink.getDescription();
                    // read ogLink.getTitle()
                    ogLinkGetTitleString = ogLink.getTitle();
                    // read ogLink.getDomain()
                    ogLinkGetDomainString = ogLink.getDomain();
                }


                // read !TextUtils.isEmpty(ogLink.getDescription())
                ogLinkHasDescription = !TextUtils.isEmpty(ogLinkGetDescriptionString);
                // read !TextUtils.isEmpty(ogLink.getTitle())
                ogLinkHasTitle = !TextUtils.isEmpty(ogLinkGetTitleString);
                // read !TextUtils.isEmpty(ogLink.getDomain())
                ogLinkHasDomain = !TextUtils.isEmpty(ogLinkGetDomainString);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // For each view the text is written before the visibility flag is passed on, and the
            // text is written even when the flag is false.
            TextViewBindingAdapter.setText(this.title, ogLinkGetTitleString);
            BindingAdapters.bindVisibility(this.title, ogLinkHasTitle);
            TextViewBindingAdapter.setText(this.description, ogLinkGetDescriptionString);
            BindingAdapters.bindVisibility(this.description, ogLinkHasDescription);
            TextViewBindingAdapter.setText(this.domain, ogLinkGetDomainString);
            BindingAdapters.bindVisibility(this.domain, ogLinkHasDomain);
        }
    }
}
