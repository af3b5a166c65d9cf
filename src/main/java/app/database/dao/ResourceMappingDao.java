/*
 * Declares Room access to ResourceMapping rows: reading the mappings of one note, and inserting
 * with replace, updating or deleting one mapping.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.zendarel.database.entities.ResourceMapping;

import java.util.List;

@Dao
public abstract interface ResourceMappingDao {

    /**
     * Returns an empty list, not null, when the note has no mappings.
     */
    @Query("SELECT * FROM ResourceMapping where noteId = :noteId")
    abstract List<ResourceMapping> getMappingsByNoteId(String noteId);

    /**
     * A mapping that clashes on a unique key replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract void insertMapping(ResourceMapping mapping);

    @Update
    abstract void updateMapping(ResourceMapping mapping);

    @Delete
    abstract void deleteMapping(ResourceMapping mapping);

}
