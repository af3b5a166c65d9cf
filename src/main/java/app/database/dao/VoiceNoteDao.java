package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.zendarel.database.entities.VoiceNote;

/**
 * Room DAO for VoiceNote rows.
 */
@Dao
public interface VoiceNoteDao {

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM VoiceNote where id = :id")
    VoiceNote queryById(String id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(VoiceNote note);

    @Update
    void update(VoiceNote note);
}
