package com.navercorp.vtech.vodsdk.renderengine;

import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * 애니메이션을 하나의 타일 형태 이미지로 처리한다.
 *
 * @see Sprite
 * @see SpriteAnimator
 * @see RenderEngine
 */
public class TiledSprite extends Sprite {

    private static final String TAG = "TiledSprite";

    private Texture texture;
    private Rectangle[] rectangles;
    private float[] texCoords;

    private TiledSprite() {

    }

    /**
     * Texture 객체와, tile option 값을 이용해 TiledSprite 객체를 생성한다.
     *
     * @param texture      애니메이션 하나로 제작된 texture 객체.
     * @param columns      tiled Texture 에서의 가로 타일 수.
     * @param rows         tiled Texture 에서의 세로 타일 수.
     * @param frameCount   애니메이션 프레임 수.
     * @return TiledSprite 를 반환한다.
     */
    @Nullable
    public static Sprite createByDimension(final Texture texture, int columns, int rows, int frameCount) {
        // The frame size is the texture size divided by the tile count, e.g. 1024 wide with 4
        // columns gives 256.
        return createBySize(texture,
                (float) texture.getWidth() / columns,
                (float) texture.getHeight() / rows,
                frameCount, 0);
    }

    /**
     * Texture 객체와, frame 크기를 지정하여 TiledSprite 객체를 생성한다.
     *
     * @param texture texture 객체.
     * @param width   애니메이션 frame width.
     * @param height  애니메이션 frame height.
     * @return TiledSprite 를 반환한다.
     */
    @Nullable
    public static Sprite createBySize(final Texture texture, float width, float height) {
        return createBySize(texture, width, height,
                (int) (texture.getWidth() / width) * (int) (texture.getHeight() / height), 0);
    }

    /**
     * Texture 이미지 파일과 option 값을 이용해 TiledSprite 객체를 생성한다.
     *
     * @param filePathUri texture 이미지 파일.
     * @param columns     tiled Texture 에서의 가로 타일 수.
     * @param rows        tiled Texture 에서의 세로 타일 수.
     * @param frameCount  애니메이션 프레임 수.
     * @return TiledSprite 를 반환한다.
     */
    @Nullable
    public static Sprite createFromFileUri(Uri filePathUri, int columns, int rows, int frameCount) {
        return createFromFileUri(filePathUri, columns, rows, frameCount, 0);
    }

    /**
     * Recomputes into the arrays allocated at creation, which are sized for the frame count at
     * that time. The count must not grow past it.
     */
    public void updateLayout() {
        computeRectangles(
                texture.getWidth(), texture.getHeight(),
                getWidth(), getHeight(),
                getFrameCount(), rectangles);
        computeTexCoords(
                texture.getWidth(), texture.getHeight(),
                getFrameCount(), rectangles, texCoords);
    }

    /**
     * 인자로 넘어온 frame 인덱스로 frame texcoord 를 구해 outTexcoords 에 저장한다.
     *
     * @param frameIndex   현재 animation index.
     * @param outTexcoords 현재 texture 에 대해서 처리할 화면에 따른 texture coordinate 값.
     * @return TiledSprite 의 Texture 를 반환한다.
     * @see #getFrameTexCoords(int, float[])
     */
    @Override
    public Texture getTexture(int frameIndex, @NonNull float[] outTexcoords) {
        getFrameTexCoords(frameIndex, outTexcoords);
        return texture;
    }

    /**
     * Sprite 의 Type 을 구해야 할 경우 사용하는 함수.
     *
     * @return TiledSprite 객체의 Type 을 반환한다.
     */
    @Override
    public Sprite.Type getType() {
        return Sprite.Type.TILED;
    }

    /**
     * TiledSprite 객체의 하위 객체를 release 한다.
     * 참조되는 Texture 객체가 release() 된다.
     */
    @Override
    public void release() {
        // The texture reference is kept, but its handle becomes 0 after this.
        if (texture != null) {
            texture.release();
        }
    }

