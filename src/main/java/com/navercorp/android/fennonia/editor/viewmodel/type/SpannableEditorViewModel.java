package com.navercorp.android.fennonia.editor.viewmodel.type;

import android.text.Spannable;

import java.util.List;

import kotlin.jvm.functions.Function0;

import Nullability.NonNull2;
import Nullability.Nullable2;

public interface SpannableEditorViewModel {

    // 구현부 메서드
    boolean isComposing();
    int getRemainedLength();
    void clearSpans();
    @NonNull2
    Spannable getText5();
    boolean isEmpty3();
    void setText2(@NonNull2 Spannable text);
    /**
     * A nullable supplier, read on demand so it gives the current document's remaining length.
     */
    @Nullable2
    Function0<Integer> getRemainedLengthInDocument();
    /**
     * remainedLength may be null when no limit value is supplied.
     */
    int measureLength(@NonNull2 Spannable text, @Nullable2 Integer remainedLength);
    @NonNull2
    List<Spannable> splitSpannables();
    void setRemainedLengthInDocument(@Nullable2 Function0<Integer> remainedLengthInDocument);

}
