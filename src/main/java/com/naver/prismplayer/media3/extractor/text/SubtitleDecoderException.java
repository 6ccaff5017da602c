package com.naver.prismplayer.media3.extractor.text;

import com.naver.prismplayer.media3.common.util.UnstableApi;
import com.naver.prismplayer.media3.decoder.DecoderException;

import annotations.Nullable2;

/**
 * DecoderException subtype for subtitle decoding failures; the cause argument may be null.
 */
@UnstableApi
public class SubtitleDecoderException extends DecoderException {

  public SubtitleDecoderException(String message) {
    super(message);
  }

  public SubtitleDecoderException(@Nullable2 Throwable cause) {
    super(cause);
  }

  public SubtitleDecoderException(String message, @Nullable2 Throwable cause) {
    super(message, cause);
  }
}
