package com.navercorp.android.fennonia.editor;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.utils.CollabTextUtilsKt;
import com.navercorp.fennonia.core.SEDocumentAdapter;
import com.navercorp.fennonia.core.viewholder.BaseViewHolder;
import com.navercorp.fennonia.core.viewholder.FocusableViewHolder;
import com.navercorp.fennonia.core.viewholder.GenericViewHolder;
import com.navercorp.fennonia.core.viewholder.GenericViewHolderE;
import com.navercorp.fennonia.core.viewmodel.ExpandableViewModel;

/**
 * Animator whose behaviour depends on the holder type and on collaboration being enabled for
 * editorKey.
 */
@StabilityInferred(parameters = 1)
public final class DocumentItemAnimator extends androidx.recyclerview.widget.i_2 {

    @NonNull
    public final EditorKey editorKey;

    public DocumentItemAnimator(@NonNull EditorKey editorKey) {
        this.editorKey = editorKey;
    }

    /**
     * BaseViewHolder instances go to H and are reported as handled; other holders fall back to
     * super.
     */
    @Override
    public boolean D(@NonNull RecyclerView.F_2 viewHolder) {
        if (viewHolder instanceof BaseViewHolder) {
            H(viewHolder);
            return true;
        }
        return super.D(viewHolder);
    }

    /**
     * Same split as D: BaseViewHolder goes to L, anything else to super with the original
     * coordinates.
     */
    @Override
    public boolean F(@NonNull RecyclerView.F_2 viewHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
        if (viewHolder instanceof BaseViewHolder) {
            L(viewHolder);
            return true;
        }
        return super.F(viewHolder, fromLeft, fromTop, toLeft, toTop);
    }

    /**
     * Same split as D: BaseViewHolder goes to N, anything else to super.
     */
    @Override
    public boolean G(@NonNull RecyclerView.F_2 viewHolder) {
        if (viewHolder instanceof BaseViewHolder) {
            N(viewHolder);
            return true;
        }
        return super.G(viewHolder);
    }

    @Override
    public boolean b(@NonNull RecyclerView.F_2 oldHolder, @NonNull RecyclerView.F_2 newHolder, @NonNull RecyclerView.l_2.d_2 preInfo, @NonNull RecyclerView.l_2.d_2 postInfo) {
        // Generic holders, the hidden layout type on either side, or a closed expandable new
        // holder skip super and pass both holders to h.
        if ((oldHolder instanceof GenericViewHolderE || oldHolder instanceof GenericViewHolder)
                || oldHolder.getItemViewType() == SEDocumentAdapter.Companion.getHiddenLayoutRes()
                || newHolder.getItemViewType() == SEDocumentAdapter.Companion.getHiddenLayoutRes()
                || (newHolder instanceof FocusableViewHolder && !((ExpandableViewModel) ((FocusableViewHolder) newHolder).getViewModel()).getComponent().getOpen())) {
            h(newHolder);
            h(oldHolder);
            return true;
        }
        return super.b(oldHolder, newHolder, preInfo, postInfo);
    }

    @Override
    public long n() {
        // Returns 0 whenever collaboration is enabled for this editor, otherwise the superclass
        // value.
        return CollabTextUtilsKt.isCollabEnabled(editorKey) ? 0L : super.n();
    }
}
