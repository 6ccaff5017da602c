/*
 * Reads the frame texture back from the GPU and writes it out as a JPEG. update draws frame into a
 * temporary framebuffer with the FLIP_Y matrix, reads its RGBA pixels into a direct buffer and
 * copies them into an ARGB_8888 bitmap. It then passes the bitmap to saveBitmap. saveBitmap writes
 * fileName plus ".jpg" under outputDir, broadcasts a media-scanner request and notifies the
 * listener. draw only clears the references, so a save happens only if update runs while frame is
 * still set.
 */
package app.gl2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import app.effects.EffectPipeline;
import app.render.filter.FilterNode;

import com.navercorp.android.vgx.lib.filter.TransformFilter;
import com.navercorp.vtech.filemanager.PrismFileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ImageSaver extends FilterNode {
    public Context context;
    public String fileName;
    public Uri outputDir;
    private OnSaveListener onSaveListener;

    public ImageSaver(EffectPipeline effectPipeline, Context context, Sprite2 sprite2, Uri imageDir, String fileName, OnSaveListener onSaveListener, boolean flag) {
        // Delegates with true as the last constructor argument.
        this(effectPipeline, context, sprite2, imageDir, fileName, onSaveListener, flag, true);
    }

    public ImageSaver(EffectPipeline effectPipeline, Context context, Sprite2 sprite2, Uri imageDir, String fileName, OnSaveListener onSaveListener, boolean flag, boolean extraFlag) {
        super(effectPipeline, sprite2, flag, extraFlag);
        this.context = context;
        this.outputDir = imageDir;
        this.fileName = fileName;
        this.onSaveListener = onSaveListener;
    }

    @Override
    public void init() {
    }

    @Override
    public void draw() {
        release();
    }

    //save
    @Override
    public void update() {
        // Does nothing when frame is null or invalid, which includes any call after draw or
        // release.
        if (this.frame != null && this.frame.isValid()) {
            Sprite2 tmpSprite = new Sprite2();
            tmpSprite.initFramebuffer(
                    this.glContext,
                    this.frame.getTextureWidth(),
                    this.frame.getTextureHeight()
            );

            float[] modelMatrix = this.frame.getModelMatrix();
            // frame's model matrix is replaced by FLIP_Y just for this draw, so the rows read back
            // by readPixels come out in the bitmap's top-to-bottom order. It is restored
            // afterwards.
            this.frame.setModelMatrix(Sprite2.FLIP_Y);

            TransformFilter transformFilter = new TransformFilter();
            transformFilter.create(glContext);
            transformFilter.drawFrame(tmpSprite, this.frame, tmpSprite.getBounds());
            transformFilter.release();

            this.frame.setModelMatrix(modelMatrix);

            // Four bytes per pixel, so a 1080x1920 frame needs 1080*1920*4 = 8,294,400 bytes,
            // which matches the ARGB_8888 bitmap's byte count.
            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(
                    this.frame.getTextureWidth() * this.frame.getTextureHeight() * 4
            );
            tmpSprite.readPixels(byteBuffer);

            Bitmap bitmap = Bitmap.createBitmap(
                    this.frame.getTextureWidth(),
                    this.frame.getTextureHeight(),
                    Bitmap.Config.ARGB_8888
            );
            bitmap.copyPixelsFromBuffer(byteBuffer);

            // A failed write is only logged. tmpSprite and bitmap are released either way. The
            // listener given to the constructor is passed on.
            try {
                saveBitmap(this.context, bitmap, this.fileName, this.onSaveListener);
            } catch (IOException exception) {
                exception.printStackTrace();
            } finally {
                tmpSprite.release();
                bitmap.recycle();
            }
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void release() {
        // Drops references only; no GL objects or bitmaps are freed here.
        this.context = null;
        this.outputDir = null;
        this.fileName = null;
        this.frame = null;
    }

    public void saveBitmap(
            final Context context,
            final Bitmap bitmap,
            final String fileName,
            final OnSaveListener onSaveListener
    ) throws IOException {

        // With outputDir D and fileName "img", the target Uri is D, File.separator, then
        // "img.jpg".
        String fullName = fileName + ".jpg";
        String s = outputDir.toString()+ File.separator+fullName;
        final Uri fileUri = Uri.parse(s);

        // The cast requires the file manager to return a FileOutputStream. try-with-resources
        // closes the stream even when compress throws.
        try (
                FileOutputStream os = (FileOutputStream)PrismFileManager.openOutputStream(fileUri);
        ) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        }


        // Reached only when writing and closing succeeded. An IOException skips both the
        // media-scanner broadcast and the listener.
        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", fileUri));
        if (onSaveListener != null) {
            onSaveListener.onSaved(fileUri);
        }
    }
}
