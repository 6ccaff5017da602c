/*
 * Exception for subtitle decoding failures. Each of the three constructors passes its message, its
 * cause or both straight to DecoderException, so callers can catch this type apart from other
 * decoder errors.
 */
package androidx.media3.extractor.text;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.decoder.DecoderException;

import androidx.annotation.Nullable;

@UnstableApi
public class SubtitleDecoderException extends DecoderException {

  public SubtitleDecoderException(String message) {
    super(message);
  }

  public SubtitleDecoderException(@Nullable Throwable cause) {
    super(cause);
  }

  public SubtitleDecoderException(String message, @Nullable Throwable cause) {
    super(message, cause);
  }
}