    /**
     * 파일에 해당하는 URI 로 이미지를 불러와 texture 객체를 생성하고, 애니메이션 valid check 를 거쳐
     * TiledSprite 객체를 생성한다.
     *
     * @param filePathUri 해당 이미지의 파일 URI.
     * @param columns     tiled Texture 에서의 가로 타일 수.
     * @param rows        tiled Texture 에서의 세로 타일 수.
     * @param frameCount  애니메이션 프레임 수.
     * @param flipFlags   뒤집기 플래그.
     * @return TiledSprite 를 반환한다.
     */
    @Nullable
    public static Sprite createFromFileUri(Uri filePathUri, int columns, int rows, int frameCount, int flipFlags) {
        Texture texture;

        try {
            // Texture.create throws IOException when the image cannot be decoded. The failure is
            // logged and null is returned.
            texture = Texture.create(filePathUri);
        } catch (IOException error) {
            Log.e(TAG, "Fail to create texture from " + filePathUri);
            return null;
        }

        Sprite sprite = createByDimension(texture, columns, rows, frameCount, flipFlags);
        if (sprite == null) {
            texture.release();
        }
        return sprite;
    }

    /**
     * TiledSprite 에서 한 화면에 보일 애니메이션 프레임에 대해 영역을 계산한다.
     * texture 이미지의 프레임을 화면에 그리기 위함이다.
     *
     * @param textureWidth  texture 이미지의 가로 길이.
     * @param textureHeight texture 이미지의 세로 길이.
     * @param frameWidth    한 프레임에 해당하는 가로 길이.
     * @param frameHeight   한 프레임에 해당하는 세로 길이.
     * @param frameCount    애니메이션 프레임 수.
     * @param rectangles    한 프레임에 해당하는 영역의 값을 저장하기 위한 rectangle 배열.
     * @see #computeTexCoords
     */
    private void computeRectangles(int textureWidth, int textureHeight,
                                   float frameWidth, float frameHeight,
                                   int frameCount, Rectangle[] rectangles) {
        int columns = (int) (textureWidth / frameWidth);
        int rows = (int) (textureHeight / frameHeight);

        for (int row = 0, i = 0; row < rows; ++row) {
            int y = (int) (row * frameHeight);

            for (int col = 0; col < columns; ++col) {
                int x = (int) (col * frameWidth);
                // Frames are laid out row by row from the top-left, and x and y are cut down to
                // whole pixels. For example, a frame width of 85.4 puts column 2 at x = 170.
                rectangles[row * columns + col] = new Rectangle(x, y, frameWidth, frameHeight);

                // Stops once frameCount rectangles exist, so the last row may be only partly used.
                // frameCount must not exceed columns * rows, or later entries stay null.
                if (++i == frameCount) {
                    return;
                }
            }
        }
    }

    /**
     * TiledSprite 에서 한 화면에 보일 애니메이션 프레임에 대해 GL coordinate 를 구한다.
     *
     * @param textureWidth  texture 이미지의 가로 길이.
     * @param textureHeight texture 이미지의 세로 길이.
     * @param frameCount    애니메이션 프레임 수.
     * @param rectangles    한 프레임에 해당하는 영역의 값을 저장하기 위한 rectangle 배열.
     * @param texCoords     영역의 GL coordinate 을 저장하기 위한 float 배열.
     * @see #computeRectangles
     */
    private void computeTexCoords(int textureWidth, int textureHeight,
                                  int frameCount, Rectangle[] rectangles,
                                  float[] texCoords) {
        float iw = 1.0f / textureWidth;
        float ih = 1.0f / textureHeight;

        for (int i = 0, offset = 0; i < frameCount; ++i, offset += 4) {
            Rectangle rect = rectangles[i];
            texCoords[offset] = rect.x * iw;
            // Each frame takes four floats: left u, top v, right u, bottom v. v is measured from
            // the bottom, so a 512-high texture with a rectangle at y 128 and height 128 gives v
            // values of 0.75 and 0.5.
            texCoords[offset + 1] = 1.0f - rect.y * ih;
            texCoords[offset + 2] = texCoords[offset] + rect.width * iw;
            texCoords[offset + 3] = texCoords[offset + 1] - rect.height * ih;
        }
    }

    /**
     * Texture 객체와, tile option 값을 이용해 TiledSprite 객체를 생성한다.
     *
     * @param texture      애니메이션 하나로 제작된 texture 객체.
     * @param columns      tiled Texture 에서의 가로 타일 수.
     * @param rows         tiled Texture 에서의 세로 타일 수.
     * @param frameCount   애니메이션 프레임 수.
     * @param flipFlags    뒤집기 플래그.
     * @return TiledSprite 를 반환한다.
     */
    @Nullable
    public static Sprite createByDimension(final Texture texture, int columns, int rows, int frameCount, int flipFlags) {
        return createBySize(texture,
                (float) texture.getWidth() / columns,
                (float) texture.getHeight() / rows,
                frameCount, flipFlags);
    }

