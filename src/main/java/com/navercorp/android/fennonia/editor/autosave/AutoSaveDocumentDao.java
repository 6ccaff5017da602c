package com.navercorp.android.fennonia.editor.autosave;

import Nullability.NonNull2;
import Nullability.Nullable2;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Suspend functions seen from Java: the result arrives through the continuation, and the returned
 * Object is the suspend-call return.
 */
@Dao
public interface AutoSaveDocumentDao {

    @Query("SELECT * FROM auto_save_document WHERE config_key = :configKey AND instance_key = :instanceKey LIMIT 1")
    @Nullable2
    Object findDocument(@NonNull2 final String configKey, @NonNull2 final String instanceKey, @NonNull2 final Continuation<? super AutoSaveDocument> continuation);

    /**
     * Strategy 1 matches the INSERT OR REPLACE in the implementation, so a row whose keys conflict
     * is overwritten, not rejected.
     */
    @Insert(onConflict = 1)
    @Nullable2
    Object insertAll(@NonNull2 final AutoSaveDocument[] documents, @NonNull2 final Continuation<? super Unit> continuation);

    /**
     * Strict less-than: a row saved exactly at `before` is kept.
     */
    @Query("DELETE FROM auto_save_document WHERE save_date < :before")
    @Nullable2
    Object deleteOlderThan(long before, @NonNull2 final Continuation<? super Unit> continuation);

    @Delete
    @Nullable2
    Object delete(@NonNull2 final AutoSaveDocument autoSaveDocument, @NonNull2 final Continuation<? super Unit> continuation);

    /**
     * COUNT always yields one row, so the result is true only when the count is non-zero.
     */
    @Query("SELECT COUNT(1) FROM auto_save_document WHERE config_key = :configKey AND instance_key = :instanceKey LIMIT 1")
    @Nullable2
    Object exists(@NonNull2 final String configKey, @NonNull2 final String instanceKey, @NonNull2 final Continuation<? super Boolean> continuation);
}
