/*
 * Plays a frame sequence as a Sprite, with one texture per frame. Textures come either from a list
 * already in memory or from file URIs that are checked up front and then decoded lazily the first
 * time getTexture asks for a frame. Every call to getTexture also fills in texture coordinates
 * that apply the sprite's flip flags. release() frees the loaded textures, and any later
 * getTexture call throws.
 */
package com.navercorp.vtech.vodsdk.renderengine;

import android.net.Uri;
import android.util.Log;

import com.navercorp.vtech.filemanager.PrismFileManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class SequenceSprite extends Sprite {
    private static final String TAG = SequenceSprite.class.getSimpleName();

    /**
     * Has one slot per frame; a null slot means the URI for that frame has not been loaded yet,
     * and after release the array itself is null.
     */
    private Texture[] textures;
    /**
     * Used only for sprites built from URIs; getTexture looks up entries by frame index.
     */
    private List fileUris;

    private SequenceSprite(){
    }

    /**
     * Writes four (s,t) corner pairs in the order (s0,t0), (s1,t0), (s0,t1), (s1,t1). Each flip
     * swaps the 0 and 1 on its axis. For example, FLIP_VERTICAL produces 0,1, 1,1, 0,0, 1,0.
     */
    private void fillTexCoords(float[] outTexcoords) {
        float s0 = 0f;
        float t0 = 0f;
        float s1 = 1f;
        float t1 = 1f;
        if(hasFlag(getFlipFlags(), Sprite.FLIP_HORIZONTAL)) {
            s0 = 1f;
            s1 = 0f;
        }
        if(hasFlag(getFlipFlags(), Sprite.FLIP_VERTICAL)) {
            t0 = 1f;
            t1 = 0f;
        }
        outTexcoords[0] = s0;
        outTexcoords[1] = t0;
        outTexcoords[2] = s1;
        outTexcoords[3] = t0;
        outTexcoords[4] = s0;
        outTexcoords[5] = t1;
        outTexcoords[6] = s1;
        outTexcoords[7] = t1;
    }

    public static Sprite create(List<Texture> textures) {
        return create(textures, 0);
    }

    /**
     * The textures are copied into an array and the frame count is set to the list size; width and
     * height are not set here.
     */
    public static Sprite create(List<Texture> textures, int flipFlags) {
        SequenceSprite sequenceSprite= new SequenceSprite();

        sequenceSprite.textures = textures.toArray(new Texture[0]);
        sequenceSprite.setFlipFlags(flipFlags);
        sequenceSprite.setFrameCount(textures.size());

        return sequenceSprite;
    }

    @Override
    public Texture getTexture(int frameIndex, @NonNull float[] outTexcoords) {
        if(textures == null) {
            throw new IllegalStateException("Called getTexture() after release");
        }
        if(frameIndex < 0 || frameIndex >= textures.length) {
            throw new IndexOutOfBoundsException("frameIndex < 0 || frameIndex >= mTextures.length");
        }
        if(outTexcoords == null) {
            throw new NullPointerException("outTexcoords == null");
        }
        if(outTexcoords.length != TEX_COORD_SIZE) {
            throw new IllegalArgumentException("outTexcoords.length != 8");
        }

        Texture texture = textures[frameIndex];
        // textures created from uris are loaded lazily on first access
        if(texture == null) {
            Uri uri = (Uri) fileUris.get(frameIndex);
            try {
                texture = Texture.create(uri);
            } catch (IOException e) {
                throw new RuntimeException("Fail to create texture from "+uri);
            }
            // The first texture to load sets the sprite size, but only while both width and height
            // still have their -1 default.
            if(getWidth() < 0 && getHeight() < 0) {
                setWidth(texture.getWidth());
                setHeight(texture.getHeight());
            } else if(getWidth() == texture.getWidth()) {
                if(getHeight() != texture.getHeight()) {
                }
            }
            textures[frameIndex] = texture;
        }

        fillTexCoords(outTexcoords);
        return texture;
    }

    @Override
    public Type getType() {
        return Type.SEQUENCE;
    }

    /**
     * Each loaded texture is released and the array is set to null, so any later getTexture call
     * throws IllegalStateException.
     */
    @Override
    public void release() {
        if(textures != null) {
            for(Texture texture : textures) {
                if(texture != null) {
                    texture.release();
                }
            }
            textures = null;
        }
    }

    @Nullable
    public static Sprite createFromUri(List<Uri> fileUriList) {
        return createFromUri(fileUriList, Sprite.FLIP_VERTICAL);
    }

    /**
     * Returns null when the list is null or empty, or when any file is missing. Only existence is
     * checked here; a decode failure surfaces later, as a RuntimeException from getTexture.
     */
    @Nullable
    public static Sprite createFromUri(List<Uri> fileUriList, int flipFlags) {
        if(fileUriList == null || fileUriList.isEmpty()) {
            Log.e(TAG, "FileList is Empty");
            return null;
        }

        for(Uri fileUri : fileUriList) {
            if(!PrismFileManager.exists(fileUri)) {
                Log.e(TAG, "Not Found File : " + fileUri);
                return null;
            }
        }

        SequenceSprite sequenceSprite = new SequenceSprite();
        sequenceSprite.fileUris = fileUriList;
        sequenceSprite.textures = new Texture[fileUriList.size()];
        Arrays.fill(sequenceSprite.textures, null);
        sequenceSprite.setFlipFlags(flipFlags);
        sequenceSprite.setFrameCount(fileUriList.size());

        return sequenceSprite;
    }
}
