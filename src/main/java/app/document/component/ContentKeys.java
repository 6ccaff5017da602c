/*
 * Defines string keys for content fields as plain constants. It also holds a map that turns a
 * region key from an overseas or domestic source into the content key that region fills, so
 * callers can look fields up by these constants rather than by repeated literals.
 */
package app.document.component;

import java.util.Map;

import androidx.annotation.NonNull;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * Content 관련 key 정의.
 */
public final class ContentKeys {
  @NonNull
  public static final String TAG = "tag";
  @NonNull
  public static final String AUTHOR = "author";
  @NonNull
  public static final String PUBLISHER = "publisher";
  @NonNull
  public static final String PUBLISH_DAY = "publishDay";
  @NonNull
  public static final String ARTIST = "artist";
  @NonNull
  public static final String RELEASE = "release";
  @NonNull
  public static final String DIRECTORS = "directors";
  @NonNull
  public static final String ACTORS = "actors";
  @NonNull
  public static final String MAKING_YEAR = "makingYear";
  /**
   * Holds the same string as DIRECTORS, so both names address one field; the two other _ALT keys
   * below likewise equal ACTORS and MAKING_YEAR.
   */
  @NonNull
  public static final String DIRECTORS_ALT = "directors";
  @NonNull
  public static final String ACTORS_ALT = "actors";
  @NonNull
  public static final String MAKING_YEAR_ALT = "makingYear";
  @NonNull
  public static final String TYPE = "type";
  @NonNull
  public static final String N_PAY_MBL_TYPE = "nPayMblType";
  @NonNull
  public static final String N_PAY_PC_TYPE = "nPayPcType";
  @NonNull
  public static final String MALL_NAME_ORG = "mallNameOrg";
  @NonNull
  public static final String PRICE = "price";

  @NonNull
  public static final String SUBCONTENT = "subcontent";
  @NonNull
  public static final String OFFICE_HNAME = "officeHname";
  @NonNull
  public static final String GENRE = "genre";
  @NonNull
  public static final String LOCATION_NAME = "locationName";
  @NonNull
  public static final String PERIOD = "period";
  @NonNull
  public static final String NAME_EN = "nameEn";
  @NonNull
  public static final String DESCRIPTION = "description";
  // 해외 관련 key.
  @NonNull
  public static final String CONTINENT = "continent";
  @NonNull
  public static final String COUNTRY = "country";
  @NonNull
  public static final String LOCATION = "location";

  // 해외/국내 지역 key -> content key 매핑.
  @NonNull
  public static final Map<String, String> OVERSEAS_FIELD_MAP = MapsKt.mapOf(
      TuplesKt.to("overseas_country", CONTINENT),
      TuplesKt.to("overseas_city", COUNTRY),
      TuplesKt.to("overseas_poi", LOCATION),
      TuplesKt.to("overseas_hotel", LOCATION),
      TuplesKt.to("domestic_geo", TAG)
  );

  /**
   * Returns the shared map itself, not a copy, so every caller sees one instance. For example,
   * overseas_city yields country and domestic_geo yields tag, while overseas_poi and
   * overseas_hotel both yield location, so a reverse lookup from location cannot tell them apart.
   */
  @NonNull
  public static final Map<String, String> getOverseasFieldMap() {
    return OVERSEAS_FIELD_MAP;
  }
}
