package com.navercorp.vtech.vodsdk.decoder;

import com.navercorp.vtech.vodsdk.previewer.Preconditions;

/**
 * Wraps a byte array, providing methods that allow it to be read as a NAL unit bitstream.
 **/
final class ParsableNalUnitBitArray {
    /**
     * bitOffset is 0 to 7, counted from the most significant bit. limit is an exclusive end index.
     */
    private byte[] data;
    private int limit;
    private int byteOffset;
    private int bitOffset;

    public ParsableNalUnitBitArray(byte[] data, int byteOffset, int limit) {
        this.reset(data, byteOffset, limit);
    }

    /** Resets the state of the instance to reference {@code data} from {@code firstByteIndex}. */
    public void reset(byte[] data, int firstByteIndex, int limit) {
        this.data = data;
        this.byteOffset = firstByteIndex;
        this.limit = limit;
        bitOffset = 0;
        assertValidPosition();
    }

    /** Reads a single bit. */
    public boolean readBit() {
        // bitOffset 0 selects the most significant bit (0x80).
        boolean returnValue = (data[byteOffset] & (0x80 >> bitOffset)) != 0;
        skipBit();
        return returnValue;
    }

    /**
     * Skips {@code numBits} bits, correctly handling emulation prevention three bytes.
     */
    public void skipBits(int numBits) {
        int oldByteOffset = byteOffset;
        byteOffset += (numBits / 8);
        bitOffset += (numBits % 8);
        if (bitOffset > 7) {
            byteOffset++;
            bitOffset -= 8;
        }
        // Only bytes newly entered are checked. After an escape, the next possible one needs two
        // zeros after it, so it lies at least three bytes on.
        for (int i = oldByteOffset + 1; i <= byteOffset; i++) {
            if (isEmulationPreventionByte(i)) {
                // Skip the emulation_prevention_three_byte.
                byteOffset++;
                i += 2;
            }
        }
        assertValidPosition();
    }

    /** Reads a signed Exp-Golomb-coded value. */
    public int readSignedExpGolombCode() {
        int codeNum = readExpGolombCode();
        int value;
        // codeNum 0, 1, 2, 3, 4 map to 0, 1, -1, 2, -2.
        if (codeNum % 2 == 0) {
            value = -1;
        } else {
            value = 1;
        }
        return value * ((codeNum + 1) / 2);
    }

    /**
     * Reads an unsigned Exp-Golomb-coded value.
     */
    public int readUnsignedExpGolombCode() {
        return readExpGolombCode();
    }

    /** Skips a single bit. */
    public void skipBit() {
        if (++bitOffset == 8) {
            bitOffset = 0;
            // Moving onto a 0x03 escape byte skips it as well.
            byteOffset += (isEmulationPreventionByte(byteOffset + 1) ? 2 : 1);
        }
        assertValidPosition();
    }

    /**
     * Returns whether the byte at index {@code offset} is a 0x03 emulation prevention byte
     * preceded by two zero bytes.
     *
     * @param offset Offset to NAL unit byte.
     */
    private boolean isEmulationPreventionByte(int offset) {
        // Bytes at or past limit are never treated as escapes.
        return 2 <= offset && offset < limit
                && data[offset] == (byte) 0x03 && data[offset - 2] == (byte) 0x00 && data[offset - 1] == (byte) 0x00;
    }

    /**
     * Bits are gathered most significant first, whole bytes while more than 8 remain. For example,
     * bitOffset 6 and numBits 5 take the last 2 bits of one byte and the top 3 of the next, masked
     * to 0x1F.
     */
    public int readBits(int numBits) {
        int returnValue = 0;
        bitOffset += numBits;
        while (bitOffset > 8) {
            bitOffset -= 8;
            int currentByte = 0xFF & data[byteOffset];
            returnValue |= (currentByte << bitOffset);
            byteOffset += (isEmulationPreventionByte(byteOffset + 1) ? 2 : 1);
        }
        int currentByte = 0xFF & data[byteOffset];
        returnValue |= (currentByte >> (8 - bitOffset));

        int returnValueMask = 0xFFFFFFFF >>> (32 - numBits);

        returnValue = returnValue & returnValueMask;
        // Normalised here because readBit's mask needs bitOffset below 8.
        if (bitOffset == 8) {
            bitOffset = 0;
            byteOffset += (isEmulationPreventionByte(byteOffset + 1) ? 2 : 1);
        }
        assertValidPosition();
        return returnValue;
    }

    /**
     * n zero bits, a 1, then n suffix bits: value = 2^n - 1 + suffix. For example, 00101 gives 3 +
     * 1 = 4. A zero run reaching limit throws instead of looping forever.
     */
    private int readExpGolombCode() {
        int leadingZeros = 0;
        while (!readBit()) {
            leadingZeros++;
        }
        return (1 << leadingZeros) - 1 + (leadingZeros > 0 ? readBits(leadingZeros) : 0);
    }

    /**
     * byteOffset may equal limit only at bit 0, just past the last bit. Any further read fails
     * this check.
     */
    private void assertValidPosition() {
        Preconditions.checkArgument(
                byteOffset >= 0
                        && ((byteOffset < limit) || (byteOffset == limit && bitOffset == 0)));
    }
}
