/*
 * Formats log lines as "[SimpleClassName] message", with an optional second line holding a
 * throwable's message, and sends them to android.util.Log under one tag. Each short level method
 * passes a null throwable to its WithThrowable form, which builds the text only when isLoggable
 * allows it; since isLoggable returns false, no call writes anything.
 */
package app.log4;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class StickerLogger {

	public static final String TAG = "NSticker";

	public static String buildMessage(@NonNull Class clazz, @Nullable String message, @Nullable Throwable throwable) {
		// A null clazz throws here; an anonymous class has an empty simple name, which gives the
		// prefix "[]".
		String simpleName = clazz.getSimpleName();

		// Null or empty messages become a placeholder, so no line is blank
		// after the tag.
		if (TextUtils.isEmpty(message)) message = "empty message";

		// Only getMessage() is kept; no stack frames are logged.
		String throwableMessage = throwable == null ? "" : throwable.getMessage();

		StringBuilder builder = new StringBuilder();
		builder.append("[").append(simpleName).append("] ").append(message);

		// Example: buildMessage(Foo.class, null, new IOException("disk")) gives "[Foo] empty
		// message\n[Exception] disk"; a throwable with a null or empty message adds no second
		// line.
		if (!TextUtils.isEmpty(throwableMessage)) {
			builder.append("\n[Exception] ").append(throwableMessage);
		}

		return builder.toString();
	}

	public static boolean isLoggable() {
		return false;
	}

	public static void info(Class clazz, String message){
		infoWithThrowable(clazz, message, null);
	}

	public static void infoWithThrowable(Class clazz, String message, @Nullable Throwable throwable){
		if (isLoggable()) {
			Log.i(TAG, buildMessage(clazz, message, throwable));
		}
	}

	public static void debug(Class clazz, String message){
		debugWithThrowable(clazz, message, null);
	}

	public static void debugWithThrowable(Class clazz, String message, @Nullable Throwable throwable){
		if (isLoggable()) {
			Log.d(TAG, buildMessage(clazz, message, throwable));
		}
	}

	public static void error(Class clazz, String message){
		errorWithThrowable(clazz, message, null);
	}

	public static void errorWithThrowable(Class clazz, String message, @Nullable Throwable throwable){
		if (isLoggable()) {
			Log.e(TAG, buildMessage(clazz, message, throwable));
		}
	}

	public static void warn(Class clazz, String message){
		warnWithThrowable(clazz, message, null);
	}

	public static void warnWithThrowable(Class clazz, String message, @Nullable Throwable throwable){
		if (isLoggable()) {
			Log.w(TAG, buildMessage(clazz, message, throwable));
		}
	}

	/**
	 * Uses StickerLogger itself as the class, so the line reads "[StickerLogger] message".
	 */
	public static void debugMessage(String message){
		debug(StickerLogger.class, message);
	}
}
