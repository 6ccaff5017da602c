package com.navercorp.vtech.filtergraph;

import android.util.Size;

import com.navercorp.vtech.vodsdk.renderengine.Texture;

/**
 * A media frame that carries a Texture and its Size rather than a byte buffer.
 */
public abstract class TextureMediaFrame implements MediaFrame {
    /**
     * 타임스탬프를 반환합니다.
     *
     * @return 타임스탬프
     */
    @Override
    public abstract long getTimestamp();

    /**
     * 텍스처 사이즈를 반환합니다.
     *
     * @return 텍스처 사이즈
     */
    public abstract Size getSize();

    /**
     * texture를 반환합니다.
     *
     * @return texture
     */
    public abstract Texture getTexture();
}
