/*
 * Binds a MaterialShopping value into an included material_shopping_base layout inside a
 * FrameLayout container. setShopping and invalidateAll set bits in dirtyFlags. executeBindings
 * derives title, price and a description line from the value and passes them to the included
 * binding, then runs that binding's own pass. The description is the mall name when present,
 * otherwise a formatted price-comparison string built from the formatted price. Invalidation,
 * pending-binding checks and the lifecycle owner are all forwarded to the included binding so that
 * both stay in step.
 */
package editor.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.material.MaterialShoppingBaseBinding;

import com.navercorp.android.fennonia.commons.CommonResources;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.network.model.material.MaterialShopping;
import com.navercorp.fennonia.core.ResourceIds;

/**
 * Bits in dirtyFlags: 0x1 is a new shopping value and 0x2 is a full invalidate. executeBindings
 * adds 0x8 when the mall name is empty and 0x4 when it is not.
 */
public class MaterialShoppingBinding3 extends TagSearchShoppingItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;

    static {
        // Declares includes for 2 binding slots. The root at slot 0 holds one include, a
        // material_shopping_base layout whose binding goes into slot 1.
        includedLayouts = new ViewDataBinding.IncludedLayouts(2);
        includedLayouts.setIncludes(0,
                new String[]{"material_shopping_base"},
                new int[]{1},
                new int[]{ResourceIds.layout.material_shopping_base});
    }

    @Nullable
    public static final SparseIntArray viewsWithIds = null;

    // bits of the bindings that still have to be executed
    public long dirtyFlags = -1L;

    /**
     * The child binding for the included layout; this class drives its setters and calls its
     * executeBindings from its own pass.
     */
    @Nullable
    public final MaterialShoppingBaseBinding materialShoppingBase;

    @NonNull
    public final FrameLayout container;

    public MaterialShoppingBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps 2 slots: slot 0 is the container root and slot 1 is the included layout's binding,
        // built from includedLayouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2,
                includedLayouts, viewsWithIds));
    }

    public MaterialShoppingBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, so no observable is registered and onFieldChange never has
        // anything to handle.
        super(bindingComponent, root, 0);
        this.materialShoppingBase = (MaterialShoppingBaseBinding) bindings[1];
        // Registers the included binding as a child, so it is tied to this binding's lifecycle and
        // rebinds.
        setContainedBinding(this.materialShoppingBase);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending when this binding has dirty bits or when the included binding still has its own
        // pending work.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (materialShoppingBase.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 matches both masks used in executeBindings (0x3 and 0x2), so the next pass sets
            // the title line count as well as the text fields.
            dirtyFlags = 2;
        }
        // Also invalidates the child, so it rewrites its own views even if its inputs do not
        // change.
        materialShoppingBase.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setShopping((com.navercorp.android.fennonia.network.model.material.MaterialShopping) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setShopping(@Nullable com.navercorp.android.fennonia.network.model.material.MaterialShopping shopping) {
        this.shopping = shopping;
        synchronized (this) {
            // Bit 0x1 rebinds title, price and description but not the line count, which depends
            // only on resources.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner to the included binding, so any LiveData it observes follows the same
        // lifecycle.
        materialShoppingBase.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes a snapshot and clears the bits in one locked step, so changes made during the
            // pass schedule another one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MaterialShopping shopping = this.shopping;
        String shoppingPrice = null;
        String transMallNameOrg = null;
        boolean mallNamePriceEmpty = false;
        String priceComparisonText = null;
        String shoppingMallNameOrg = null;
        String shoppingTitle = null;
        String formattedPrice = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (shopping != null) {
                shoppingMallNameOrg = shopping.getMallNameOrg();
                shoppingTitle = shopping.getTitle();
                shoppingPrice = shopping.getFormattedPrice();
            }

            // A null shopping value leaves the mall name null, which counts as empty and selects
            // the price-comparison branch.
            mallNamePriceEmpty = TextUtils.isEmpty(shoppingMallNameOrg);
            if ((dirtyFlags & 0x3L) != 0) {
                if (mallNamePriceEmpty) {
                    // Bit 0x8 requests the price-comparison string below; 0x4 means the mall name
                    // is used as it is.
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            if (shopping != null) {
                formattedPrice = shopping.getFormattedPrice();
            }

            // Formats the resource string with the formatted price as its argument. With a null
            // shopping value the argument is null, and String formatting renders it as "null".
            priceComparisonText = getRoot().getResources().getString(CommonResources.string.se_text_imagetag_shopping_price_comparison_android, formattedPrice);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // without a mall name the price comparison text is shown instead
            if (mallNamePriceEmpty) {
                transMallNameOrg = priceComparisonText;
            } else {
                transMallNameOrg = shoppingMallNameOrg;
            }
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Sets the title line count only on a full invalidate, because the value comes from an
            // integer resource and does not depend on the shopping value.
            materialShoppingBase.setCount(getRoot().getResources().getInteger(EditorResources.integer.tag_title_lines));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.materialShoppingBase.setPrice(shoppingPrice);
            this.materialShoppingBase.setDescription(transMallNameOrg);
            // All three setters run together for any shopping or full change, so a null shopping
            // value clears title and price on the child.
            this.materialShoppingBase.setTitle(shoppingTitle);
        }
        // Runs the child's pass last, so the values just set above are applied within this same
        // pass.
        ViewDataBinding.executeBindingsOn(materialShoppingBase);
    }
}
