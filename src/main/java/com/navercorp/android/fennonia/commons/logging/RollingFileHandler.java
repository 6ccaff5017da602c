/*
 * Writes java.util.logging records to rotating files named from the given pattern, and renders
 * each record as one timestamped line through the nested formatter.
 */
package com.navercorp.android.fennonia.commons.logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public final class RollingFileHandler extends FileHandler {

    // Rotates over 10 files of at most 10 MB each.
    public RollingFileHandler(@NonNull String pattern) throws IOException {
        // 10 * 1024 * 1024 is 10,485,760 bytes per file; FileHandler throws IOException when a
        // file from the pattern cannot be opened.
        super(pattern, 10 * 1024 * 1024, 10);
        setFormatter(new TimestampFormatter());
    }

    public static final class TimestampFormatter extends Formatter {

        @NonNull
        public final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.KOREA);
        @NonNull
        public final Date date = new Date();

        @NonNull
        public final Date getDate() {
            return date;
        }

        @NonNull
        public final SimpleDateFormat getDateFormat() {
            return dateFormat;
        }

        @NonNull
        @Override
        public String format(@Nullable LogRecord record) {
            // The stamp is the wall-clock time at which format runs, not the record's own time,
            // and the same Date object is reused on every call.
            date.setTime(System.currentTimeMillis());
            // Each line reads "MM-dd HH:mm:ss | message" with no year, level or logger name;
            // getMessage gives the raw text without parameter substitution, and a null record
            // prints the word null.
            return dateFormat.format(date) + " | " + (record != null ? record.getMessage() : null) + "\n";
        }
    }
}
