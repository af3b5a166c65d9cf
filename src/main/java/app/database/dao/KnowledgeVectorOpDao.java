package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zendarel.database.entities.KnowledgeVectorOpEntity;

import java.util.List;

/**
 * Room DAO for the knowledge_vector_op log, read back oldest first.
 */
@Dao
public interface KnowledgeVectorOpDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(KnowledgeVectorOpEntity op);

    /**
     * Removes only the 'edit' rows of the note, so a new edit replaces the older ones.
     */
    @Query("DELETE FROM knowledge_vector_op WHERE noteId = :noteId AND action = 'edit'")
    void deleteEditsByNoteId(String noteId);

    @Query("DELETE FROM knowledge_vector_op WHERE id IN (:ids)")
    void deleteByIds(List<String> ids);

    @Query("SELECT * FROM knowledge_vector_op ORDER BY timestamp ASC")
    List<KnowledgeVectorOpEntity> getAllOrderedByTimestamp();
}
