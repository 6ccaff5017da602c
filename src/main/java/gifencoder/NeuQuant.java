/*
 * Reduces a packed blue-green-red byte picture to a palette of netSize colours and maps colours
 * onto it. process runs three phases in order. learn pulls neurons toward sampled pixels: contest
 * picks a winner with a frequency bias, and alterSingle and alterNeighbours move the winner and
 * its array neighbours by decaying amounts. unbiasNet drops the 4-bit scale and tags each neuron
 * with its index. buildIndex then sorts by green and fills netIndex. map relies on that sort and
 * those tags.
 */
package gifencoder;

/**
 * Colour quantizer of {@link GifEncoder2}: a Kohonen network of {@code netSize} neurons learns the
 * colours of a blue-green-red picture (Dekker's NeuQuant), then maps each pixel to its nearest
 * neuron. {@code sample} is the sampling factor (1 reads every pixel).
 */
final class NeuQuant {
    private static final int CYCLES = 100;
    private static final int NET_BIAS_SHIFT = 4;
    private static final int INT_BIAS_SHIFT = 16;
    /**
     * Fixed-point 1.0 for freq and bias.
     */
    private static final int INT_BIAS = 1 << INT_BIAS_SHIFT;
    private static final int GAMMA_SHIFT = 10;
    private static final int BETA_SHIFT = 10;
    /**
     * BETA, 64, is the frequency a winner gains; BETA_GAMMA, 65536, is the bias it loses.
     */
    private static final int BETA = INT_BIAS >> BETA_SHIFT;
    private static final int BETA_GAMMA = INT_BIAS << (GAMMA_SHIFT - BETA_SHIFT);
    private static final int RADIUS_BIAS_SHIFT = 6;
    /**
     * The radius is kept times 64 so it can shrink by fractions.
     */
    private static final int RADIUS_BIAS = 1 << RADIUS_BIAS_SHIFT;
    private static final int RADIUS_DEC = 30;
    private static final int ALPHA_BIAS_SHIFT = 10;
    private static final int INIT_ALPHA = 1 << ALPHA_BIAS_SHIFT;
    private static final int RAD_BIAS_SHIFT = 8;
    private static final int RAD_BIAS = 1 << RAD_BIAS_SHIFT;
    /**
     * 2^18 divides radPower, which carries both alpha and the 256 radius scale.
     */
    private static final int ALPHA_RAD_BIAS = 1 << (ALPHA_BIAS_SHIFT + RAD_BIAS_SHIFT);
    // primes near 500: sampling steps that do not line up with picture rows
    private static final int PRIME1 = 499;
    private static final int PRIME2 = 491;
    private static final int PRIME3 = 487;
    private static final int PRIME4 = 503;
    /**
     * Pictures shorter than this are read pixel by pixel.
     */
    private static final int MIN_PICTURE_BYTES = 3 * PRIME4;

    private final byte[] picture;
    private final int length;
    private int sample;
    private final int netSize;
    private final int initRadius;
    /** Per neuron: blue, green, red, then its index once the network is unbiased. */
    private final int[][] network;
    /** Per green value: where map's search starts. */
    private final int[] netIndex = new int[256];
    private final int[] bias;
    private final int[] freq;
    private final int[] radPower;

    NeuQuant(byte[] picture, int sample, int netSize) {
        this.picture = picture;
        this.length = picture.length;
        this.sample = sample;
        this.netSize = netSize;
        // The neighbourhood starts at an eighth of the network: 256 neurons give radius 32, stored
        // as 2048. radPower holds one weight per distance, with at least one slot.
        int initRad = netSize >> 3;
        this.initRadius = initRad * RADIUS_BIAS;
        this.radPower = new int[Math.max(1, initRad)];
        this.network = new int[netSize][];
        this.bias = new int[netSize];
        this.freq = new int[netSize];
        for (int i = 0; i < netSize; i++) {
            int[] p = network[i] = new int[4];
            // Neurons start evenly along the grey diagonal in biased units: with 256 neurons,
            // neuron 128 gets (128 << 12) / 256 = 2048, which is grey 128. Each starts with an
            // equal frequency of 65536 / 256 = 256.
            p[0] = p[1] = p[2] = (i << (NET_BIAS_SHIFT + 8)) / netSize;
            freq[i] = INT_BIAS / netSize;
        }
    }

