/*
 * Computes RecyclerView DiffUtil results between old and new lists of stickers or sticker packs.
 * Stickers count as the same item when their sticker codes are equal, and as unchanged when both
 * code and image URL are equal. Packs are matched by key and compared with equals. Both lists are
 * read by index while calculateDiff runs, so they must not change during the call.
 */
package util;

import androidx.recyclerview.widget.DiffUtil;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Objects;

import sticker.naver.com.nsticker.network.model.Sticker;
import sticker.naver.com.nsticker.network.model.StickerPack;

public class StickerDiffUtils {

  @NonNull
  public static DiffUtil.DiffResult stickerDiff(final List<Sticker> newList,
      final List<Sticker> oldList) {
    // The single-argument calculateDiff also detects moves, so a sticker code found at a new index
    // is reported as a move rather than a removal plus an insertion.
    return DiffUtil.calculateDiff(new DiffUtil.Callback() {
      @Override
      public boolean areItemsTheSame(final int oldItemPosition, final int newItemPosition) {
        return Objects.equals(oldList.get(oldItemPosition).getStickerCode(),
            newList.get(newItemPosition).getStickerCode());
      }

      @Override
      public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Sticker newSticker = newList.get(newItemPosition);
        Sticker oldSticker = oldList.get(oldItemPosition);
        // For example, two stickers with the same code but different image URLs count as the same
        // item whose contents changed, so that row is rebound instead of replaced.
        return Objects.equals(newSticker.getStickerCode(),
            oldSticker.getStickerCode()) && Objects.equals(
            newSticker.getImageUrl(), oldSticker.getImageUrl());

      }

      @Override
      public int getNewListSize() {
        return newList.size();
      }

      @Override
      public int getOldListSize() {
        return oldList.size();
      }
    });
  }

  public static DiffUtil.DiffResult stickerPackDiff(final List<StickerPack> newList,
      final List<StickerPack> oldList) {
    return DiffUtil.calculateDiff(new DiffUtil.Callback() {
      @Override
      public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return Objects.equals(oldList.get(oldItemPosition).getKey(),
            newList.get(newItemPosition).getKey());
      }

      @Override
      public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Whether a pack with a matching key needs rebinding depends entirely on
        // StickerPack.equals.
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
      }

      @Override
      public int getNewListSize() {
        return newList.size();
      }

      @Override
      public int getOldListSize() {
        return oldList.size();
      }
    });
  }
}
