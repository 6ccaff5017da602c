package gifencoder;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes an animated GIF (GIF89a) frame by frame: start(out), the options, addFrame(bitmap) per
 * frame, finish(). The first frame fixes the picture size; each frame gets its own colour table,
 * learnt from its pixels by {@link NeuQuant} and coded by {@link LzwEncoder}.
 */
public class GifEncoder2 {
    private static final int MAX_PALETTE_SIZE = 7;

    private OutputStream out;
    private boolean started = false;
    private boolean firstFrame = true;

    private int width;
    private int height;

    /** -1: no looping block (plays once); 0: loops for ever. */
    private int repeat = -1;
    /** Frame delay in hundredths of a second. */
    private int delay = 0;
    /** Sampling factor of the quantizer: 1 reads every pixel (best), larger reads fewer. */
    private int sample = 10;
    /** Colour table size as GIF writes it: 2^(paletteSize + 1) colours. */
    private int paletteSize = MAX_PALETTE_SIZE;

    /** Opens the stream: writes the header. False when there is no stream or it fails. */
    public boolean start(OutputStream os) {
        if (os == null) {
            return false;
        }
        out = os;
        firstFrame = true;
        try {
            writeString("GIF89a");
            started = true;
        } catch (IOException e) {
            started = false;
        }
        return started;
    }

    /** Number of plays after the first; 0 loops for ever, a negative value writes no loop block. */
    public void setRepeat(int iter) {
        if (iter >= 0) {
            repeat = iter;
        } else {
            repeat = -1;
        }
    }

    /** Delay of the frames added from now on, in milliseconds. */
    public void setDelay(int ms) {
        delay = Math.round(ms / 10.0f);
    }

    /** Quantizer sampling: 1 is best and slowest; values under 1 count as 1. */
    public void setQuality(int quality) {
        sample = Math.max(1, quality);
    }

    /** Colour table size of 2^(size + 1) colours, size 0..7 (7 gives 256). */
    public void setPaletteSize(int size) {
        paletteSize = Math.max(0, Math.min(MAX_PALETTE_SIZE, size));
    }

    /**
     * Adds one frame. A frame of another size than the first is drawn at the top left of a picture
     * of the first frame's size. False before start, for no bitmap, or when the stream fails.
     */
    public boolean addFrame(Bitmap bitmap) {
        if (bitmap == null || !started) {
            return false;
        }
        try {
            if (firstFrame) {
                width = bitmap.getWidth();
                height = bitmap.getHeight();
            }
            byte[] pixels = getImagePixels(bitmap);
            int colors = 2 << paletteSize;
            NeuQuant quantizer = new NeuQuant(pixels, sample, colors);
            byte[] colorTab = quantizer.process();
            byte[] indexed = new byte[width * height];
            for (int i = 0, k = 0; i < indexed.length; i++, k += 3) {
                indexed[i] = (byte) quantizer.map(pixels[k] & 0xff, pixels[k + 1] & 0xff, pixels[k + 2] & 0xff);
            }

            if (firstFrame) {
                writeLogicalScreenDescriptor();
                writePalette(colorTab);
                if (repeat >= 0) {
                    writeNetscapeExt();
                }
            }
            writeGraphicControlExt();
            writeImageDescriptor();
            if (!firstFrame) {
                writePalette(colorTab);
            }
            new LzwEncoder(width, height, indexed, paletteSize + 1).encode(out);
            firstFrame = false;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes the trailer and flushes; the stream stays open. False when not started or it fails. */
    public boolean finish() {
        if (!started) {
            return false;
        }
        started = false;
        boolean ok = true;
        try {
            out.write(0x3b);
            out.flush();
        } catch (IOException e) {
            ok = false;
        }
        out = null;
        firstFrame = true;
        return ok;
    }

    /** The frame's pixels as blue-green-red bytes, width x height of the first frame. */
    private byte[] getImagePixels(Bitmap bitmap) {
        Bitmap frame = bitmap;
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            new Canvas(frame).drawBitmap(bitmap, 0f, 0f, null);
        }
        int[] argb = new int[width * height];
        frame.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] pixels = new byte[argb.length * 3];
        for (int i = 0, k = 0; i < argb.length; i++) {
            int c = argb[i];
            pixels[k++] = (byte) (c & 0xff);
            pixels[k++] = (byte) ((c >> 8) & 0xff);
            pixels[k++] = (byte) ((c >> 16) & 0xff);
        }
        return pixels;
    }

    private void writeLogicalScreenDescriptor() throws IOException {
        writeShort(width);
        writeShort(height);
        // global colour table, colour resolution 8 bits, not sorted, table size
        out.write(0x80 | 0x70 | paletteSize);
        out.write(0); // background colour index
        out.write(0); // pixel aspect ratio
    }

    private void writeNetscapeExt() throws IOException {
        out.write(0x21);
        out.write(0xff);
        out.write(11);
        writeString("NETSCAPE2.0");
        out.write(3);
        out.write(1);
        writeShort(repeat);
        out.write(0);
    }

    private void writeGraphicControlExt() throws IOException {
        out.write(0x21);
        out.write(0xf9);
        out.write(4);
        out.write(0); // no disposal given, no transparency
        writeShort(delay);
        out.write(0); // transparent index (unused)
        out.write(0);
    }

    private void writeImageDescriptor() throws IOException {
        out.write(0x2c);
        writeShort(0);
        writeShort(0);
        writeShort(width);
        writeShort(height);
        // the first frame uses the global table, later frames a local one
        out.write(firstFrame ? 0 : 0x80 | paletteSize);
    }

    private void writePalette(byte[] colorTab) throws IOException {
        out.write(colorTab, 0, colorTab.length);
    }

    private void writeShort(int value) throws IOException {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    private void writeString(String s) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            out.write((byte) s.charAt(i));
        }
    }
}
