/*
 * Places the Vorbis comment type in the vorbis metadata package by extending the FLAC-package
 * class. Both constructors forward to the superclass.
 */
package androidx.media3.extractor.metadata.vorbis;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public final class VorbisComment extends androidx.media3.extractor.metadata.flac.VorbisComment {

  /**
   * Rebuilds entries from a Parcel through the Parcel constructor, so unparcelled objects come
   * back as this subclass rather than the parent type.
   */
  public static final Parcelable.Creator<VorbisComment> CREATOR =
      new Parcelable.Creator<VorbisComment>() {
        @Override
        public VorbisComment createFromParcel(Parcel in) {
          return new VorbisComment(in);
        }

        @Override
        public VorbisComment[] newArray(int size) {
          return new VorbisComment[size];
        }
      };

  public VorbisComment(String key, String value) {
    super(key, value);
  }

  public VorbisComment(Parcel in) {
    super(in);
  }
}
