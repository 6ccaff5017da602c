package image.bmp;

import extractor.Extractor2;
import extractor.ExtractorInput;
import extractor.ExtractorOutput;
import extractor.PositionHolder;
import extractor.SignatureExtractor;

import com.naver.prismplayer.media3.common.util.Q_2;

import java.io.IOException;

/**
 * Extractor for a single BMP image, identified by its file signature.
 */
@Q_2
public final class BmpExtractor implements Extractor2 {

  /**
   * This value spans two bytes, matching SIGNATURE_LENGTH, so change both together.
   */
  public static final int BMP_SIGNATURE = 0x424D;
  public static final int SIGNATURE_LENGTH = 2;

  /**
   * All calls except release go to this delegate, which is built for the image/bmp MIME type.
   */
  public final SignatureExtractor delegate;

  public BmpExtractor() {
    delegate = new SignatureExtractor(BMP_SIGNATURE, SIGNATURE_LENGTH, "image/bmp");
  }

  @Override
  public boolean sniff(ExtractorInput input) throws IOException {
    return delegate.sniff(input);
  }

  @Override
  public void init(ExtractorOutput output) {
    delegate.init(output);
  }

  @Override
  public void seek(long position, long timeUs) {
    delegate.seek(position, timeUs);
  }

  @Override
  public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
    return delegate.read(input, seekPosition);
  }

  @Override
  public void release() {
    // Do nothing
  }
}
