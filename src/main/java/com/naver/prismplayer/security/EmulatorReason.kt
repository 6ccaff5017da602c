/*
 * Six constants, each naming a device property that can flag an emulator.
 */
package com.naver.prismplayer.security

enum class EmulatorReason {
  FINGERPRINT,
  MODEL,
  PRODUCT,
  MANUFACTURER,
  DEVICE,
  BRAND;
}
