/*
 * Declares the Room queries on NoteFolder: writes, deletes by entity, by id or of all rows, and
 * lookups by id, name and parent. The Flow variants emit again whenever the table changes. Root
 * folders are those whose parentId is the empty string and whose status is not 'del'.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.zendarel.database.entities.NoteFolder;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

@Dao
public abstract interface NoteFolderDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract void insertOrReplaceFolder(NoteFolder noteFolder);

    @Update
    abstract void updateFolder(NoteFolder noteFolder);

    @Update
    abstract void updateFolders(List<NoteFolder> newFolders);

    @Delete
    abstract void deleteFolders(List<NoteFolder> folders);

    @Delete
    abstract void deleteFolder(NoteFolder folder);

    @Query("DELETE FROM NoteFolder WHERE id = :id")
    abstract void deleteFolderById(String id);

    @Query("DELETE FROM NoteFolder")
    abstract void deleteAll();

    @Query("SELECT * FROM NoteFolder where id = :id")
    abstract NoteFolder getFolderById(String id);

    /**
     * If several folders share the name, Room returns the first row it reads; it returns null if
     * there is none.
     */
    @Query("SELECT * FROM NoteFolder where name = :name")
    abstract NoteFolder getFolderByName(String name);

    /**
     * Unlike the root queries, this one keeps child folders whose status is 'del'.
     */
    @Query("SELECT * FROM NoteFolder where parentId = :id")
    abstract Flow<List<NoteFolder>> observeChildFolders(String id);

    @Query("SELECT * FROM NoteFolder where parentId = :id")
    abstract List<NoteFolder> getChildFolders(String id);

    @Query("SELECT * FROM NoteFolder where status != 'del' and parentId == '' ")
    abstract Flow<List<NoteFolder>> observeRootFolders();

    @Query("SELECT * FROM NoteFolder where status != 'del' and parentId == '' ")
    abstract List<NoteFolder> getRootFolders();

    @Query("SELECT * FROM NoteFolder where status != 'del'")
    abstract List<NoteFolder> getActiveFolders();

    /**
     * A NULL status also fails != '', so only folders with a non-empty status are returned.
     */
    @Query("SELECT * FROM NoteFolder where status != ''")
    abstract List<NoteFolder> getFoldersWithStatus();

    /**
     * Deletes exactly the folders that the query above leaves out.
     */
    @Query("DELETE FROM NoteFolder WHERE status == '' or status is null")
    abstract void deleteFoldersWithoutStatus();

    // Writes one folder row with sort 1 back with the value it already has.
    @Query("UPDATE NoteFolder SET sort = 1 where id in (select id from NoteFolder where sort == 1 limit 1)")
    abstract void resetFolderSort();
}