    /** Learns the colours and returns the table, three red-green-blue bytes per neuron (as a GIF colour table holds them). */
    byte[] process() {
        learn();
        unbiasNet();
        buildIndex();
        byte[] map = new byte[3 * netSize];
        int[] index = new int[netSize];
        for (int i = 0; i < netSize; i++) {
            // After sorting, network[i][3] is each neuron's position before the sort; index
            // inverts that, so the table comes out in that order and matches the tags map returns.
            index[network[i][3]] = i;
        }
        for (int i = 0, k = 0; i < netSize; i++) {
            int[] p = network[index[i]];
            // Stored blue-green-red, written red-green-blue.
            map[k++] = (byte) p[2];
            map[k++] = (byte) p[1];
            map[k++] = (byte) p[0];
        }
        return map;
    }

    /** Index in the table of the colour nearest to (b, g, r); call after process(). */
    int map(int b, int g, int r) {
        int bestD = 1000; // larger than any distance
        int best = -1;
        // The search starts from netIndex's position for this green; i walks up the sorted array
        // and j walks down.
        int i = netIndex[g];
        int j = i - 1;
        while (i < netSize || j >= 0) {
            if (i < netSize) {
                int[] p = network[i];
                int dist = p[1] - g;
                // The array is sorted by green, so once the green gap alone reaches the best
                // distance, no neuron further this way can win and this direction stops.
                if (dist >= bestD) {
                    i = netSize;
                } else {
                    i++;
                    // Channels are added one at a time, and red is skipped when green plus blue
                    // already lose.
                    dist = Math.abs(dist) + Math.abs(p[0] - b);
                    if (dist < bestD) {
                        dist += Math.abs(p[2] - r);
                        if (dist < bestD) {
                            bestD = dist;
                            best = p[3];
                        }
                    }
                }
            }
            if (j >= 0) {
                int[] p = network[j];
                int dist = g - p[1];
                if (dist >= bestD) {
                    j = -1;
                } else {
                    j--;
                    dist = Math.abs(dist) + Math.abs(p[0] - b);
                    if (dist < bestD) {
                        dist += Math.abs(p[2] - r);
                        if (dist < bestD) {
                            bestD = dist;
                            best = p[3];
                        }
                    }
                }
            }
        }
        return best;
    }

    private void unbiasNet() {
        for (int i = 0; i < netSize; i++) {
            network[i][0] >>= NET_BIAS_SHIFT;
            network[i][1] >>= NET_BIAS_SHIFT;
            network[i][2] >>= NET_BIAS_SHIFT;
            // Tags the neuron with its position before buildIndex reorders the array.
            network[i][3] = i;
        }
    }

    /** Sorts the network by green and fills netIndex. */
    private void buildIndex() {
        int previousCol = 0;
        int startPos = 0;
        int maxNetPos = netSize - 1;
        // Selection sort on green, quadratic in netSize.
        for (int i = 0; i < netSize; i++) {
            int[] p = network[i];
            int smallPos = i;
            int smallVal = p[1];
            for (int j = i + 1; j < netSize; j++) {
                if (network[j][1] < smallVal) {
                    smallPos = j;
                    smallVal = network[j][1];
                }
            }
            if (i != smallPos) {
                network[i] = network[smallPos];
                network[smallPos] = p;
            }
            // On a new green value, the previous value's slot gets the middle of its run, and
            // greens with no neuron point at the start of the new run. For greens 10, 10, 10, 12
            // this gives netIndex[10] = (0 + 3) >> 1 = 1 and netIndex[11] = 3.
            if (smallVal != previousCol) {
                netIndex[previousCol] = (startPos + i) >> 1;
                for (int j = previousCol + 1; j < smallVal; j++) {
                    netIndex[j] = i;
                }
                previousCol = smallVal;
                startPos = i;
            }
        }
        // The last run and every green above it close the index at the end of the array.
        netIndex[previousCol] = (startPos + maxNetPos) >> 1;
        for (int j = previousCol + 1; j < 256; j++) {
            netIndex[j] = maxNetPos;
        }
    }

