/*
 * Writes one GIF frame's image data: the minimum code size byte, then the colour indices packed as
 * variable-width LZW codes into length-prefixed sub-blocks, then a zero-length block. encode
 * drives compress, which reads pixels through nextPixel, finds prefix-plus-pixel strings in an
 * open-addressed hash table and emits codes through output. output packs the bits
 * least-significant first and widens the code as the table grows. charOut and flushChars cut the
 * bytes into blocks. Every piece of coding state is a field shared by these methods.
 */
package gifencoder;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The image data of one GIF frame: the colour indices coded with variable-length LZW (codes of
 * up to 12 bits, hashed string table, a clear code once the table is full), written as sub-blocks
 * of at most 255 bytes after the minimum code size, ended by an empty block.
 */
final class LzwEncoder {
    private static final int EOF = -1;
    private static final int MAX_BITS = 12;
    /**
     * 4096 is the code count at 12 bits: once freeEntry reaches it, no string is added and a clear
     * code restarts the table.
     */
    private static final int MAX_MAX_CODE = 1 << MAX_BITS;
    private static final int HASH_SIZE = 5003; // a prime a bit larger than 2^12 entries / 80%

    private final byte[] pixels;
    private final int initCodeSize;
    private int remaining;
    private int curPixel;

    /**
     * Each slot holds the key (pixel << 12) + prefix code, or -1 when empty; codeTable at the same
     * slot holds the code given to that string.
     */
    private final int[] hashTable = new int[HASH_SIZE];
    private final int[] codeTable = new int[HASH_SIZE];

    private int nBits;
    private int maxCode;
    private int freeEntry;
    private boolean clearFlag;
    private int initBits;
    private int clearCode;
    private int eofCode;

    /**
     * Bit buffer: the low curBits bits of curAccum are still unwritten.
     */
    private int curAccum;
    private int curBits;
    /**
     * Number of bytes waiting in accum for the current sub-block.
     */
    private int count;
    private final byte[] accum = new byte[256];

    LzwEncoder(int width, int height, byte[] pixels, int colorDepth) {
        this.pixels = pixels;
        // GIF needs a minimum code size of at least 2, so a 1-bit palette still codes with 2-bit
        // roots and 3-bit first codes.
        this.initCodeSize = Math.max(2, colorDepth);
        this.remaining = width * height;
    }

    void encode(OutputStream out) throws IOException {
        out.write(initCodeSize);
        curPixel = 0;
        // Codes start one bit wider than the roots, leaving room for the clear and end codes.
        compress(initCodeSize + 1, out);
        out.write(0);
    }

    private void compress(int bits, OutputStream out) throws IOException {
        initBits = bits;
        clearFlag = false;
        nBits = initBits;
        maxCode = maxCodeOf(nBits);
        // Example: 8-bit colours give 9-bit codes, clear 256, end 257 and first free code 258.
        // Pixel values must stay below the clear code.
        clearCode = 1 << (bits - 1);
        eofCode = clearCode + 1;
        freeEntry = clearCode + 2;
        count = 0;

        int ent = nextPixel();
        int hShift = 0;
        // Counts the doublings of HASH_SIZE below 65536 (5003, 10006, 20012, 40024: four), so
        // hShift is 8 - 4 = 4 and (c << 4) ^ ent stays under 4096, inside the table.
        for (int fcode = HASH_SIZE; fcode < 65536; fcode *= 2) {
            ++hShift;
        }
        hShift = 8 - hShift;
        clearHash();
        output(clearCode, out);

        int c;
        outer:
        while ((c = nextPixel()) != EOF) {
            int fcode = (c << MAX_BITS) + ent;
            int i = (c << hShift) ^ ent;
            // The string is already known, so the prefix grows and the next pixel is read.
            if (hashTable[i] == fcode) {
                ent = codeTable[i];
                continue;
            } else if (hashTable[i] >= 0) {
                // secondary probe
                int disp = i == 0 ? 1 : HASH_SIZE - i;
                // Steps back by disp, wrapping, until the key turns up or an empty slot ends the
                // chain; that empty slot i is where a new entry goes.
                do {
                    if ((i -= disp) < 0) {
                        i += HASH_SIZE;
                    }
                    if (hashTable[i] == fcode) {
                        ent = codeTable[i];
                        continue outer;
                    }
                } while (hashTable[i] >= 0);
            }
            // No match: the prefix's code goes out and the pixel starts the next string.
            output(ent, out);
            ent = c;
            if (freeEntry < MAX_MAX_CODE) {
                codeTable[i] = freeEntry++;
                hashTable[i] = fcode;
            } else {
                // Table full: the pixel is not added; the table empties and a clear code is sent.
                clearBlock(out);
            }
        }
        output(ent, out);
        output(eofCode, out);
    }

    private void clearBlock(OutputStream out) throws IOException {
        clearHash();
        freeEntry = clearCode + 2;
        clearFlag = true;
        output(clearCode, out);
    }

    private void clearHash() {
        java.util.Arrays.fill(hashTable, -1);
    }

    private static int maxCodeOf(int bits) {
        return (1 << bits) - 1;
    }

    private int nextPixel() {
        if (remaining == 0) {
            return EOF;
        }
        --remaining;
        return pixels[curPixel++] & 0xff;
    }

    private void output(int code, OutputStream out) throws IOException {
        // Drops bits already written, then places the code above the pending ones.
        curAccum &= (1 << curBits) - 1;
        curAccum = curBits > 0 ? curAccum | (code << curBits) : code;
        curBits += nBits;
        while (curBits >= 8) {
            charOut((byte) (curAccum & 0xff), out);
            curAccum >>= 8;
            curBits -= 8;
        }
        // the next code is one bit wider once the table outgrows this width
        if (freeEntry > maxCode || clearFlag) {
            // A clear code is itself written at the old width; only afterwards does the width drop
            // back to initBits. With 9-bit codes, once freeEntry passes 511 the next code is 10
            // bits; at 12 bits maxCode becomes 4096, which freeEntry never exceeds, so widening
            // stops.
            if (clearFlag) {
                nBits = initBits;
                maxCode = maxCodeOf(nBits);
                clearFlag = false;
            } else {
                ++nBits;
                maxCode = nBits == MAX_BITS ? MAX_MAX_CODE : maxCodeOf(nBits);
            }
        }
        if (code == eofCode) {
            // The end code flushes the final partial byte (curBits may go below zero here) and
            // then the last sub-block.
            while (curBits > 0) {
                charOut((byte) (curAccum & 0xff), out);
                curAccum >>= 8;
                curBits -= 8;
            }
            flushChars(out);
        }
    }

    private void charOut(byte c, OutputStream out) throws IOException {
        accum[count++] = c;
        // Blocks are cut at 254 bytes, inside the format's 255-byte limit.
        if (count >= 254) {
            flushChars(out);
        }
    }

    private void flushChars(OutputStream out) throws IOException {
        if (count > 0) {
            out.write(count);
            out.write(accum, 0, count);
            count = 0;
        }
    }
}
