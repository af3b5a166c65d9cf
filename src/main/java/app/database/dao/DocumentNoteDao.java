package app.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.zendarel.database.entities.DocumentNote;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Room DAO for DocumentNote rows (the note bodies). NoteDaoImpl implements it.
 */
@Dao
public interface DocumentNoteDao {

    /**
     * REPLACE makes this an upsert: a note with an existing id replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DocumentNote note);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<DocumentNote> notes);

    @Update
    void update(DocumentNote note);

    @Delete
    void delete(DocumentNote note);

    @Delete
    void deleteAll(List<DocumentNote> note);

    @Query("DELETE FROM DocumentNote where id = :id")
    void deleteById(String id);

    @Query("SELECT COUNT(*) FROM DocumentNote WHERE title = :content")
    int countByTitle(String content);

    @Query("SELECT * FROM DocumentNote where id = :id")
    Object loadById(String id, Continuation<? super DocumentNote> $completion);

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM DocumentNote where id = :id")
    DocumentNote findById(String id);
}
