/*
 * Whole-number tests and decimal rounding for double and float, all built on Math.rint.
 */
package com.navercorp.apollo.uisupport.extension;

public final class NumberUtils {

   public static final boolean isWhole(double value) {
      // NaN and the infinities also count as whole, since rint returns them unchanged and
      // Double.compare treats NaN as equal to itself.
      return Double.compare(Math.rint(value), value) == 0;
   }

   public static final boolean isWholeFloat(float value) {
      return Float.compare((float)Math.rint(value), value) == 0;
   }

   /**
    * Scales by 10^count, rounds, scales back; rint rounds halves to even, so roundTo(1.25, 1)
    * gives 12.5 → 12 → 1.2, and a count of 0 or less rounds to a whole number.
    */
   public static final double roundTo(double value, int count) {
      double n = (double)1;
      for(int i = 0; i < count; ++i) {
         n *= (double)10;
      }
      return Math.rint(value * n) / n;
   }

   public static final float roundToFloat(float value, int count) {
      return (float)roundTo((double)value, count);
   }
}
