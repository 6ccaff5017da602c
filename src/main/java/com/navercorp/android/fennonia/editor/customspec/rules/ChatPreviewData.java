package com.navercorp.android.fennonia.editor.customspec.rules;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * 에디터 프리뷰에서 노출할 스퀵 말풍선의 유저를 추가할 수 있습니다.
 * 사용자가 본인 대화명을 변경하는 경우 setSelfName()로 변경해주세요.
 */
@StabilityInferred(parameters = 0)
public class ChatPreviewData {
    public static final int $stable = 8;
    
    @NonNull
    public String selfName = "自分";
    
    @NonNull
    public final List<String> sampleNames = CollectionsKt.listOf("Brown", "Cony", "Sally", "Choco");
    
    @NonNull
    public String getSelfName() {
        return selfName;
    }
    
    @NonNull
    public List<String> getSampleNames() {
        return sampleNames;
    }
    
    public void setSelfName(@NonNull String selfName) {
        this.selfName = selfName;
    }
}
