/*
 * Declares the Room operations on the auto_save_document table, where rows are addressed by a
 * config key plus an instance key. Each is a suspend call that takes a continuation and returns
 * Room's result object; the implementing class runs the SQL.
 */
package com.navercorp.android.fennonia.editor.autosave;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface AutoSaveDocumentDao {

    @Query("SELECT * FROM auto_save_document WHERE config_key = :configKey AND instance_key = :instanceKey LIMIT 1")
    @Nullable
    Object findDocument(@NonNull final String configKey, @NonNull final String instanceKey, @NonNull final Continuation<? super SEAutoSaveDocument> continuation);

    /**
     * onConflict 1 is Room's replace strategy, so an insert that clashes on a unique key replaces
     * the stored row instead of failing.
     */
    @Insert(onConflict = 1)
    @Nullable
    Object insertAll(@NonNull final SEAutoSaveDocument[] documents, @NonNull final Continuation<? super Unit> continuation);

    @Query("DELETE FROM auto_save_document WHERE save_date < :before")
    @Nullable
    Object deleteOlderThan(long before, @NonNull final Continuation<? super Unit> continuation);

    @Delete
    @Nullable
    Object delete(@NonNull final SEAutoSaveDocument autoSaveDocument, @NonNull final Continuation<? super Unit> continuation);

    /**
     * COUNT(1) always yields one row, so LIMIT 1 does not cap the count; the result is true when
     * the pair matches at least one row.
     */
    @Query("SELECT COUNT(1) FROM auto_save_document WHERE config_key = :configKey AND instance_key = :instanceKey LIMIT 1")
    @Nullable
    Object exists(@NonNull final String configKey, @NonNull final String instanceKey, @NonNull final Continuation<? super Boolean> continuation);
}
