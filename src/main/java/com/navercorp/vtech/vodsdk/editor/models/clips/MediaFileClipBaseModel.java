/*
 * Binds a timeline clip to an existing media file and stores the file URI as a string with a hash
 * of that file's state. Setting the path always recomputes the hash from the URI text and from the
 * last-modified value and length that PrismFileManager reports. A second hash can mix in a clip
 * index.
 */
package com.navercorp.vtech.vodsdk.editor.models.clips;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.net.Uri;

import com.navercorp.vtech.filemanager.PrismFileManager;

import java.io.FileNotFoundException;


public class MediaFileClipBaseModel extends TimelineClipBaseModel {
    @Expose(serialize = false, deserialize = false)
    private final transient String SEPERATOR = "|";

    @Expose
    @SerializedName("MediaPath")
    @com.navercorp.vtech.vodsdk.editor.annotations.Comparable
    private String mMediaPath;
    @Expose
    @SerializedName("MediaFileHash")
    @com.navercorp.vtech.vodsdk.editor.annotations.Comparable
    private String mMediaFileHash;


    public MediaFileClipBaseModel(long startTime, long duration, Uri mediaPathUri) throws FileNotFoundException {
        super(startTime, duration);

        // Rejects a URI that PrismFileManager does not report as existing, before any field is
        // set.
        if (!PrismFileManager.exists(mediaPathUri)) {
            throw new FileNotFoundException("mediaPathUri is not exist");
        }

        setMediaPath(mediaPathUri);
    }

    private void _generateMediaFileHash(Uri mediaFilePathUri) {
        StringBuilder sb = new StringBuilder();

        sb.append(mediaFilePathUri.toString());
        sb.append(SEPERATOR);
        sb.append(PrismFileManager.getLastModified(mediaFilePathUri));
        sb.append(SEPERATOR);
        sb.append(PrismFileManager.getLength(mediaFilePathUri));

        // The hash input has the form uri|lastModified|length, and the long from
        // generateCRC32FromString is kept as its decimal string. Any exception is printed and
        // leaves the previous hash in place.
        try {
            String hash = Long.valueOf(generateCRC32FromString(sb.toString())).toString();

            mMediaFileHash = hash;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hashes "<media hash>|<clipIndex>" the same way. For example, hash "123" and index 2 give the
     * input "123|2".
     */
    public String generateMediaFileWithClipIndexHash(int clipIndex) {
        StringBuilder sb = new StringBuilder();

        sb.append(getMediaFileHash());
        sb.append("|");
        sb.append(clipIndex);

        return Long.valueOf(generateCRC32FromString(sb.toString())).toString();
    }

    public String getMediaFileHash() {
        return mMediaFileHash;
    }

    public Uri getMediaPathUri() {
        return Uri.parse(mMediaPath);
    }

    public void setMediaPath(Uri mediaPathUri) {
        mMediaPath = mediaPathUri.toString();

        _generateMediaFileHash(mediaPathUri);
    }
}
