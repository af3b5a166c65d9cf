/*
 * Declares the Room data-access operations for TemplateData rows addressed by noteId: upsert,
 * update, delete by entity or by id, a single-row lookup and a Flow over the whole table.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendarel.database.entities.TemplateData;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

@Dao
public interface TemplateDataDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public void insert(@NonNull TemplateData note);

  @Query("DELETE FROM TemplateData WHERE noteId = :id")
  public void deleteByNoteId(@NonNull String id);

  /**
   * Returns null when no row has this noteId.
   */
  @Query("SELECT * FROM TemplateData where noteId = :id")
  @Nullable
  public TemplateData findByNoteId(@NonNull String id);

  @Delete
  public void delete(@NonNull TemplateData note);

  @Update
  public void update(@NonNull TemplateData note);

  /**
   * The Flow emits again whenever the TemplateData table changes.
   */
  @Query("SELECT * FROM TemplateData")
  @NonNull
  public Flow<List<TemplateData>> observeAll();
}
