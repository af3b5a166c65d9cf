/*
 * Declares the Room queries on NoteEntity; some also read NoteFolder, DocumentNote and VoiceNote.
 * Methods returning Flow emit again whenever the queried tables change, and PagingSource methods
 * feed paged lists. Methods that take a Continuation are Kotlin suspend functions, and the rest
 * block the calling thread. Most reads hide notes that are deleted (status 'del'), in the recycle
 * bin (inRecycle 1) or of type DATE, and the counts also skip PLACEHOLDER notes. List queries put
 * pinned notes before unpinned ones through a UNION ALL of two subqueries, each sorted on its own.
 */
package app.database.dao;

import androidx.paging.PagingSource;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.zendarel.database.entities.NoteEntity;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@Dao
public abstract interface NoteDao {

    /**
     * Matches the string noteId column, whereas getNoteById below matches the int id column.
     */
    @Query("SELECT * FROM NoteEntity where noteId = :noteId ")
    abstract Flow<NoteEntity> observeNoteById(String noteId);

    @Query("SELECT * FROM NoteEntity")
    abstract Flow<List<NoteEntity>> observeAllNotes();

    /**
     * In SQL, status != 'del' and inRecycle != 1 are not true when the column is NULL, so a note
     * with either column NULL is not counted.
     */
    @Query("SELECT COUNT(*) FROM NoteEntity where noteType != 'DATE' and status != 'del' and inRecycle != 1 and noteType != 'PLACEHOLDER' ")
    abstract Flow<Integer> observeActiveNoteCount();

    /**
     * This list filters only on status and inRecycle. It does not drop DATE and PLACEHOLDER rows
     * as the count below does, so the list and the count can differ.
     */
    @Query("SELECT * FROM NoteEntity where status != 'del' and inRecycle == 1 order by createTime desc")
    abstract Flow<List<NoteEntity>> observeRecycledNotes();

    @Query("SELECT COUNT(*) FROM NoteEntity where noteType != 'DATE' and status != 'del' and inRecycle == 1 and noteType != 'PLACEHOLDER'")
    abstract Flow<Integer> observeRecycledNoteCount();

    /**
     * A note that clashes on a unique key replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract void insertOrReplaceNote(NoteEntity note);

    /**
     * Matches by primary key; a note with no stored row changes nothing.
     */
    @Update
    abstract void updateNote(NoteEntity note);

    @Delete
    abstract void deleteNote(NoteEntity note);

    @Delete
    abstract void deleteNotes(List<NoteEntity> notes);


    /**
     * The Object return carries either the NoteEntity or the coroutine suspension marker, as it
     * does for every Continuation method here.
     */
    @Query("SELECT * FROM NoteEntity where id = :key")
    abstract Object getNoteById(int key, Continuation<? super NoteEntity> $completion);

    /**
     * Picks the newest note by createTime; Room returns null when the table is empty.
     */
    @Query("SELECT * FROM NoteEntity order by createTime desc limit 1")
    abstract NoteEntity getLatestNote();

    /**
     * Both bounds are inclusive: with start 100 and end 200, notes with createTime 100 and 200
     * both match.
     */
    @Query("SELECT * FROM NoteEntity where createTime >= :start and createTime <= :end and status != 'del' and inRecycle != 1 ")
    abstract Object findNotesByCreateTimeRange(long start, long end, Continuation<? super List<NoteEntity>> $completion);

    /**
     * Uses the same filter as the method above but on realCreateTime, the column the
     * ByRealCreateTime pagers also sort on.
     */
    @Query("SELECT * FROM NoteEntity where realCreateTime >= :start and realCreateTime <= :end and status != 'del' and inRecycle != 1 ")
    abstract Object getNotesByRealCreateTimeRange(long start, long end, Continuation<? super List<NoteEntity>> $completion);

    /**
     * Exact match; if several notes share the time, Room returns the first row it reads.
     */
    @Query("SELECT * FROM NoteEntity where createTime = :time")
    abstract Object getNoteByCreateTime(long time, Continuation<? super NoteEntity> $completion);


    /**
     * Pinned rows (isTop 1) come first, sorted by setTopTime desc, then unpinned rows by
     * realCreateTime desc. A note whose isTop is neither 0 nor 1 falls in neither branch. Notes in
     * a folder with isEncrypt 1 are left out, and NOT IN is not true for a NULL folder, so those
     * notes are left out too.
     */
    @Query("SELECT * FROM (SELECT * FROM NoteEntity where noteType != 'DATE' and isTop = 1 and status != 'del' and inRecycle != 1 and  folder not in  (select id  from NoteFolder where  isEncrypt == 1 ) order by setTopTime desc ) union all SELECT * FROM (SELECT * FROM NoteEntity where noteType != 'DATE' and isTop = 0 and status != 'del' and inRecycle != 1 and  folder not in  (select id  from NoteFolder where  isEncrypt == 1 ) order by realCreateTime desc) ")
    abstract PagingSource<Integer, NoteEntity> pageNotesExcludingEncryptedByRealCreateTime();

