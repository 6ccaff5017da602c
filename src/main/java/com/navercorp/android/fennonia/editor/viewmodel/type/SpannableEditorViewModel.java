package com.navercorp.android.fennonia.editor.viewmodel.type;

import android.text.Spannable;

import java.util.List;

import kotlin.jvm.functions.Function0;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface SpannableEditorViewModel {

    // 구현부 메서드
    boolean isComposing();
    int getRemainedLength();
    void clearSpans();
    @NonNull
    Spannable getText();
    boolean isEmpty();
    void setText(@NonNull Spannable text);
    /**
     * A nullable supplier, read on demand so it gives the current document's remaining length.
     */
    @Nullable
    Function0<Integer> getRemainedLengthInDocument();
    /**
     * remainedLength may be null when no limit value is supplied.
     */
    int measureLength(@NonNull Spannable text, @Nullable Integer remainedLength);
    @NonNull
    List<Spannable> splitSpannables();
    void setRemainedLengthInDocument(@Nullable Function0<Integer> remainedLengthInDocument);

}
