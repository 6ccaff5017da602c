/*
 * Stands in for the media3 HLS module (androidx.media3:media3-exoplayer-hls), which is not served:
 * the metadata entry a variant's format carries, listing the bitrate of each variant/group pairing.
 */
package androidx.media3.exoplayer.hls;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Nullable;
import androidx.media3.common.Metadata;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unlike media3's class, neither this entry nor VariantInfo overrides equals or hashCode here, so
 * two entries with the same groups and bitrates compare unequal unless they are the same object.
 */
public final class HlsTrackMetadataEntry implements Metadata.Entry {

    public static final class VariantInfo {
        public final int averageBitrate;
        public final int peakBitrate;
        @Nullable public final String videoGroupId;
        @Nullable public final String audioGroupId;
        @Nullable public final String subtitleGroupId;
        @Nullable public final String captionGroupId;

        public VariantInfo(int averageBitrate, int peakBitrate, @Nullable String videoGroupId,
                @Nullable String audioGroupId, @Nullable String subtitleGroupId,
                @Nullable String captionGroupId) {
            this.averageBitrate = averageBitrate;
            this.peakBitrate = peakBitrate;
            this.videoGroupId = videoGroupId;
            this.audioGroupId = audioGroupId;
            this.subtitleGroupId = subtitleGroupId;
            this.captionGroupId = captionGroupId;
        }
    }

    @Nullable public final String groupId;
    @Nullable public final String name;
    public final List<VariantInfo> variantInfos;

    public HlsTrackMetadataEntry(@Nullable String groupId, @Nullable String name,
            List<VariantInfo> variantInfos) {
        this.groupId = groupId;
        this.name = name;
        this.variantInfos = Collections.unmodifiableList(variantInfos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(name);
        dest.writeInt(variantInfos.size());
        for (VariantInfo info : variantInfos) {
            dest.writeInt(info.averageBitrate);
            dest.writeInt(info.peakBitrate);
            dest.writeString(info.videoGroupId);
            dest.writeString(info.audioGroupId);
            dest.writeString(info.subtitleGroupId);
            dest.writeString(info.captionGroupId);
        }
    }

    public static final Parcelable.Creator<HlsTrackMetadataEntry> CREATOR =
            new Parcelable.Creator<HlsTrackMetadataEntry>() {
                @Override
                public HlsTrackMetadataEntry createFromParcel(Parcel in) {
                    String groupId = in.readString();
                    String name = in.readString();
                    int count = in.readInt();
                    List<VariantInfo> infos = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        infos.add(new VariantInfo(in.readInt(), in.readInt(), in.readString(),
                                in.readString(), in.readString(), in.readString()));
                    }
                    return new HlsTrackMetadataEntry(groupId, name, infos);
                }

                @Override
                public HlsTrackMetadataEntry[] newArray(int size) {
                    return new HlsTrackMetadataEntry[size];
                }
            };
}