    @Query("SELECT COUNT(*) FROM NoteEntity where noteType != 'DATE' and status != 'del' and inRecycle == 1 and folder == :folderId and noteType != 'PLACEHOLDER'")
    abstract Flow<Integer> observeRecycledCountInFolder(String folderId);

    /**
     * Root notes are those whose folder is the empty string; a note with a NULL folder does not
     * count as root.
     */
    @Query("SELECT COUNT(*) FROM NoteEntity where noteType != 'DATE' and status != 'del' and inRecycle != 1 and noteType != 'PLACEHOLDER' and folder = '' ")
    abstract Flow<Integer> observeRootNoteCount();

    /** 待同步（有未上传改动）的笔记数 */
    @Query("SELECT COUNT(*) FROM NoteEntity where status != ''")
    abstract Flow<Integer> observePendingCount();

    /**
     * Same pinned-then-unpinned layout, limited to root notes, with unpinned notes sorted by
     * createTime.
     */
    @Query("SELECT * FROM (SELECT * FROM NoteEntity where noteType != 'DATE' and isTop = 1 and status != 'del' and inRecycle != 1 and  folder == '' order by setTopTime desc ) union all SELECT * FROM (SELECT * FROM NoteEntity where noteType != 'DATE' and isTop = 0 and status != 'del' and inRecycle != 1 and  folder == ''  order by createTime desc) ")
    abstract PagingSource<Integer, NoteEntity> pageRootNotes();

    /**
     * Returns null when no note has that noteId.
     */
    @Query("SELECT * FROM NoteEntity where noteId = :id")
    abstract NoteEntity getNoteByNoteId(String id);

    /**
     * Limited to one folder and has no encrypted-folder filter. Unpinned notes are sorted by
     * createTime.
     */
    @Query("SELECT * FROM (SELECT * FROM NoteEntity where noteType != 'DATE' and isTop = 1 and status != 'del' and folder == :folderId  and inRecycle != 1 order by setTopTime desc ) union all SELECT * FROM (SELECT * FROM NoteEntity where noteType != 'DATE' and isTop = 0 and status != 'del' and folder == :folderId and inRecycle != 1 order by createTime desc) ")
    abstract PagingSource<Integer, NoteEntity> pageNotesInFolder(String folderId);

    /**
     * Same as pageNotesInFolder, except unpinned notes are sorted by realCreateTime.
     */
    @Query("SELECT * FROM (SELECT * FROM NoteEntity where noteType != 'DATE' and isTop = 1 and status != 'del' and folder == :folderId and inRecycle != 1  order by setTopTime desc ) union all SELECT * FROM (SELECT * FROM NoteEntity where noteType != 'DATE' and isTop = 0 and status != 'del' and folder == :folderId and inRecycle != 1 order by realCreateTime desc) ")
    abstract PagingSource<Integer, NoteEntity> pageNotesInFolderByRealCreateTime(String folderId);

    /**
     * Blocking call; Room rejects it on the main thread unless the database allows main-thread
     * queries.
     */
    @Query("SELECT COUNT(*) FROM NoteEntity where noteType != 'DATE' and status != 'del' and inRecycle != 1 and folder == :folderId and noteType != 'PLACEHOLDER'")
    abstract int countNotesInFolder(String folderId);

    /**
     * Counts deleted and recycled notes too, skipping only the DATE and PLACEHOLDER types.
     */
    @Query("SELECT COUNT(*) FROM NoteEntity where noteType != 'DATE' and noteType != 'PLACEHOLDER' ")
    abstract int countAllNotes();

    /**
     * Keeps notes with status 'del'; only recycled and PLACEHOLDER notes are dropped.
     */
    @Query("SELECT * FROM NoteEntity where folder == :folderId and inRecycle != 1 and noteType != 'PLACEHOLDER'")
    abstract List<NoteEntity> getNotesInFolder(String folderId);


    @Query("SELECT * FROM NoteEntity")
    abstract List<NoteEntity> getAllNotes();

    /**
     * Returns every DATE note, whatever its status or recycle flag.
     */
    @Query("SELECT * FROM NoteEntity where noteType == 'DATE'")
    abstract Object getDateNotes(Continuation<? super List<NoteEntity>> $completion);