    private void learn() {
        if (length < MIN_PICTURE_BYTES) {
            sample = 1;
        }
        // Coarser sampling slows alpha's decay: sample 10 gives alphaDec 30 + 9 / 3 = 33.
        int alphaDec = 30 + ((sample - 1) / 3);
        int samplePixels = length / (3 * sample);
        // Decay comes every delta samples, about CYCLES times in all. For example, 1,000,000 bytes
        // at sample 10 give 33,333 samples and a delta of 333.
        int delta = Math.max(1, samplePixels / CYCLES);
        int alpha = INIT_ALPHA;
        int radius = initRadius;
        int rad = radius >> RADIUS_BIAS_SHIFT;
        // A radius of 1 or less moves only the winner.
        if (rad <= 1) {
            rad = 0;
        }
        setRadPower(rad, alpha);

        int step;
        if (length < MIN_PICTURE_BYTES) {
            step = 3;
        } else if (length % PRIME1 != 0) {
            step = 3 * PRIME1;
        } else if (length % PRIME2 != 0) {
            step = 3 * PRIME2;
        } else if (length % PRIME3 != 0) {
            step = 3 * PRIME3;
        } else {
            step = 3 * PRIME4;
        }

        int pix = 0;
        for (int i = 0; i < samplePixels; ) {
            // Bytes are shifted left by 4 to match the neurons' scale.
            int b = (picture[pix] & 0xff) << NET_BIAS_SHIFT;
            int g = (picture[pix + 1] & 0xff) << NET_BIAS_SHIFT;
            int r = (picture[pix + 2] & 0xff) << NET_BIAS_SHIFT;
            int j = contest(b, g, r);
            alterSingle(alpha, j, b, g, r);
            if (rad != 0) {
                alterNeighbours(rad, j, b, g, r);
            }
            // Here step never exceeds length, so one subtraction keeps pix inside the picture.
            pix += step;
            if (pix >= length) {
                pix -= length;
            }
            i++;
            if (i % delta == 0) {
                // Alpha shrinks by 1/alphaDec and radius by 1/30 of their current values.
                alpha -= alpha / alphaDec;
                radius -= radius / RADIUS_DEC;
                rad = radius >> RADIUS_BIAS_SHIFT;
                if (rad <= 1) {
                    rad = 0;
                }
                setRadPower(rad, alpha);
            }
        }
    }

    private void setRadPower(int rad, int alpha) {
        for (int i = 0; i < rad; i++) {
            // The weight falls from alpha times 256 at distance 0 toward 0 at rad, following (rad²
            // - i²) / rad². With rad 4 and alpha 1024, distance 1 gives 1024 × 240 = 245760, about
            // 0.94 of a full move.
            radPower[i] = alpha * (((rad * rad - i * i) * RAD_BIAS) / (rad * rad));
        }
    }

    /** Moves the neighbours of neuron i (within rad) towards the colour. */
    private void alterNeighbours(int rad, int i, int b, int g, int r) {
        // lo and hi are exclusive bounds clamped to the array, so neurons up to rad - 1 positions
        // away move, both sides at distance m using radPower[m]. Neighbours are by array position,
        // not by colour.
        int lo = Math.max(i - rad, -1);
        int hi = Math.min(i + rad, netSize);
        int j = i + 1;
        int k = i - 1;
        int m = 1;
        while (j < hi || k > lo) {
            int a = radPower[m++];
            if (j < hi) {
                moveTowards(network[j++], a, ALPHA_RAD_BIAS, b, g, r);
            }
            if (k > lo) {
                moveTowards(network[k--], a, ALPHA_RAD_BIAS, b, g, r);
            }
        }
    }

    private void alterSingle(int alpha, int i, int b, int g, int r) {
        moveTowards(network[i], alpha, INIT_ALPHA, b, g, r);
    }

    private static void moveTowards(int[] p, int a, int scale, int b, int g, int r) {
        // Moves each channel a/scale of the way to the colour, truncated toward zero; at the
        // starting alpha 1024 with scale 1024, the winner lands on the sample.
        p[0] -= (a * (p[0] - b)) / scale;
        p[1] -= (a * (p[1] - g)) / scale;
        p[2] -= (a * (p[2] - r)) / scale;
    }

    /**
     * Finds the closest neuron (updating every neuron's frequency and bias) and returns the one
     * closest once biased, which lets rarely chosen neurons win.
     */
    private int contest(int b, int g, int r) {
        int bestD = Integer.MAX_VALUE;
        int bestBiasD = bestD;
        int bestPos = -1;
        int bestBiasPos = -1;
        for (int i = 0; i < netSize; i++) {
            int[] n = network[i];
            int dist = Math.abs(n[0] - b) + Math.abs(n[1] - g) + Math.abs(n[2] - r);
            if (dist < bestD) {
                bestD = dist;
                bestPos = i;
            }
            // Shifting the 16-bit bias by 12 puts it on the 4-bit distance scale; a higher bias
            // lowers the effective distance.
            int biasDist = dist - (bias[i] >> (INT_BIAS_SHIFT - NET_BIAS_SHIFT));
            if (biasDist < bestBiasD) {
                bestBiasD = biasDist;
                bestBiasPos = i;
            }
            // Each neuron's freq decays by 1/1024, and its bias rises by that amount times 1024.
            int betaFreq = freq[i] >> BETA_SHIFT;
            freq[i] -= betaFreq;
            bias[i] += betaFreq << GAMMA_SHIFT;
        }
        // The plain nearest neuron gains freq and loses bias, so it is less likely to win the
        // biased contest next time.
        freq[bestPos] += BETA;
        bias[bestPos] -= BETA_GAMMA;
        return bestBiasPos;
    }
}
