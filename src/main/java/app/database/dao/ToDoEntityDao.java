package app.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendarel.database.entities.ToDoEntity;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

@Dao
public interface ToDoEntityDao {
  @Query("SELECT * FROM ToDoEntity")
  @NonNull
  public List<ToDoEntity> getAll();

  /**
   * Rows whose status is NULL are excluded too, because NULL != 'del' evaluates to NULL, not true.
   */
  @Query("SELECT * FROM ToDoEntity where status != 'del'")
  @NonNull
  public List<ToDoEntity> getActive();

  @Query("SELECT * FROM ToDoEntity where status != 'del'")
  @NonNull
  public Flow<List<ToDoEntity>> observeActive();

  /**
   * Selects exactly the rows that deleteWithoutStatus keeps.
   */
  @Query("SELECT * FROM ToDoEntity where status != '' and status is not null")
  @NonNull
  public List<ToDoEntity> getWithStatus();

  @Query("SELECT * FROM ToDoEntity where id = :id")
  @Nullable
  public ToDoEntity findById(@NonNull String id);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public void insert(@NonNull ToDoEntity todo);

  @Update
  public void update(@NonNull ToDoEntity todo);

  @Delete
  public void delete(@NonNull ToDoEntity todo);

  @Query("DELETE FROM ToDoEntity WHERE id = :id")
  public void deleteById(@NonNull String id);

  @Query("DELETE FROM ToDoEntity WHERE status == '' or status is null")
  public void deleteWithoutStatus();

  @Query("DELETE FROM ToDoEntity")
  public void deleteAllToDos();

  // Writes one row back unchanged
  @Query("UPDATE ToDoEntity SET content = content where id in (select id from ToDoEntity limit 1)")
  public void updateContentNoop();
}
