package com.naver.prismplayer

/**
 * Encryption methods supported by HLS manifest.
 *
 */
enum class EncryptionMethod(val text: String) {

  /**
   *
   * Media Segments are not encrypted.
   */
  NONE("NONE"),

  /**
   * Media Segments are completely encrypted.
   */
  AES128("AES-128"),

  /**
   * Media Segments contain MPEG elementary streams with encrypted Packetized Elementary Stream (PES) packet payloads.
   *
   */
  SAMPLE_AES("SAMPLE-AES"),

  /**
   * The use of SAMPLE-AES-CTR is identical to that of SAMPLE-AES except that the encryption uses AES-128CTR mode encryption.
   *
   */
  SAMPLE_AES_CENC("SAMPLE-AES-CTR");

  companion object {

    /**
     * Null, empty or unknown text gives NONE. Matching ignores case and uses text, not the enum
     * name: "aes-128" gives AES128.
     */
    fun fromText(text: String?): EncryptionMethod {
      return when {
        text.isNullOrEmpty() -> NONE
        else -> values().find { it.text.equals(text, true) } ?: NONE
      }
    }
  }
}
