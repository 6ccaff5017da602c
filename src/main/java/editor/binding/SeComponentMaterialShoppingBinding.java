/*
 * Binds a shopping component layout to an SEEditorMaterialShoppingViewModel. One included layout
 * shows the title, description, price and price subtitle, and another shows the remote selection.
 * The root takes the model's alignment, and the divider follows the focused-layer state. Observed
 * fields and setViewModel set bits in dirtyFlags, and executeBindings takes and clears those bits,
 * recomputes only the values they mark, pushes them to views and then runs both included bindings.
 */
package editor.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import kotlinx.coroutines.flow.StateFlow;

import app.material.MaterialShoppingBaseBinding;
import remote.RemoteComponentSelection;

import com.navercorp.android.fennonia.commons.CommonResources;
import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialShoppingViewModel;
import com.navercorp.fennonia.core.ResourceIds;
import com.navercorp.fennonia.core.utils.BindingAdapters;

public class SeComponentMaterialShoppingBinding extends MaterialShoppingBinding {

    @annotation.Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;

    @annotation.Nullable
    public static final SparseIntArray viewsWithIds;

    // views
    @annotation.NonNull
    public final View shoppingDivider;

    @annotation.NonNull
    public final RelativeLayout rootLayout;

    @annotation.NonNull
    public final ConstraintLayout contentLayout;

    @annotation.Nullable
    public final RemoteComponentSelectionBinding selectionView;

    /**
     * Bits 0x1 to 0x8 are observed fields 0 to 3, 0x10 is a new view model and 0x20 is a full
     * refresh. Bits from 0x40 up are set only in the local copy inside executeBindings to record
     * which branch was taken. The starting value of -1 is replaced by 0x20 when the constructor
     * calls invalidateAll.
     */
    public long dirtyFlags = -1L;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(5);

