/*
 * Holds an immutable pair of image and video counts with value equality. Lombok's fluent getters
 * image() and video() return the same values as getImageCount and getVideoCount. copy always
 * builds a new instance. copyWithDefaults uses a bit mask to choose, per field, between the
 * existing count and a new one.
 */
package app.media2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lombok.Getter;
import lombok.experimental.Accessors;

public final class MediaCount {

    @Getter
    @Accessors(fluent = true)
    public final int image;

    @Getter
    @Accessors(fluent = true)
    public final int video;

    public MediaCount(final int image, final int video) {
        this.image = image;
        this.video = video;
    }

    // bit 1 keeps the current image count, bit 2 keeps the current video count
    public static MediaCount copyWithDefaults(MediaCount mediaCount, int image, int video, int mask, Object unused) {
        // Bit 1 keeps the image count and bit 2 keeps the video count. For example, with (3, 4),
        // image 9, video 7 and mask 1, the result is (3, 7). Mask 3 keeps both values and gives
        // (3, 4).
        return mediaCount.copy((mask & 1) != 0 ? mediaCount.image : image, (mask & 2) != 0 ? mediaCount.video : video);
    }

    @NonNull
    public MediaCount copy(int image, int video) {
        return new MediaCount(image, video);
    }

    public int getImageCount() {
        return image;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaCount)) {
            return false;
        }
        MediaCount other = (MediaCount) o;
        // Two counts are equal only when both image and video match.
        if (image != other.image) {
            return false;
        }
        return video == other.video;
    }

    public int getVideoCount() {
        return video;
    }

    @Override
    public int hashCode() {
        // The hash combines both fields, so equal counts always hash alike. For (3, 4) it is 3 *
        // 31 + 4 = 97.
        return Integer.hashCode(image) * 31 + Integer.hashCode(video);
    }

    @Override
    @NonNull
    public String toString() {
        return "MediaCount(image=" + image + ", video=" + video + ")";
    }
}
