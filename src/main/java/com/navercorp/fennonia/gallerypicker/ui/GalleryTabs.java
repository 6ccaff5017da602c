/*
 * Builds the picker's top media tabs (all media, images, videos) as PickerBucket.Master values,
 * either bare or filled with counts and thumbnails taken from a list of Bucket. DefaultGalleryTabs
 * keeps three base tabs with a null thumbnail and count 0, and hands both list methods to
 * GalleryTabsDefaults. The helpers read the tabs back through the getters, so an implementation
 * that overrides a getter changes what both lists contain. For BOTH the lists run all, images,
 * videos; for IMAGE or VIDEO they hold one tab.
 */
package com.navercorp.fennonia.gallerypicker.ui;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import app.media2.Bucket;

import com.navercorp.android.fennonia.commons.CommonResources;
import com.navercorp.fennonia.gallerypicker.loader.model.MediaType;
import com.navercorp.fennonia.gallerypicker.ui.model.PickerBucket;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

public interface GalleryTabs {

    /**
     * The default helpers keep this tab's name and media type and change only its thumbnail and
     * count.
     */
    @NonNull
    PickerBucket.Master getAllTab();

    @NonNull
    PickerBucket.Master getVideoTab();

    @NonNull
    PickerBucket.Master getImageTab();

    /**
     * 이미지/동영상 Bucket 리스트를 받아 Master(상단 탭) 리스트로 변환한다.
     *
     * <p>기본 구현은 Bucket 리스트의 개수와 썸네일을 집계하여
     * "All/Images/Videos" 중 {@code mediaType}에 해당하는 Master만 생성한다.</p>
     *
     * @param mediaType 요청된 미디어 타입
     * @param buckets Bucket 원본 리스트
     * @return 생성된 Master 리스트
     */
    @NonNull
    List<PickerBucket.Master> buildTabs(@NonNull MediaType mediaType, @NonNull List<Bucket> buckets);

    /**
     * Unlike buildTabs, this needs no bucket data: the default returns the base tabs unchanged, so
     * thumbnails stay null and counts stay 0.
     */
    @NonNull
    List<PickerBucket.Master> getTabsFor(@NonNull MediaType mediaType);

    @StabilityInferred(parameters = 1)
    final class DefaultGalleryTabs implements GalleryTabs {

        public static final int $stable = 0;

        /**
         * Base values only: buildTabs returns copies made by filled, so the counts and thumbnails
         * here stay as declared.
         */
        @NonNull
        public final PickerBucket.Master all  = new PickerBucket.Master(
                CommonResources.string.gp_text_gnb_all_media,
                null,
                0,
                MediaType.BOTH
        );
        @NonNull
        public final PickerBucket.Master video  = new PickerBucket.Master(
                CommonResources.string.gp_common_videos,
                null,
                0,
                MediaType.VIDEO
        );
        @NonNull
        public final PickerBucket.Master image  = new PickerBucket.Master(
                CommonResources.string.gp_text_gnb_all_images,
                null,
                0,
                MediaType.IMAGE
        );

        @Override
        public @NonNull PickerBucket.Master getAllTab() {
            return all;
        }

        @Override
        public @NonNull PickerBucket.Master getVideoTab() {
            return video;
        }

        @Override
        public @NonNull PickerBucket.Master getImageTab() {
            return image;
        }

        @Override
        public @NonNull List<PickerBucket.Master> buildTabs(@NonNull MediaType mediaType, @NonNull List<Bucket> buckets) {
            // Passes this as self, so the helper reads the tabs through this object's getters.
            return GalleryTabsDefaults.defaultBuildTabs(this, mediaType, buckets);
        }

        @Override
        public @NonNull List<PickerBucket.Master> getTabsFor(@NonNull MediaType mediaType) {
            return GalleryTabsDefaults.defaultTabsFor(this, mediaType);
        }
    }

    final class GalleryTabsDefaults {

        @NonNull
        public static List<PickerBucket.Master> defaultTabsFor(@NonNull GalleryTabs self, @NonNull MediaType type) {
            // Every listed MediaType case returns; the throw after the switch gives Java a way out
            // of the method and is reached only for a constant not listed.
            switch (type) {
                case IMAGE:
                    return CollectionsKt.listOf(self.getImageTab());
                case VIDEO:
                    return CollectionsKt.listOf(self.getVideoTab());
                case BOTH: {
                    return CollectionsKt.listOf(self.getAllTab(), self.getImageTab(), self.getVideoTab());
                }
            }
            //noinspection DataFlowIssue
            throw new NoWhenBranchMatchedException();
        }

        @NonNull
        public static List<PickerBucket.Master> defaultBuildTabs(@NonNull GalleryTabs self, @NonNull MediaType type, @NonNull List<Bucket> buckets) {
            // --- 카운트 집계 -------------------------------------------------------
            int imagesTotal = 0;
            // Sums over every bucket: with buckets of 3 images/1 video and 2 images/0 videos,
            // imagesTotal is 5 and videosTotal is 1, and an empty list gives 0 for both.
            for (Bucket b : buckets) { imagesTotal += b.getImageCount(); }

            int videosTotal = 0;
            for (Bucket b : buckets) { videosTotal += b.getVideoCount(); }

            // --- 썸네일 소스 선택 (썸네일이 있는 첫 Bucket) ---------------------------------
            String imagesThumb = null;
            // Takes the first bucket in list order whose image thumbnail is non-null and keeps its
            // String.valueOf form; if none has one, the tab's thumbnail stays null.
            for (Bucket b : buckets) {
                if (b.getImageThumbnail() != null) { imagesThumb = String.valueOf(b.getImageThumbnail()); break; }
            }
            String videosThumb = null;
            for (Bucket b : buckets) {
                if (b.getVideoThumb() != null) { videosThumb = String.valueOf(b.getVideoThumb()); break; }
            }
            String allThumbUri = null;
            for (Bucket b : buckets) {
                // The all tab uses the first bucket with either thumbnail and prefers that
                // bucket's image one. If bucket A has only a video thumbnail and a later bucket B
                // has an image one, the all tab shows A's video while the image tab shows B's
                // image.
                if (b.getImageThumbnail() != null || b.getVideoThumb() != null) {
                    allThumbUri = b.getImageThumbnail() != null ? String.valueOf(b.getImageThumbnail()) : String.valueOf(b.getVideoThumb());
                    break;
                }
            }

            switch (type) {
                case IMAGE:
                    return CollectionsKt.listOf(filled(self.getImageTab(), imagesThumb, imagesTotal));
                case VIDEO:
                    return CollectionsKt.listOf(filled(self.getVideoTab(), videosThumb, videosTotal));
                case BOTH:
                    // The all tab's count is imagesTotal + videosTotal, 6 in the example above.
                    return CollectionsKt.listOf(
                            filled(self.getAllTab(), allThumbUri, imagesTotal + videosTotal),
                            filled(self.getImageTab(), imagesThumb, imagesTotal),
                            filled(self.getVideoTab(), videosThumb, videosTotal)
                    );
            }
            throw new NoWhenBranchMatchedException();
        }

        /** The base tab with its name and media type kept; only the thumbnail and the count change. */
        private static PickerBucket.Master filled(PickerBucket.Master tab, String thumb, int count) {
            return tab.copy(tab.getName(), thumb, count, tab.getMediaType());
        }
    }
}
