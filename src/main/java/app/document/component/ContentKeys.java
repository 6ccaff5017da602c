package app.document.component;

import java.util.Map;

import nullability.NotNull;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * Content 관련 key 정의.
 */
public final class ContentKeys {
  /**
   * TAG is also the target of domestic_geo in OVERSEAS_FIELD_MAP.
   */
  @NotNull
  public static final String TAG = "tag";
  @NotNull
  public static final String AUTHOR = "author";
  @NotNull
  public static final String PUBLISHER = "publisher";
  @NotNull
  public static final String PUBLISH_DAY = "publishDay";
  @NotNull
  public static final String ARTIST = "artist";
  @NotNull
  public static final String RELEASE = "release";
  @NotNull
  public static final String DIRECTORS = "directors";
  @NotNull
  public static final String ACTORS = "actors";
  @NotNull
  public static final String MAKING_YEAR = "makingYear";
  /**
   * DIRECTORS_ALT, ACTORS_ALT and MAKING_YEAR_ALT hold the same strings as their unsuffixed keys,
   * so either name reaches the same entry.
   */
  @NotNull
  public static final String DIRECTORS_ALT = "directors";
  @NotNull
  public static final String ACTORS_ALT = "actors";
  @NotNull
  public static final String MAKING_YEAR_ALT = "makingYear";
  @NotNull
  public static final String TYPE = "type";
  @NotNull
  public static final String N_PAY_MBL_TYPE = "nPayMblType";
  @NotNull
  public static final String N_PAY_PC_TYPE = "nPayPcType";
  @NotNull
  public static final String MALL_NAME_ORG = "mallNameOrg";
  @NotNull
  public static final String PRICE = "price";

  @NotNull
  public static final String SUBCONTENT = "subcontent";
  @NotNull
  public static final String OFFICE_HNAME = "officeHname";
  @NotNull
  public static final String GENRE = "genre";
  @NotNull
  public static final String LOCATION_NAME = "locationName";
  @NotNull
  public static final String PERIOD = "period";
  @NotNull
  public static final String NAME_EN = "nameEn";
  @NotNull
  public static final String DESCRIPTION = "description";
  // 해외 관련 key.
  @NotNull
  public static final String CONTINENT = "continent";
  /**
   * overseas_city maps to COUNTRY, while overseas_country maps to CONTINENT.
   */
  @NotNull
  public static final String COUNTRY = "country";
  @NotNull
  public static final String LOCATION = "location";

  // 해외/국내 지역 key -> content key 매핑.
  @NotNull
  public static final Map<String, String> OVERSEAS_FIELD_MAP = MapsKt.mapOf(
      TuplesKt.to("overseas_country", CONTINENT),
      TuplesKt.to("overseas_city", COUNTRY),
      TuplesKt.to("overseas_poi", LOCATION),
      TuplesKt.to("overseas_hotel", LOCATION),
      TuplesKt.to("domestic_geo", TAG)
  );

  /**
   * overseas_poi and overseas_hotel both map to LOCATION, so the map cannot be inverted uniquely.
   */
  @NotNull
  public static final Map<String, String> getOverseasFieldMap() {
    return OVERSEAS_FIELD_MAP;
  }
}
