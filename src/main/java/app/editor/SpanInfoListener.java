package app.editor;

import Nullability.NonNull2;

import com.navercorp.fennonia.core.utils.SpanInfo;

/**
 * Callers must always pass a non-null SpanInfo here.
 */
public interface SpanInfoListener {
    void onSpanInfo(@NonNull2 SpanInfo info);
}
