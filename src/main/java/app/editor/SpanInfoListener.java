/*
 * Callback interface that receives a non-null SpanInfo through onSpanInfo.
 */
package app.editor;

import androidx.annotation.NonNull;

import com.navercorp.fennonia.core.utils.SpanInfo;

public interface SpanInfoListener {
    void onSpanInfo(@NonNull SpanInfo info);
}
