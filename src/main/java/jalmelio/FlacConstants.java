/*
 * Fixed FLAC sizes and values shared by the parser and the seeker. MIN_FRAME_HEADER_SIZE is the
 * lower bound applied to the stream's minimum frame size.
 */
package jalmelio;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public final class FlacConstants {

	public static final int FLAC_MARKER_SIZE = 4;
	public static final int METADATA_BLOCK_HEADER_SIZE = 4;
	public static final int STREAM_INFO_SIZE = 0x26;
	public static final int MIN_FRAME_HEADER_SIZE = 6;
	public static final int MAX_SEARCH_SIZE = 0x10;
	public static final int NO_FLAGS = 0;
	public static final int BLOCK_TYPE_SEEK_TABLE = 0x3;
	public static final int FRAME_SYNC_SIZE = 4;
	public static final int MIN_FRAME_BYTES = 6;
}
