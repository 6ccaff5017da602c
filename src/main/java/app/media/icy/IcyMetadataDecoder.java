/*
 * Turns a metadata buffer into one IcyInfo entry holding the raw bytes and, when the text decodes,
 * the stream title and URL. decode first gets the text through decodeText, which tries UTF-8, then
 * ISO-8859-1, and leaves the buffer rewound. It then copies the raw bytes and scans the text for
 * key='value'; pairs. The two decoders are instance fields reused across calls and reset after
 * each use.
 */
package app.media.icy;

import androidx.media3.common.Metadata;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.extractor.metadata.icy.IcyInfo;

import com.google.common.base.Ascii;
import com.google.common.base.Charsets;

import androidx.annotation.Nullable;

import androidx.media3.extractor.metadata.MetadataInputBuffer;
import androidx.media3.extractor.metadata.SimpleMetadataDecoder;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Decoder for ICY metadata messages.
 */
@UnstableApi
public final class IcyMetadataDecoder extends SimpleMetadataDecoder {

    /**
     * The lazy groups take the shortest key before =' and the shortest value before ';, so
     * "StreamTitle='A';StreamUrl='B';" gives two matches. DOTALL lets a value span line breaks.
     */
    public static final Pattern ICY_PATTERN = Pattern.compile("(.+?)='(.*?)';", Pattern.DOTALL);
    public static final String STREAM_TITLE_KEY = "streamtitle";
    public static final String STREAM_URL_KEY = "streamurl";

    public final CharsetDecoder utf8Decoder;
    public final CharsetDecoder fallbackDecoder;

    /** Creates a new instance. */
    public IcyMetadataDecoder() {
        utf8Decoder = Charsets.UTF_8.newDecoder();
        fallbackDecoder = Charsets.ISO_8859_1.newDecoder();
    }

    @Override
    public Metadata decode(MetadataInputBuffer inputBuffer, ByteBuffer buffer) {
        @Nullable String icyString = decodeText(buffer);
        // decodeText left the position at 0, so this copies everything up to the limit.
        byte[] copy = new byte[buffer.limit()];
        buffer.get(copy);
        // If the text can't be decoded, the entry keeps only the raw bytes.
        if (icyString == null) {
            return new Metadata(new Metadata.Entry[] {new IcyInfo(copy, null, null)});
        }

        String title = null;
        String url = null;

        Matcher matcher = ICY_PATTERN.matcher(icyString);
        // Each search starts where the previous match ended, and a later pair with the same key
        // overwrites an earlier one.
        for (int i = 0; matcher.find(i); i = matcher.end()) {
            String key = matcher.group(1);
            String value = matcher.group(2);
            if (key != null) {
                // The key comparison ignores ASCII case, so "StreamTitle" matches; any other key
                // is skipped.
                switch (Ascii.toLowerCase(key)) {
                    case STREAM_TITLE_KEY:
                        title = value;
                        break;
                    case STREAM_URL_KEY:
                        url = value;
                        break;
                    default:
                        break;
                }
            }
        }

        return new Metadata(new Metadata.Entry[] {new IcyInfo(copy, title, url)});
    }

    @Nullable
    public final String decodeText(ByteBuffer buffer) {
        try {
            return utf8Decoder.decode(buffer).toString();
        } catch (CharacterCodingException e) {
            // Start over from the beginning with the fallback decoder
            utf8Decoder.reset();
            // The failed decode moved the position forward, so the fallback has to read from 0
            // again.
            buffer.rewind();
            try {
                return fallbackDecoder.decode(buffer).toString();
            } catch (CharacterCodingException ignored) {
                return null;
            } finally {
                fallbackDecoder.reset();
                buffer.rewind();
            }
        } finally {
            // These resets run on every exit, so the next call starts with fresh decoders and a
            // rewound buffer. On the fallback path, the inner finally has already done the same.
            utf8Decoder.reset();
            buffer.rewind();
        }
    }

}
