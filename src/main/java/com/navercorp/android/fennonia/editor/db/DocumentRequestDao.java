package com.navercorp.android.fennonia.editor.db;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every query filters on config_key, instance_key, target and type, which together form the full
 * primary key, so find yields at most one row. REPLACE overwrites a row with the same four values.
 * deleteOlderThan uses a strict less-than, so rows saved exactly at before are kept.
 */
@Dao
public interface DocumentRequestDao {
    /**
     * 문서 작성 요청을 저장한다.
     * 이미 동일 키가 존재할 경우 덮어쓴다. (REPLACE)
     *
     * @param document 저장할 문서 작성 요청 데이터
     */
    @Nullable
    @Insert(onConflict = 1) // OnConflictStrategy.REPLACE
    Object insert(@NonNull SEDocumentRequest document, @NonNull Continuation<? super Unit> $completion);

    /**
     * 문서 작성 요청을 조회한다.
     *
     * @param configKey   설정 키
     * @param instanceKey 에디터 인스턴스 키
     * @param target      에디터 동작 타겟
     * @param type        에디터 동작 타입
     * @return 저장된 문서 작성 요청 데이터, 없으면 null
     */
    @Nullable
    @Query("SELECT * FROM document_request WHERE config_key = :configKey AND instance_key = :instanceKey AND target = :target AND type = :type LIMIT 1")
    Object find(@NonNull String configKey, @NonNull String instanceKey, @NonNull SEDocumentRequest.Target target, @NonNull SEDocumentRequest.Type type, @NonNull Continuation<? super SEDocumentRequest> $completion);

    /**
     * 문서 작성 요청을 삭제한다.
     *
     * @param configKey   설정 키
     * @param instanceKey 에디터 인스턴스 키
     * @param target      에디터 동작 타겟
     * @param type        에디터 동작 타입
     */
    @Nullable
    @Query("DELETE FROM document_request WHERE config_key = :configKey AND instance_key = :instanceKey AND target = :target AND type = :type")
    Object delete(@NonNull String configKey, @NonNull String instanceKey, @NonNull SEDocumentRequest.Target target, @NonNull SEDocumentRequest.Type type, @NonNull Continuation<? super Unit> $completion);

    /**
     * 지정된 시간보다 오래전에 저장된 문서 작성 데이터를 삭제한다.
     *
     * @param before 기준 시간
     */
    @Nullable
    @Query("DELETE FROM document_request WHERE save_date < :before")
    Object deleteOlderThan(long before, @NonNull Continuation<? super Unit> $completion);
}
