package com.navercorp.android.fennonia.editor;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.DefaultItemAnimator;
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
public final class DocumentItemAnimator extends DefaultItemAnimator {

    @NonNull
    public final EditorKey editorKey;

    public DocumentItemAnimator(@NonNull EditorKey editorKey) {
        this.editorKey = editorKey;
    }

    /**
     * BaseViewHolder instances finish at once (dispatchAddFinished) and are reported as handled; other holders fall back to
     * super.
     */
    @Override
    public boolean animateAdd(@NonNull RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof BaseViewHolder) {
            dispatchAddFinished(viewHolder);
            return true;
        }
        return super.animateAdd(viewHolder);
    }

    /**
     * Same split as animateAdd: BaseViewHolder finishes its move at once, anything else to super with the original
     * coordinates.
     */
    @Override
    public boolean animateMove(@NonNull RecyclerView.ViewHolder viewHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
        if (viewHolder instanceof BaseViewHolder) {
            dispatchMoveFinished(viewHolder);
            return true;
        }
        return super.animateMove(viewHolder, fromLeft, fromTop, toLeft, toTop);
    }

    /**
     * Same split as animateAdd: BaseViewHolder finishes its removal at once, anything else to super.
     */
    @Override
    public boolean animateRemove(@NonNull RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof BaseViewHolder) {
            dispatchRemoveFinished(viewHolder);
            return true;
        }
        return super.animateRemove(viewHolder);
    }

    @Override
    public boolean animateChange(@NonNull RecyclerView.ViewHolder oldHolder, @NonNull RecyclerView.ViewHolder newHolder, @NonNull RecyclerView.ItemAnimator.ItemHolderInfo preInfo, @NonNull RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
        // Generic holders, the hidden layout type on either side, or a closed expandable new
        // holder skip super and finish both holders at once.
        if ((oldHolder instanceof GenericViewHolderE || oldHolder instanceof GenericViewHolder)
                || oldHolder.getItemViewType() == SEDocumentAdapter.Companion.getHiddenLayoutRes()
                || newHolder.getItemViewType() == SEDocumentAdapter.Companion.getHiddenLayoutRes()
                || (newHolder instanceof FocusableViewHolder && !((ExpandableViewModel) ((FocusableViewHolder) newHolder).getViewModel()).getComponent().getOpen())) {
            dispatchAnimationFinished(newHolder);
            dispatchAnimationFinished(oldHolder);
            return true;
        }
        return super.animateChange(oldHolder, newHolder, preInfo, postInfo);
    }

    @Override
    public long getChangeDuration() {
        // Returns 0 whenever collaboration is enabled for this editor, otherwise the superclass
        // value.
        return CollabTextUtilsKt.isCollabEnabled(editorKey) ? 0L : super.getChangeDuration();
    }
}
