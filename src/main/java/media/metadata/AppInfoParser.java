/*
 * Decodes a metadata section whose first byte is 0x74 into AppInfoTable entries. decode checks
 * that byte and hands the whole backing array to parseAppInfo, which walks a header and then a
 * loop of entries, each with a length-bounded list of tagged descriptors. A service descriptor of
 * type 0x03 yields a URL and a name descriptor yields a name. An entry is kept only when both are
 * found, and null is returned when none are.
 */
package media.metadata;

import androidx.media3.common.Metadata;
import androidx.media3.common.util.ParsableBitArray;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.extractor.metadata.dvbsi.AppInfoTable;

import androidx.media3.extractor.metadata.MetadataInputBuffer;
import androidx.media3.extractor.metadata.SimpleMetadataDecoder;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

@UnstableApi
public final class AppInfoParser extends SimpleMetadataDecoder {
  public static final int TABLE_ID_APP_INFO = 0x74;

  public static final int SERVICE_TYPE_APP = 0x03;
  public static final int TAG_SERVICE_DESCRIPTOR = 0x02;

  public static final int TAG_APP_NAME_DESCRIPTOR = 0x15;


  @Nullable
  public static Metadata parseAppInfo(ParsableBitArray stream) {
    stream.skipBits(12);                                         // table_id(8) + section_syntax_indicator(1) + reserved(3)
    int sectionLength = stream.readBits(12);                     // section_length(12)
    // getBytePosition is 3 here, so a section_length of 40 makes endPosition 39.
    int endPosition = stream.getBytePosition() + sectionLength - 4;     // the last 4 bytes are not parsed

    // The bit counts before each byte-position read add up to whole bytes (12+12, 44+12,
    // 48+8+4+12).
    stream.skipBits(44);                                         // skip header fields

    int programInfoLength = stream.readBits(12);                 // descriptors length(12)
    stream.skipBytes(programInfoLength);

    stream.skipBits(16);                                         // skip (remain section length)

    List<AppInfoTable> tables = new ArrayList<>();
    while (stream.getBytePosition() < endPosition) {
      stream.skipBits(48);

      int serviceId = stream.readBits(8);
      stream.skipBits(4);

      int descriptorLength = stream.readBits(12);
      int endDescriptorPositoin = stream.getBytePosition() + descriptorLength;

      String url = null;

      String name = null;
      while (stream.getBytePosition() < endDescriptorPositoin) {
        int descriptorTag = stream.readBits(8);
        int eventLength = stream.readBits(8);
        int endEventPosition = stream.getBytePosition() + eventLength;

        if (descriptorTag == TAG_SERVICE_DESCRIPTOR) {
          int typeCode = stream.readBits(16);

          stream.skipBits(8);

          if (typeCode == SERVICE_TYPE_APP) {
            // If several URL records follow, each overwrites url, so the last one is kept; each
            // record's list of length-prefixed fields is skipped.
            while (stream.getBytePosition() < endEventPosition) {
              int length = stream.readBits(8);
              url = stream.readBytesAsString(length, com.google.common.base.Charsets.US_ASCII);
              int size = stream.readBits(8);
              for (int i = 0; i < size; i++) {
                stream.skipBytes(stream.readBits(8));
              }
            }
          }
        } else if (descriptorTag == TAG_APP_NAME_DESCRIPTOR) {
          name = stream.readBytesAsString(eventLength, com.google.common.base.Charsets.US_ASCII);
        }
        // Jumping to the recorded end skips unknown tags and any unread tail of a known one.
        stream.setPosition(endEventPosition * 8);
      }
      stream.setPosition(endDescriptorPositoin * 8);

      if (url != null && name != null) {
        // The stored string is url and name joined directly, e.g. "a/" and "b" give "a/b".
        tables.add(new AppInfoTable(serviceId, url + name));
      }
    }
    return tables.isEmpty() ? null : new Metadata(tables);
  }

  @Nullable
  @Override
  public Metadata decode(MetadataInputBuffer inputBuffer, ByteBuffer buffer) {
    int id = buffer.get();
    if (id == TABLE_ID_APP_INFO) {
      // buffer.get() advanced the position, but the parser starts from index 0 of the backing
      // array, so it reads the table id again within its first 12 skipped bits.
      return parseAppInfo(new ParsableBitArray(buffer.array(), buffer.limit()));
    }
    return null;
  }
}
