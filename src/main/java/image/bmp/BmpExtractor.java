/*
 * Media3 extractor for BMP images that hands all work to a SingleSampleExtractor configured with
 * the BMP signature and the image/bmp MIME type. sniff, init, seek and read forward unchanged, so
 * the input is recognised by its leading signature bytes and delivered as one sample.
 */
package image.bmp;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SingleSampleExtractor;

import androidx.media3.common.util.UnstableApi;

import java.io.IOException;

/**
 * Extractor for a single BMP image, identified by its file signature.
 */
@UnstableApi
public final class BmpExtractor implements Extractor {

  public static final int BMP_SIGNATURE = 0x424D;
  public static final int SIGNATURE_LENGTH = 2;

  public final SingleSampleExtractor delegate;

  public BmpExtractor() {
    // Sniffing compares the first SIGNATURE_LENGTH bytes of the input with BMP_SIGNATURE.
    delegate = new SingleSampleExtractor(BMP_SIGNATURE, SIGNATURE_LENGTH, "image/bmp");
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
