/*
 * Implements OgLinkDialogBinding for se_dialog_oglink. It maps the root LinearLayout and three
 * id-tagged child views into a four-slot array and hands the children to the parent constructor.
 * The dirty-flag word is set by invalidateAll and cleared by executeBindings. executeBindings
 * writes no view property from the view model, and setViewModel only stores the model.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel;

public class OgLinkDialogBindingImpl extends OgLinkDialogBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is reserved for the root
        // container.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(EditorResources.EditorIds.et_url, 1);
        sViewsWithIds.put(EditorResources.EditorIds.btn_delete, 2);
        sViewsWithIds.put(EditorResources.EditorIds.fl_preview, 3);
    }

    public long mDirtyFlags = -1L;

    @NonNull
    public final LinearLayout container;

    public OgLinkDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 4 covers the root at index 0 plus the three ids in sViewsWithIds at
        // indexes 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));

    }

    public OgLinkDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (SEEditText) bindings[1]
            , (FrameLayout) bindings[3]
            );
        // Index 0 is the root, so it fills the extra container field.
        this.container = (LinearLayout) bindings[0];

        // Clears the tag that data binding's mapping step used to find this view, after mapping is
        // done.
        this.container.setTag(null);
        // Attaches this binding to the root so DataBindingUtil can return it later for that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this class ever sets; it replaces the initial -1 so that a
                // rebind is pending until executeBindings runs.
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
        // Only the id KeyCodes.KEY_MEDIA_NEXT is accepted; any other id returns false and the
        // value is ignored.
        if (KeyCodes.KEY_MEDIA_NEXT == variableId) {
            setViewModel((SEEditorOGLinkViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SEEditorOGLinkViewModel ViewModel) {
        // Does not mark dirty flags or request a rebind, so assigning a model schedules no binding
        // pass.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass; afterwards hasPendingBindings reports false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