    /**
     * Texture 객체와, frame 크기를 지정하여 TiledSprite 객체를 생성한다.
     *
     * @param texture     texture 객체.
     * @param width       애니메이션 frame width.
     * @param height      애니메이션 frame height.
     * @param frameCount  애니메이션 frame count.
     * @param flipFlags   뒤집기 플래그.
     * @return TiledSprite 를 반환한다.
     */
    @Nullable
    public static Sprite createBySize(final Texture texture, float width, float height, int frameCount, int flipFlags) {
        // An invalid size or frame count yields null rather than an exception, matching the
        // Nullable2 result.
        if (width <= 0 || height <= 0) {
            Log.e(TAG, "width <= 0 || height <= 0");
            return null;
        }

        if (frameCount <= 0) {
            Log.e(TAG, "frameCount <= 0");
            return null;
        }

        TiledSprite sprite = new TiledSprite();
        sprite.texture = texture;
        sprite.setWidth(width);
        sprite.setHeight(height);
        sprite.setFrameCount(frameCount);
        sprite.setFlipFlags(flipFlags);

        // The arrays must exist before updateLayout fills them. Each frame needs one rectangle and
        // four texture coordinates.
        sprite.rectangles = new Rectangle[frameCount];
        sprite.texCoords = new float[frameCount * 4];

        sprite.updateLayout();

        return sprite;
    }

    /**
     * 파일에 해당하는 URI 로 이미지를 불러와 texture 객체를 생성하고, 애니메이션 valid check 를 거쳐
     * TiledSprite 객체를 생성한다.
     *
     * @param filePathUri 해당 이미지의 파일 URI.
     * @param columns     tiled Texture 에서의 가로 타일 수.
     * @param rows        tiled Texture 에서의 세로 타일 수.
     * @return TiledSprite 를 반환한다.
     */
    @Nullable
    public static Sprite createFromFileUri(Uri filePathUri, int columns, int rows) {
        // Every tile is used as a frame.
        return createFromFileUri(filePathUri, columns, rows, columns * rows, 0);
    }

    /**
     * Texture 객체와, tile option 값을 이용해 TiledSprite 객체를 생성한다.
     *
     * @param texture 애니메이션 하나로 제작된 texture 객체.
     * @param columns tiled Texture 에서의 가로 타일 수.
     * @param rows    tiled Texture 에서의 세로 타일 수.
     * @return TiledSprite 를 반환한다.
     */
    @Nullable
    public static Sprite createByDimension(final Texture texture, int columns, int rows) {
        return createBySize(texture,
                (float) texture.getWidth() / columns,
                (float) texture.getHeight() / rows,
                columns * rows, 0);
    }

    /**
     * 인자로 넘어온 frame 인덱스의 frame texcoord 를 뒤집기 플래그에 맞춰 outTexcoords 에 저장한다.
     *
     * @param frameIndex   현재 animation index.
     * @param outTexcoords 현재 texture 에 대해서 처리할 화면에 따른 texture coordinate 값.
     * @see #getTexture(int, float[])
     */
    private void getFrameTexCoords(int frameIndex, float[] outTexcoords) {
        // Only the upper bound is checked; frameIndex must also be 0 or more.
        if (frameIndex >= getFrameCount()) {
            throw new IllegalArgumentException("frameIndex >= frameCount");
        }

        float[] tc = texCoords;
        int offset = frameIndex * 4;

        float x1 = tc[offset];
        float x2 = tc[offset + 2];
        float y1 = tc[offset + 1];
        float y2 = tc[offset + 3];

        // flag 2: 가로 뒤집기
        if (hasFlag(getFlipFlags(), 2)) {
            float tmp = x1;
            x1 = x2;
            x2 = tmp;
        }

        // flag 1: 세로 뒤집기
        if (hasFlag(getFlipFlags(), 1)) {
            float tmp = y1;
            y1 = y2;
            y2 = tmp;
        }

        // Writes four (u, v) corners, in the order (left, bottom), (right, bottom), (left, top),
        // (right, top) for an unflipped frame.
        outTexcoords[0] = x1;
        outTexcoords[1] = y2;
        outTexcoords[2] = x2;
        outTexcoords[3] = y2;
        outTexcoords[4] = x1;
        outTexcoords[5] = y1;
        outTexcoords[6] = x2;
        outTexcoords[7] = y1;
    }
}