    /**
     * Same pinned-first layout, for DOCUMENT and MARKDOWN notes only and without encrypted
     * folders. The result is one whole list, not pages.
     */
    @Query("SELECT * FROM (SELECT * FROM NoteEntity where isTop = 1 and status != 'del' and inRecycle != 1 and (noteType == 'DOCUMENT' or noteType == 'MARKDOWN') and  folder not in  (select id  from NoteFolder where  isEncrypt == 1)  order by setTopTime desc ) union all SELECT * FROM (SELECT * FROM NoteEntity where isTop = 0 and status != 'del' and inRecycle != 1 and (noteType == 'DOCUMENT' or noteType == 'MARKDOWN') and  folder not in  (select id  from NoteFolder where  isEncrypt == 1)  order by createTime desc) ")
    abstract List<NoteEntity> getDocumentNotesExcludingEncrypted();

    /**
     * A NULL status also fails status != '', so only notes with a non-empty status come back.
     */
    @Query("SELECT * FROM NoteEntity where status != '' and (noteType == 'DOCUMENT' or noteType == 'MARKDOWN')")
    abstract List<NoteEntity> getDocumentNotes();

    /**
     * The complement of the status filter above: rows whose status is empty or NULL.
     */
    @Query("SELECT * FROM NoteEntity where status == '' or status is null")
    abstract List<NoteEntity> getNotesWithoutStatus();

    @Query("SELECT * FROM NoteEntity where noteType == 'DOCUMENT' or noteType == 'MARKDOWN'")
    abstract List<NoteEntity> getDocumentAndMarkdownNotes();

    /**
     * Removes exactly the rows that getNotesWithoutStatus returns.
     */
    @Query("DELETE FROM NoteEntity WHERE status == '' or status is null")
    abstract void deleteNotesWithoutStatus();

    // Writes one DOCUMENT row back with the value it already has.
    @Query("UPDATE NoteEntity SET noteType = 'DOCUMENT' where id in (select id from NoteEntity where noteType == 'DOCUMENT' limit 1)")
    abstract int resetDocumentType();


    /**
     * Root-note pager like pageRootNotes, except unpinned notes are sorted by realCreateTime.
     */
    @Query("SELECT * FROM (SELECT * FROM NoteEntity where noteType != 'DATE' and isTop = 1 and status != 'del' and inRecycle != 1 and  folder == '' order by setTopTime desc ) union all SELECT * FROM (SELECT * FROM NoteEntity where noteType != 'DATE' and isTop = 0 and status != 'del' and inRecycle != 1 and  folder == '' order by realCreateTime desc) ")
    abstract PagingSource<Integer, NoteEntity> pageRootNotesByRealCreateTime();

    /**
     * Writes all the notes in one call; any row that clashes is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract void insertNotes(List<NoteEntity> notes);

    @Query("SELECT * FROM (SELECT * FROM NoteEntity where noteType != 'DATE' and isTop = 1 and status != 'del' and inRecycle != 1 and  folder not in  (select id  from NoteFolder where  isEncrypt == 1)  order by setTopTime desc ) union all SELECT * FROM (SELECT * FROM NoteEntity where noteType != 'DATE' and isTop = 0 and status != 'del' and inRecycle != 1 and  folder not in  (select id  from NoteFolder where  isEncrypt == 1)  order by createTime desc) ")
    abstract PagingSource<Integer, NoteEntity> pageNotesExcludingEncryptedByCreateTime();

    /**
     * Each branch wraps the keyword as '%' || keyword || '%', so "ab" becomes %ab% and matches
     * anywhere in the title, summary, document content or speech text. A % or _ inside the keyword
     * acts as a wildcard. A null keyword makes every LIKE null, so no note matches.
     */
    @Query("SELECT * FROM NoteEntity where status != 'del' and folder == :folderId and (title LIKE '%' || :keyword || '%' or summary LIKE '%' || :keyword || '%' or noteId  in  (SELECT id FROM DocumentNote where content LIKE '%' || :keyword || '%') or noteId in  (SELECT id FROM VoiceNote where speechText LIKE '%' || :keyword || '%')) and noteType != 'DATE' and inRecycle != 1")
    abstract PagingSource<Integer, NoteEntity> searchNotesInFolder(String folderId, String keyword);

    /**
     * Same search across all folders, with no encrypted-folder filter.
     */
    @Query("SELECT * FROM NoteEntity where status != 'del' and (title LIKE '%' || :keyword || '%' or summary LIKE '%' || :keyword || '%' or noteId  in  (SELECT id FROM DocumentNote where content LIKE '%' || :keyword || '%') or noteId in  (SELECT id FROM VoiceNote where speechText LIKE '%' || :keyword || '%')) and noteType != 'DATE' and inRecycle != 1")
    abstract PagingSource<Integer, NoteEntity> searchNotes(String keyword);

}
