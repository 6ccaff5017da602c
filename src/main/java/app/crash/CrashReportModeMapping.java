/*
 * Maps each CrashReportMode ordinal to a switch case number: SILENT is 1, DIALOG is 2 and NONE is
 * 3. Any other constant stays 0.
 */
package app.crash;

import com.naver.nelo.sdk.android.CrashReportMode;

public final class CrashReportModeMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[CrashReportMode.values().length];

    static {
        $EnumSwitchMapping$0[CrashReportMode.SILENT.ordinal()] = 1;
        $EnumSwitchMapping$0[CrashReportMode.DIALOG.ordinal()] = 2;
        $EnumSwitchMapping$0[CrashReportMode.NONE.ordinal()] = 3;
    }
}
