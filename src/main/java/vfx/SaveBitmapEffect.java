/*
 * Captures a render target to a JPEG file when update runs. update draws the texture vertically
 * flipped into a temporary target through a TransformEffect, reads RGBA pixels back into a bitmap
 * and hands it to saveBitmap. saveBitmap writes directory/fileName.jpg, sends a media-scan
 * broadcast and reports the file, or null on any failure, to the listener. release and pause2 drop
 * every held reference.
 */
package vfx;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import app.vfx.render.RenderTarget2;

import com.navercorp.android.vfx.lib.RenderEngine2;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

import filters.TransformEffect;

import options.CaptureOptions;

public class SaveBitmapEffect extends VfxEffect {

    public Context context;
    public String directory;
    public String fileName;

    public CaptureOptions listener;


    public SaveBitmapEffect(RenderEngine2 renderEngine, Context context, RenderTarget2 texture, String directory, String fileName, CaptureOptions listener, boolean cachedTarget) {
        this(renderEngine, context, texture, directory, fileName, listener, cachedTarget, false);
    }

    public SaveBitmapEffect(RenderEngine2 renderEngine, Context context, RenderTarget2 texture, String directory, String fileName, CaptureOptions listener, boolean cachedTarget, boolean resetTexture) {
        super(renderEngine, texture, cachedTarget, resetTexture);

        this.context = context;
        this.directory = directory;
        this.fileName = fileName;

        this.listener = listener;
    }

    @Override
    public void init() {
        // do nothing.
    }

    @Override
    public void update() {
        // With no usable texture the listener is still notified, with null, and nothing is
        // written.
        if ((texture == null) || (texture.isReady() == false)) {
            if (listener != null) {
                listener.onComplete(null);
            }
            return;
        }

        /*
         * 대상 텍스처를 이전 방향으로 복원한 후 비트맵으로 변환하여 파일로 저장한다.
         */

        // flip target texture
        RenderTarget2 flipped = new RenderTarget2();
        flipped.initBlank(filter, texture.getWidth(), texture.getHeight());

        float[] originMatrix = texture.getTexCoordMatrix();
        // The original coordinate matrix is saved so it can be put back once the flipped copy is
        // drawn; without that, later users of the texture would sample it flipped.
        texture.setTexCoordMatrix(RenderTarget2.flipYMatrix);

        TransformEffect flipFilter = new TransformEffect();
        flipFilter.attachContext(filter);
        flipFilter.drawSingleSimple(flipped, texture, flipped.getBounds());

        flipFilter.release();
        texture.setTexCoordMatrix(originMatrix);


        // Four bytes per pixel to match ARGB_8888, e.g. 1920x1080 needs 8,294,400 bytes.
        ByteBuffer pixelBuffer = ByteBuffer.allocateDirect(texture.getWidth() * texture.getHeight() * 4);
        flipped.readPixels(pixelBuffer);

        Bitmap textureBitmap = Bitmap.createBitmap(texture.getWidth(), texture.getHeight(), Bitmap.Config.ARGB_8888);
        textureBitmap.copyPixelsFromBuffer(pixelBuffer);

        // Runs synchronously, so the bitmap is fully compressed before it is recycled below.
        saveBitmap(context, textureBitmap, directory, fileName, listener);

        flipped.release();
        textureBitmap.recycle();
    }

    @Override
    public void draw() {

    }

    @Override
    public void resize() {

    }

    @Override
    public void release() {
        context = null;
        directory = null;
        fileName = null;
        listener = null;
        texture = null;
    }

    @Override
    public void pause2() {
        context = null;
        directory = null;
        fileName = null;
        listener = null;
        texture = null;
    }

    @Override
    public void resume2() {
        // Delegates to release, which clears the same references as pause2.
        release();
    }

    public void saveBitmap(Context context, Bitmap textureBitmap, String directory, String fileName, CaptureOptions listener) {
        try {
            File path = new File(directory);
            // If the directory cannot be created, opening the stream throws and the catch block
            // reports null.
            if (!path.exists() || !path.isDirectory()) {
                path.mkdirs();
            }

            // For example directory "dir" and fileName "shot" give "dir/shot.jpg".
            String filePath = directory + "/" + fileName + ".jpg";

            FileOutputStream saveVideoFileStream = new FileOutputStream(filePath);
            // JPEG at quality 100.
            textureBitmap.compress(Bitmap.CompressFormat.JPEG, 100, saveVideoFileStream);

            saveVideoFileStream.close();

            File captureFile = new File(filePath);
            // The media scanner is asked to index the new file before the listener hears of it.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(captureFile)));

            if (listener != null) {
                listener.onComplete(captureFile);
            }
        } catch (Exception e) {
            // Errors are printed and the listener is notified with null.
            e.printStackTrace();
            if (listener != null) {
                listener.onComplete(null);
            }
        }
    }
}
