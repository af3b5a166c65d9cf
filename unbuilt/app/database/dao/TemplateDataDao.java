package app.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import annotations.NonNullValue;
import annotations.NullableValue;

import com.zendarel.database.entities.TemplateData;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

@Dao
public interface TemplateDataDao {
  /**
   * A row with a conflicting key is replaced instead of raising an error.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public void insert(@NonNullValue TemplateData note);

  @Query("DELETE FROM TemplateData WHERE noteId = :id")
  public void deleteByNoteId(@NonNullValue String id);

  /**
   * Returns null when no row has this noteId.
   */
  @Query("SELECT * FROM TemplateData where noteId = :id")
  @NullableValue
  public TemplateData findByNoteId(@NonNullValue String id);

  @Delete
  public void delete(@NonNullValue TemplateData note);

  @Update
  public void update(@NonNullValue TemplateData note);

  /**
   * Emits the whole table again after each change to TemplateData.
   */
  @Query("SELECT * FROM TemplateData")
  @NonNullValue
  public Flow<List<TemplateData>> observeAll();
}
