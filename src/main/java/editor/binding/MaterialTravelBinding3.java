/*
 * Binds a MaterialTravel to an included material_travel_base layout inside a frame container.
 * Setting the travel marks a dirty bit and requests a rebind. executeBindings then reads the
 * travel's formatted texts, image, hotel-star flag and optional secondary heading, and resolves
 * the subtitle from string resources. It pushes everything into the included binding and then runs
 * that binding's own pass. A full invalidation also pushes a fixed description, a false payment
 * flag and a title line count.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.material.MaterialTravelBinding;

import com.navercorp.android.fennonia.commons.CommonResources;
import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.android.fennonia.network.model.material.MaterialTravel;
import com.navercorp.fennonia.core.ResourceIds;

public class MaterialTravelBinding3 extends TravelTagItemBindingBase {

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @Nullable
    public final MaterialTravelBinding includedLayout;
    @NonNull
    public final FrameLayout containerLayout;
    /**
     * Dirty bits: 1 means the travel changed and 2 means full invalidation; 4 and 8 are set only
     * inside executeBindings to pick the subtitle branch. The starting value -1 is replaced by 2
     * when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;

    static {
        // Root slot 0 includes material_travel_base, whose binding lands in slot 1 of the two-slot
        // bindings array.
        sIncludes = new IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[]{"material_travel_base"}, new int[]{1},
                new int[]{ResourceIds.layout.material_travel_base});
        sViewsWithIds = null;
    }

    public MaterialTravelBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public MaterialTravelBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so onFieldChange has nothing to react to and always returns false.
        super(bindingComponent, root, 0);
        this.includedLayout = (MaterialTravelBinding) bindings[1];
        this.setContainedBinding(this.includedLayout);
        this.containerLayout = (FrameLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.includedLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean z = true;
        // Only KEY_MEDIA_NEXT is taken as the travel variable; any other id returns false.
        if (KeyCodes.KEY_MEDIA_NEXT != variableId) {
            z = false;
        } else {
            this.setTravel((MaterialTravel) variable);
        }
        return z;
    }

    @Override
    public void setTravel(@Nullable MaterialTravel ViewModel) {
        this.travel = ViewModel;
        // Sets bit 1 only, so the next pass refreshes the travel-derived values but skips the
        // fixed values, which need bit 2.
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // The flags are read and cleared together under the lock, so bits set during this pass
            // survive for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        MaterialTravel viewModel = this.travel;
        // Bit 1 or bit 2 requires the travel values. For example, after the initial invalidateAll
        // the flags are 2, so localDirty is 2 and both the travel block and the fixed-value block
        // run.
        long localDirty = dirtyFlags & 3L;
        String title = null;
        String label = null;
        boolean showHotelStar = false;
        String hint = null;
        String subtitle = null;
        String footer = null;
        Integer secondaryHeading = null;
        boolean secondDataExists = false;
        // 데이터 binding되는 변수들을 1차로 가져오는 작업.
        if (localDirty != 0L /* 갱신이 필요할 때만. */) {
            // With a null travel every value keeps its default, so the included layout receives
            // nulls and false and the subtitle falls back to the not-found string.
            if (viewModel != null) {
                // VM에서 Data 가져오기
                title = viewModel.getFormattedTitle();
                hint = viewModel.getImage();
                secondaryHeading = viewModel.getSecondaryHeading();
                footer = viewModel.getFormattedDescription();
                label = viewModel.getFormattedSecondaryDescription();
                showHotelStar = viewModel.isShowHotelStar();

                // 필요한 binding 값들 가져오는 작업.
                secondDataExists = secondaryHeading != null;
            }

            if (localDirty != 0L) {
                // Records which subtitle branch applies: 8 when a secondary heading exists, 4 when
                // it does not.
                if (secondDataExists) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }
        }

        // Nullity: Layout에서 Binding에 사용하기 위한 변수의 값을 Nullity 처리. (1차로 받은 변수를 활용하기 위한 Context를 사용해야하므로 조건에 따른 조절)
        String valueOfSecondaryDescription = null;
        if ((dirtyFlags & 8L) != 0L) {
            // The secondary heading is used as a string resource id and resolved through the root
            // view's context. Bit 8 is set only when the heading is non-null, so the unboxing here
            // never meets null.
            int secondaryHeadingId = ViewDataBinding.safeUnbox(secondaryHeading);
            valueOfSecondaryDescription = this.getRoot().getContext().getString(secondaryHeadingId);
        }

        // Nullity: Layout에서 Binding에 사용하기 위한 변수의 값을 Nullity 처리. (1차로 받은 변수 값에 의존적)
        if ((localDirty & 3L) != 0L) {
            if (secondDataExists) {
                subtitle = valueOfSecondaryDescription;
            } else {
                subtitle = this.getRoot().getResources().getString(CommonResources.string.se_text_material_data_not_found);
            }
        }

        if ((localDirty & 3L) != 0L) {
            // 데이터를 포함된 레이아웃에 binding
            this.includedLayout.setFooter(footer);
            this.includedLayout.setHint(hint);
            this.includedLayout.setSelected(showHotelStar);
            this.includedLayout.setLabel(label);
            this.includedLayout.setSubtitle(subtitle);
            this.includedLayout.setTitle(title);
        }

        // Bit 2 is set only by invalidateAll, so these fixed values are pushed once per full
        // invalidation and not on every travel change.
        if ((localDirty & 2L) != 0L) {
            this.includedLayout.setDescription(this.getRoot().getResources().getString(CommonResources.string.se_text_material_travel_desc));
            this.includedLayout.setNpayEnabled(Boolean.FALSE);
            this.includedLayout.setMaxLines(this.getRoot().getResources().getInteger(EditorResources.integer.tag_title_lines));
        }

        // Runs the included binding's pending work now, so its views reflect the setters above
        // within this pass.
        executeBindingsOn(this.includedLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return this.includedLayout.hasPendingBindings() ? true : false;
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 2 instead of adding to them. The next pass therefore
            // refreshes both the travel values and the fixed values.
            this.mDirtyFlags = 2L;
        }

        this.includedLayout.invalidateAll();
        this.requestRebind();
    }


}