        // Both includes sit inside the view at bindings index 1, the content layout, and their
        // bindings are stored at indices 3 and 4 of the five-slot array.
        includedLayouts.setIncludes(1, new String[]{
                        "material_shopping_base",
                        "se_remote_component_selection_view",
                },
                new int[]{3, 4},
                new int[]{
                        ResourceIds.layout.material_shopping_base,
                        EditorResources.layout.se_remote_component_selection_view
                });
        // Null means no view is found by id alone; every bound view is located through its
        // data-binding tag.
        viewsWithIds = null;
    }

    /**
     * Maps the root's tagged and included views into a five-slot array and hands it to the array
     * constructor.
     */
    public SeComponentMaterialShoppingBinding(@annotation.Nullable DataBindingComponent bindingComponent, @annotation.NonNull View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        5, includedLayouts, viewsWithIds));
    }

    public SeComponentMaterialShoppingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields are observed, matching the four cases of onFieldChange.
        super(bindingComponent,
                root,
                4,
                (MaterialShoppingBaseBinding) bindings[3]);
        // Registers content as a child binding, so a rebind requested by the child is routed
        // through this binding.
        setContainedBinding(content);

        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the data-binding tag that mapBindings relied on; the divider below gets the same
        // treatment.
        this.rootLayout.setTag(null);

        this.contentLayout = (ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);

        this.selectionView = (RemoteComponentSelectionBinding) bindings[4];
        setContainedBinding(selectionView);

        this.shoppingDivider = (View) bindings[2];
        this.shoppingDivider.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x20 is part of every recompute mask in
            // executeBindings and so covers any earlier bits.
            dirtyFlags = 32;
        }
        // The included bindings keep their own flags, so they are invalidated separately.
        content.invalidateAll();
        selectionView.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@annotation.Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the same owner to both includes so any observers inside them follow this binding's
        // lifecycle.
        content.setLifecycleOwner(lifecycleOwner);
        selectionView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (content.hasPendingBindings()) {
            return true;
        }
        if (selectionView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeContent(((MaterialShoppingBaseBinding) object), fieldId);
            case 1:
                return onChangeRemoteSelection(((StateFlow<RemoteComponentSelection>) object), fieldId);
            case 2:
                return onChangeGravity(((LiveData<Integer>) object), fieldId);
            case 3:
                return onChangeShowFocusedLayer(((LiveData<Boolean>) object), fieldId);
        }
        return false;
    }

    /**
     * Only a whole-object change, reported with fieldId KeyCodes.KEY_UNKNOWN, sets 0x1 and returns
     * true so that a rebind is requested; other property ids are ignored. Bit 0x1 is in no
     * recompute mask, so such a change only reaches the final executeBindingsOn(content). The
     * three handlers below follow the same rule for 0x2, 0x4 and 0x8.
     */
    public final boolean onChangeContent(MaterialShoppingBaseBinding Content, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRemoteSelection(StateFlow<RemoteComponentSelection> RemoteSelection, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeGravity(LiveData<Integer> Gravity, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeShowFocusedLayer(LiveData<Boolean> ShowFocusedLayer, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @annotation.Nullable Object variable) {
        // Only KeyCodes.KEY_MEDIA_NEXT is accepted, and a value of another type makes the cast
        // throw ClassCastException. Any other id returns false.
        boolean variableSet = true;
        if (KeyCodes.KEY_MEDIA_NEXT == variableId) {
            setViewModel((SEEditorMaterialShoppingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@annotation.Nullable SEEditorMaterialShoppingViewModel ViewModel) {
        // Bit 0x10 is in every mask that reads the model, so a new model refreshes every
        // model-derived value at the next pass.
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the flags under the lock, so changes that arrive during this pass
        // set fresh bits for a later pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        SEEditorMaterialShoppingViewModel viewModel = this.viewModel;
        boolean priceComparisonSubtitle = false;
        RemoteComponentSelection remoteSelection;
        int remoteSelectionVisibility;
        int gravity;
        boolean enabled;
        boolean visible;
        String priceSubtitle;
        boolean priceSubtitleEmpty;
        boolean showFocusedLayer;
        String description;
        String price;
        String title;

        // 0x3e covers bits 0x2 to 0x20. A pass triggered only by 0x1 skips every model read and
        // leaves all values at their defaults.
        if ((dirtyFlags & 0x3eL) != 0) {

            if ((dirtyFlags & 0x32L) != 0) {
                StateFlow<RemoteComponentSelection> remoteSelectionFlow = null;
                if (viewModel != null) {
                    remoteSelectionFlow = viewModel.getLayerEvents();
                }
                // Re-registers slot 1 each time this branch runs. A model returning a different
                // flow swaps the subscription, and a null model drops it.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, remoteSelectionFlow);

                remoteSelection = null;
                if (remoteSelectionFlow != null) {
                    remoteSelection = remoteSelectionFlow.getValue();
                }

                boolean remoteSelectionNull = remoteSelection == null;
                if (remoteSelectionNull) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }

                // the selection view is hidden while nothing is selected
                remoteSelectionVisibility = remoteSelectionNull ? View.INVISIBLE : View.VISIBLE;
            } else {
                remoteSelectionVisibility = 0;
                remoteSelection = null;
            }

            if ((dirtyFlags & 0x34L) != 0) {
                LiveData<Integer> gravityLiveData = null;
                if (viewModel != null) {
                    gravityLiveData = viewModel.getAlignment();
                }
                updateLiveDataRegistration(2, gravityLiveData);
                // safeUnbox turns a null LiveData or a null value into 0, so a missing model or
                // alignment passes gravity 0 to the root layout.
                gravity = ViewDataBinding.safeUnbox(gravityLiveData != null ? gravityLiveData.getValue() : null);
            } else {
                gravity = 0;
            }

            // These getters are not observed. They are read only when 0x10 or 0x20 is set, that
            // is, on a new model or on invalidateAll.
            if ((dirtyFlags & 0x30L) != 0) {
                if (viewModel != null) {
                    enabled = viewModel.getEnabled();
                    description = viewModel.getDescription();
                    visible = viewModel.getVisible();
                    price = viewModel.getPrice();
                    title = viewModel.getTitle();
                    priceSubtitle = viewModel.getPriceSubtitle();
                } else {
                    enabled = false;
                    visible = false;
                    description = null;
                    price = null;
                    title = null;
                    priceSubtitle = null;
                }
                // TextUtils.isEmpty is true for null as well as for an empty string, so a null
                // model also takes the 0x800 empty branch.
                priceSubtitleEmpty = TextUtils.isEmpty(priceSubtitle);
                if (priceSubtitleEmpty) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            } else {
                enabled = false;
                visible = false;
                priceSubtitleEmpty = false;
                description = null;
                price = null;
                title = null;
                priceSubtitle = null;
            }

            if ((dirtyFlags & 0x38L) != 0) {
                LiveData<Boolean> showFocusedLayerLiveData = null;
                if (viewModel != null) {
                    showFocusedLayerLiveData = viewModel.getShowFocusedLayer();
                }
                updateLiveDataRegistration(3, showFocusedLayerLiveData);
                showFocusedLayer = ViewDataBinding.safeUnbox(showFocusedLayerLiveData != null ? showFocusedLayerLiveData.getValue() : null);
            } else {
                showFocusedLayer = false;
            }
        } else {
            remoteSelectionVisibility = 0;
            gravity = 0;
            showFocusedLayer = false;
            enabled = false;
            visible = false;
            priceSubtitleEmpty = false;
            remoteSelection = null;
            description = null;
            price = null;
            priceSubtitle = null;
            title = null;
        }

        // Runs only after the subtitle branch chose 0x400 or 0x800. For 0x400 it reads whether the
        // comparison wording applies and records the answer as 0x80 or 0x40.
        if ((dirtyFlags & 0xc00L) != 0) {
            if ((dirtyFlags & 0x400L) != 0) {
                if (viewModel != null) {
                    priceComparisonSubtitle = viewModel.isPriceComparisonSubtitle();
                }
                if (priceComparisonSubtitle) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            // An empty subtitle is read again from the model, so the value passed through is the
            // model's own empty or null string.
            if ((dirtyFlags & 0x800L) != 0 && viewModel != null) {
                priceSubtitle = viewModel.getPriceSubtitle();
            }
        }

        String priceText;
        String priceComparisonText;
        // Each wording inserts the subtitle into a format string resource, and only the one whose
        // bit was chosen is built. Example: subtitle "1,000" with isPriceComparisonSubtitle false
        // sets 0x40, so priceText gets the plain format and priceComparisonText stays null.
        if ((dirtyFlags & 0xc0L) != 0) {
            if (viewModel != null) {
                priceSubtitle = viewModel.getPriceSubtitle();
            }
            priceText = (dirtyFlags & 0x40L) != 0
                    ? getRoot().getResources().getString(CommonResources.string.se_text_material_shopping_price_android, priceSubtitle)
                    : null;
            priceComparisonText = (dirtyFlags & 0x80L) != 0
                    ? getRoot().getResources().getString(CommonResources.string.se_text_material_shopping_price_comparison_android, priceSubtitle)
                    : null;
        } else {
            priceText = null;
            priceComparisonText = null;
        }

        // For a non-empty subtitle with the comparison flag true, the comparison text replaces the
        // plain one. Without 0x400, priceText is null, and the empty case below uses priceSubtitle
        // instead.
        if ((dirtyFlags & 0x400L) != 0) {
            if (priceComparisonSubtitle) {
                priceText = priceComparisonText;
            }
        } else {
            priceText = null;
        }

        // an empty price subtitle is passed through as is, otherwise it is formatted
        String priceSubtitleText = (dirtyFlags & 0x30L) != 0 ? (priceSubtitleEmpty ? priceSubtitle : priceText) : null;

        // Values go into the included content binding as variables and reach its views when
        // executeBindingsOn(content) runs at the end.
        if ((dirtyFlags & 0x30L) != 0) {
            content.setPrice(price);
            content.setVisible(visible);
            content.setEnabled(enabled);
            content.setDescription(description);
            content.setPriceSubtitle(priceSubtitleText);
            content.setTitle(title);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The title line count comes from an integer resource rather than the model, so it is
            // set only on a full invalidation (0x20).
            content.setCount(getRoot().getResources().getInteger(ResourceIds.integer.material_item_title_lines));
        }
        if ((dirtyFlags & 0x34L) != 0) {
            rootLayout.setGravity(gravity);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // Visibility is applied to the include's root view, while the selection itself is
            // passed to the included binding as a variable.
            selectionView.getRoot().setVisibility(remoteSelectionVisibility);
            selectionView.setSelection(remoteSelection);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            BindingAdapters.setShowFocusedLayer(shoppingDivider, showFocusedLayer);
        }
        // Runs the includes' pending bindings within this call, after their variables have been
        // set for this pass.
        ViewDataBinding.executeBindingsOn(content);
        ViewDataBinding.executeBindingsOn(selectionView);
    }
}
