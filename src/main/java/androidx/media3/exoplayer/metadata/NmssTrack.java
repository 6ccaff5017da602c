package androidx.media3.exoplayer.metadata;

import android.os.Parcel;
import androidx.media3.common.Metadata;

/**
 * The track that a multi-track live stream switches to, from its "com.navercorp.nmss.track" PRIV
 * frame: the track id, the frame's presentation time from the stream start and its "pts-offset".
 */
public final class NmssTrack implements Metadata.Entry {
    public final String trackId;
    public final long presentationTimeUs;
    public final long ptsOffset;

    public NmssTrack(String trackId, long presentationTimeUs, long ptsOffset) {
        this.trackId = trackId;
        this.presentationTimeUs = presentationTimeUs;
        this.ptsOffset = ptsOffset;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(trackId);
        dest.writeLong(presentationTimeUs);
        dest.writeLong(ptsOffset);
    }

    @Override
    public String toString() {
        return "NmssTrack: trackId=" + trackId + ", presentationTimeUs=" + presentationTimeUs + ", ptsOffset=" + ptsOffset;
    }
}
