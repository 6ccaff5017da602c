package media.metadata;

import com.naver.prismplayer.media3.common.Metadata;
import com.naver.prismplayer.media3.common.util.E_2;
import com.naver.prismplayer.media3.common.util.Q_2;
import com.naver.prismplayer.media3.extractor.metadata.dvbsi.AppInfoTable;

import decoder.DecoderInputBuffer;
import decoder.MetadataDecoder;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes sections whose first byte equals TABLE_ID_APP_INFO into AppInfoTable entries.
 */
@Q_2
public final class AppInfoParser extends MetadataDecoder {
  public static final int TABLE_ID_APP_INFO = 0x74;

  public static final int SERVICE_TYPE_APP = 0x03;
  public static final int TAG_SERVICE_DESCRIPTOR = 0x02;

  public static final int TAG_APP_NAME_DESCRIPTOR = 0x15;


  @Nullable
  public static Metadata parseAppInfo(E_2 stream) {
    stream.s(12);                                         // table_id(8) + section_syntax_indicator(1) + reserved(3)
    int sectionLength = stream.h(12);                     // section_length(12)
    // The end excludes the final 4 bytes of the section, so the entry loop stops before them.
    int endPosition = stream.d() + sectionLength - 4;     // the last 4 bytes are not parsed

    stream.s(44);                                         // skip header fields

    int programInfoLength = stream.h(12);                 // descriptors length(12)
    stream.t(programInfoLength);

    stream.s(16);                                         // skip (remain section length)

    List<AppInfoTable> tables = new ArrayList<>();
    while (stream.d() < endPosition) {
      stream.s(48);

      int serviceId = stream.h(8);
      stream.s(4);

      int descriptorLength = stream.h(12);
      int endDescriptorPositoin = stream.d() + descriptorLength;

      String url = null;

      String name = null;
      while (stream.d() < endDescriptorPositoin) {
        int descriptorTag = stream.h(8);
        int eventLength = stream.h(8);
        int endEventPosition = stream.d() + eventLength;

        if (descriptorTag == TAG_SERVICE_DESCRIPTOR) {
          int typeCode = stream.h(16);

          stream.s(8);

          if (typeCode == SERVICE_TYPE_APP) {
            while (stream.d() < endEventPosition) {
              int length = stream.h(8);
              url = stream.m(length, com.google.common.base.c_2.a);
              int size = stream.h(8);
              for (int i = 0; i < size; i++) {
                stream.t(stream.h(8));
              }
            }
          }
        } else if (descriptorTag == TAG_APP_NAME_DESCRIPTOR) {
          name = stream.m(eventLength, com.google.common.base.c_2.a);
        }
        stream.q(endEventPosition * 8);
      }
      stream.q(endDescriptorPositoin * 8);

      // An entry is kept only when both a service-type URL and a name descriptor were found, and
      // the last occurrence of each wins.
      if (url != null && name != null) {
        // The URL and the name are joined with no separator.
        tables.add(new AppInfoTable(serviceId, url + name));
      }
    }
    // Yields null, not an empty Metadata, when no entry qualified.
    return tables.isEmpty() ? null : new Metadata(tables);
  }

  @Nullable
  @Override
  public Metadata decode(DecoderInputBuffer inputBuffer, ByteBuffer buffer) {
    // ByteBuffer.get() returns a signed byte and advances the position, so ids at or above 0x80
    // read as negative.
    int id = buffer.get();
    if (id == TABLE_ID_APP_INFO) {
      return parseAppInfo(new E_2(buffer.array(), buffer.limit()));
    }
    return null;
  }
}
