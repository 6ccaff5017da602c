/*
 * Backs the horizontal pack strip with one row per StickerPack, plus one footer row after the last
 * pack when settingIconVisible is set. Selection is an index into stickerPackList.
 * selectStickerPack finds packs by equals and rebinds the old and new rows. setStickerPackList
 * carries the selected pack across list replacements and applies a DiffUtil result. The same
 * StickerPackListener is bound into every pack and footer row.
 */
package sticker.naver.com.nsticker.ui;

import util.CollectionUtils;
import util.StickerDiffUtils;
import util.StringUtils;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.listener2.StickerPackListener;

import app.log4.StickerLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sticker.databinding.StickerPackFooterItemBinding;
import sticker.databinding.StickerPackItemBinding;

import sticker.naver.com.nsticker.R;
import sticker.naver.com.nsticker.network.model.StickerPack;

public class StickerPackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_STICKER_PACK = 0;
    public static final int VIEW_TYPE_FOOTER = 1;
    public static final int NO_SELECTION = -1;
    public static final int DEFAULT_INDEX = 0;

    public final StickerPackListener stickerPackListener;
    /**
     * Starts as an empty synchronized list, but setStickerPackList replaces it with the caller's
     * list object without copying, so later changes the caller makes to that list show up here.
     */
    public List<StickerPack> stickerPackList = Collections.synchronizedList(new ArrayList<StickerPack>());
    public boolean settingIconVisible = false;
    /**
     * Index of the highlighted pack; getSelectedStickerPack returns null when it is past the end
     * of the list.
     */
    public int selectedIndex = DEFAULT_INDEX;

    public StickerPackAdapter(StickerPackListener stickerPackListener) {
        this.stickerPackListener = stickerPackListener;
    }

    @Override
    public int getItemCount() {
        // Example: 5 packs with the footer shown give 6 rows, with the footer at position 5.
        return stickerPackList.size() + (settingIconVisible ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just after the last pack is the footer.
        if (settingIconVisible && (stickerPackList.size() == position)) {
            return VIEW_TYPE_FOOTER;
        } else {
            return VIEW_TYPE_STICKER_PACK;
        }
    }

    @Nullable
    public StickerPack getStickerPack(int position) {
        if (CollectionUtils.isEmpty(stickerPackList)) {
            return null;
        }

        // Positions past the end return null; for example, position 5 in a 5-pack list.
        if ((stickerPackList.size() - 1) < position) {
            return null;
        }

        return stickerPackList.get(position);
    }

    @Nullable
    public StickerPack findStickerPackByName(String stickerPackName) {
        // Returns the first pack whose getPack value equals the name, or null if none does.
        for (int i = 0; i < stickerPackList.size(); i++) {
            StickerPack stickerPack = stickerPackList.get(i);
            if (StringUtils.isEqual(stickerPackName, stickerPack.getPack())) {
                return stickerPack;
            }
        }

        return null;
    }

    /**
     * stickerPack must be non-null because equals is called on it; returns NO_SELECTION when the
     * pack is absent.
     */
    public final int indexOfStickerPack(StickerPack stickerPack, @NonNull List<StickerPack> stickerPacks) {
        for (int i = 0; i < stickerPacks.size(); i++) {
            if (stickerPack.equals(stickerPacks.get(i))) {
                return i;
            }
        }
        return NO_SELECTION;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Get sticker pack which is clicked
     *
     * @return sticker pack applied selection
     */
    @Nullable
    public StickerPack getSelectedStickerPack() {
        if (CollectionUtils.isEmpty(stickerPackList)) {
            return null;
        }

        // An index past the end is logged and treated as no selection.
        if (selectedIndex >= stickerPackList.size()) {
            int clickIndex = selectedIndex;
            int size = stickerPackList.size();
            StickerLogger.info(StickerPackAdapter.class, "[getSelectedStickerPack]"
                    + " clickIndex is lager than stickerPackList"
                    + "(clickIndex: " + clickIndex + "/size: " + size + ")"
            );
            return null;
        }

        return stickerPackList.get(selectedIndex);
    }

    public boolean isStickerPackListEmpty() {
        return CollectionUtils.isEmpty(stickerPackList);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder type picks the binding; the footer has no pack data and only runs its pending
        // bindings.
        if (holder instanceof StickerPackViewHolder) {
            StickerPackViewHolder stickerPackViewHolder = (StickerPackViewHolder) holder;
            StickerPackItemBinding binding = stickerPackViewHolder.binding;
            StickerPack item = this.stickerPackList.get(position);
            binding.setStickerPack(item);
            // The selected flag is recomputed on each bind, so a selection change only needs
            // notifyItemChanged on the affected rows.
            binding.setSelected(selectedIndex == position);
            binding.setAnimated(item.getIsAnimated());
            binding.executePendingBindings();
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).binding.executePendingBindings();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_STICKER_PACK) {
            StickerPackItemBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.sticker_pack_item,
                    parent,
                    false);
            // Rows and footer share one listener, so their clicks reach the fragment's
            // StickerPackListener.
            binding.setStickerPackListener(this.stickerPackListener);
            return new StickerPackViewHolder(binding);
        } else if (viewType == VIEW_TYPE_FOOTER) {
            StickerPackFooterItemBinding footerBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.sticker_pack_footer_item,
                    parent,
                    false);
            footerBinding.setStickerPackListener(this.stickerPackListener);
            return new FooterViewHolder(footerBinding);
        }
        return null;
    }

    /**
     * Clicked item is applied to selection.
     *
     * @param newStickerPack stickerPack selected by user
     */
    public void selectStickerPack(StickerPack newStickerPack) {
        final int newIndex = indexOfStickerPack(newStickerPack, stickerPackList);

        // A pack not in the list falls back to index 0, and the previous position and position 0 are rebound.
        if (newIndex == NO_SELECTION) {
            notifyItemChanged(selectedIndex);
            selectedIndex = DEFAULT_INDEX;
            notifyItemChanged(DEFAULT_INDEX);
            return;
        }

        // Reselecting the current pack does nothing.
        if (selectedIndex == newIndex) {
            return;
        }

        final int previousIndex = selectedIndex;
        selectedIndex = newIndex;

        // Example: when selection moves from 2 to 4, rows 2 and 4 are rebound.
        notifyItemChanged(previousIndex);
        notifyItemChanged(selectedIndex);
    }

    /**
     * It is used for adding new stickerPack list.
     *
     * @param newStickerPackList new stickerPack list
     */
    public void setStickerPackList(@NonNull final List<StickerPack> newStickerPackList) {
        // First list: adopted as is and announced as an insert of all rows; selectedIndex keeps
        // its current value.
        if (stickerPackList.isEmpty()) {
            stickerPackList = newStickerPackList;
            notifyItemRangeInserted(0, newStickerPackList.size());
        } else {
            // Requires selectedIndex to be within the current list.
            final StickerPack selectedStickerPack = stickerPackList.get(selectedIndex);

            final int newIndex = indexOfStickerPack(selectedStickerPack, newStickerPackList);
            // If the selected pack is missing from the new list, the listener's onSettings runs
            // and selection falls back to 0.
            if (newIndex == NO_SELECTION) {
                stickerPackListener.onSettings();
            }
            selectedIndex = newIndex == NO_SELECTION ? DEFAULT_INDEX : newIndex;
            // The diff is computed before the swap, and the list is replaced before dispatch so
            // rebinds read the new data. The selected row is then rebound because its highlight
            // can move without its content changing.
            final DiffUtil.DiffResult diffResult = StickerDiffUtils.stickerPackDiff(newStickerPackList, stickerPackList);
            stickerPackList = newStickerPackList;
            diffResult.dispatchUpdatesTo(this);
            notifyItemChanged(selectedIndex);
        }
    }

    /**
     * Only stores the flag; getItemCount and getItemViewType read it on the next notify or layout
     * pass.
     */
    public void setSettingIconVisible(boolean visibleSettingIcon) {
        settingIconVisible = visibleSettingIcon;
    }

    public static class StickerPackViewHolder extends RecyclerView.ViewHolder {
        public final StickerPackItemBinding binding;

        public StickerPackViewHolder(StickerPackItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public final StickerPackFooterItemBinding binding;

        public FooterViewHolder(StickerPackFooterItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
