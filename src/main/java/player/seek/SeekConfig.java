package player.seek;

/**
 * The constant-bitrate stream's layout that its seek map reads: the bytes of one block and the
 * sample rate.
 */
public final class SeekConfig {
    public final int blockBytes;
    public final int sampleRate;

    public SeekConfig(int blockBytes, int sampleRate) {
        this.blockBytes = blockBytes;
        this.sampleRate = sampleRate;
    }
}
