/*
 * Shows a list of Sticker models as RecyclerView rows through data binding. onCreateViewHolder
 * inflates the sticker_item layout and attaches the shared select listener once for each new
 * holder. onBindViewHolder sets that position's sticker and a Fresco drawee controller built for
 * it. updateStickerList swaps in a new list: it posts a plain range insert when the adapter was
 * empty, and otherwise dispatches a DiffUtil result computed against the old list.
 */
package sticker.naver.com.nsticker.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import sticker.databinding.StickerItemBinding;

import java.util.ArrayList;
import java.util.List;

import app.listener2.StickerSelectListener;

import sticker.naver.com.nsticker.R;
import sticker.naver.com.nsticker.imageloader.FrescoManager;
import sticker.naver.com.nsticker.network.model.Sticker;
import util.StickerDiffUtils;

public class StickerListAdapter extends RecyclerView.Adapter<StickerListAdapter.StickerViewHolder> {
    public List<Sticker> stickers = new ArrayList<>();
    public final StickerSelectListener stickerItemListener;

    public StickerListAdapter(StickerSelectListener stickerItemListener) {
        this.stickerItemListener = stickerItemListener;
    }

    @Override
    public int getItemCount() {
        // stickers is a public field that can be reassigned, so a null list counts as zero rows
        // instead of throwing.
        return stickers == null ? 0 : stickers.size();
    }

    public boolean hasStickers() {
        return getItemCount() > 0;
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position) {
        final Sticker sticker = stickers.get(position);
        holder.binding.setSticker(sticker);
        holder.binding.setDraweeController(FrescoManager.INSTANCE.getDraweeControllerByPage(holder.binding.getRoot().getContext(), sticker));
        // Applies the bindings now rather than on the next frame, so a recycled row does not
        // briefly show its previous sticker.
        holder.binding.executePendingBindings();
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        final StickerItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.sticker_item, parent, false);
        // The listener is the same for every row, so it is set once at inflation and not again on
        // each bind.
        binding.setStickerItemListener(stickerItemListener);
        return new StickerViewHolder(binding);
    }

    public static class StickerViewHolder extends RecyclerView.ViewHolder {
        public final StickerItemBinding binding;

        public StickerViewHolder(StickerItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public void updateStickerList(@NonNull List<Sticker> newStickerList) {
        // Nothing to diff against when empty. For example, an empty adapter given 12 stickers
        // notifies an insert of 12 items at position 0. The new list is held by reference from
        // here on.
        if (stickers.isEmpty()) {
            stickers = newStickerList;
            notifyItemRangeInserted(0, newStickerList.size());
        } else {
            // The diff must be computed while stickers still holds the old list, and dispatched
            // only after the swap, so that rebinding reads the new items. The new list is passed
            // first and the current list second.
            final DiffUtil.DiffResult result = StickerDiffUtils.stickerDiff(newStickerList, stickers);
            stickers = newStickerList;
            result.dispatchUpdatesTo(this);
        }
    }
}
