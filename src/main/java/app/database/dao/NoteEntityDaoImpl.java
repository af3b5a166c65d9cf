/*
 * Implements NoteDao for NoteEntity rows on a RoomDatabase. Writes go through insert, update and
 * delete adapters or two shared prepared statements, each inside its own transaction. Reads come
 * in four forms: blocking methods that query on the calling thread, suspend methods run through
 * CoroutinesRoom.execute, Flows from CoroutinesRoom.createFlow that rerun their query when a
 * watched table changes, and PagingSources built on LimitOffsetDataSource. All of them end in one
 * private converter that maps columns onto the NoteEntity constructor and turns the thumbnails
 * JSON text back into a list through LocalTypeConverter. Many list queries leave out rows whose
 * status is 'del', whose inRecycle is 1 or whose noteType is 'DATE'.
 */
package app.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.DataSource;
import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zendarel.database.LocalTypeConverter;
import com.zendarel.database.entities.DocumentNote;
import com.zendarel.database.entities.NoteEntity;
import com.zendarel.database.entities.NoteFolder;
import com.zendarel.database.entities.VoiceNote;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Maps NoteEntity rows (the note list). Every write runs in its own transaction. Flows and paging sources
 * watch the tables their query reads, so a change to NoteFolder, DocumentNote or VoiceNote also
 * refreshes the lists that filter on them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NoteEntityDaoImpl implements NoteDao {
  // The database all statements, transactions and table-invalidation observers in this class use.
  private final RoomDatabase __db;

  // Turns the thumbnails list into JSON text on write and back into a list on read; one instance
  // serves both adapters and the cursor converter.
  private final LocalTypeConverter __localTypeConverter = new LocalTypeConverter();

  // INSERT OR REPLACE adapter shared by insertOrReplaceNote and insertNotes.
  private final EntityInsertionAdapter<NoteEntity> __insertionAdapterOfNoteEntity;
  // Update adapter keyed on the integer id; it binds all eighteen columns and then the id again
  // for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<NoteEntity> __updateAdapterOfNoteEntity;
  // Delete adapter that binds only the id, so the other fields of the NoteEntity passed in have no
  // effect.
  private final EntityDeletionOrUpdateAdapter<NoteEntity> __deletionAdapterOfNoteEntity;
  // Compiled once and reused; deletes the rows whose status is empty or NULL, the same rows
  // getNotesWithoutStatus reads.
  private final SharedSQLiteStatement __preparedStmtOfDeleteNotesWithoutStatus;
  // Compiled once and reused by resetDocumentType.
  private final SharedSQLiteStatement __preparedStmtOfResetDocumentType;

  public NoteEntityDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNoteEntity = new EntityInsertionAdapter<NoteEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a note still carrying the default id 0 is
        // given a key by SQLite instead of replacing a row with id 0; any other id replaces the
        // row that already has it. Columns 2 to 18 follow the order of this list.
        return "INSERT OR REPLACE INTO `NoteEntity` (`id`,`noteType`,`title`,`noteId`,`status`,`inRecycle`,`createTime`,`realCreateTime`,`isTop`,`setTopTime`,`folder`,`summary`,`dataSource`,`thumbnails`,`templateType`,`upload`,`isEncrypt`,`bg`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final NoteEntity entity) {
        // id is a primitive int, so it is always bound; the nullif above decides whether a 0
        // becomes NULL.
        statement.bindLong(1, entity.getId());
        if (entity.getNoteType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getNoteType());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTitle());
        }
        if (entity.getNoteId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getNoteId());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getStatus());
        }
        // Booleans are stored as 1 or 0; the converter reads any non-zero value back as true.
        final int _tmp_inRecycle = entity.getInRecycle() ? 1 : 0;
        statement.bindLong(6, _tmp_inRecycle);
        statement.bindLong(7, entity.getCreateTime());
        statement.bindLong(8, entity.getRealCreateTime());
        final int _tmp_isTop = entity.isTop() ? 1 : 0;
        statement.bindLong(9, _tmp_isTop);
        statement.bindLong(10, entity.getSetTopTime());
        if (entity.getFolder() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getFolder());
        }
        if (entity.getSummary() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getSummary());
        }
        if (entity.getDataSource() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getDataSource());
        }
        // The converter's output goes into column 14; a null result is bound as NULL.
        final String _tmp_thumbnails = __localTypeConverter.stringsToJson(entity.getThumbnails());
        if (_tmp_thumbnails == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_thumbnails);
        }
        if (entity.getTemplateType() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getTemplateType());
        }
        // upload is a primitive int and is never NULL in the row.
        statement.bindLong(16, entity.getUpload());
        final int _tmp_isEncrypt = entity.isEncrypt() ? 1 : 0;
        statement.bindLong(17, _tmp_isEncrypt);
        if (entity.getBg() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getBg());
        }
      }
    };
    // Built on the same column order as the insert; only the conflict rule and the trailing WHERE
    // id differ.
    this.__updateAdapterOfNoteEntity = new EntityDeletionOrUpdateAdapter<NoteEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // UPDATE OR ABORT: a constraint clash aborts this statement and the exception reaches
        // updateNote, whose transaction then rolls back.
        return "UPDATE OR ABORT `NoteEntity` SET `id` = ?,`noteType` = ?,`title` = ?,`noteId` = ?,`status` = ?,`inRecycle` = ?,`createTime` = ?,`realCreateTime` = ?,`isTop` = ?,`setTopTime` = ?,`folder` = ?,`summary` = ?,`dataSource` = ?,`thumbnails` = ?,`templateType` = ?,`upload` = ?,`isEncrypt` = ?,`bg` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final NoteEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getNoteType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getNoteType());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTitle());
        }
        if (entity.getNoteId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getNoteId());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getStatus());
        }
        final int _tmp_inRecycle = entity.getInRecycle() ? 1 : 0;
        statement.bindLong(6, _tmp_inRecycle);
        statement.bindLong(7, entity.getCreateTime());
        statement.bindLong(8, entity.getRealCreateTime());
        final int _tmp_isTop = entity.isTop() ? 1 : 0;
        statement.bindLong(9, _tmp_isTop);
        statement.bindLong(10, entity.getSetTopTime());
        if (entity.getFolder() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getFolder());
        }
        if (entity.getSummary() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getSummary());
        }
        if (entity.getDataSource() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getDataSource());
        }
        final String _tmp_thumbnails = __localTypeConverter.stringsToJson(entity.getThumbnails());
        if (_tmp_thumbnails == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_thumbnails);
        }
        if (entity.getTemplateType() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getTemplateType());
        }
        statement.bindLong(16, entity.getUpload());
        final int _tmp_isEncrypt = entity.isEncrypt() ? 1 : 0;
        statement.bindLong(17, _tmp_isEncrypt);
        if (entity.getBg() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getBg());
        }
        // Position 19 is the WHERE id; a note whose id is in no row updates nothing.
        statement.bindLong(19, entity.getId());
      }
    };
    this.__deletionAdapterOfNoteEntity = new EntityDeletionOrUpdateAdapter<NoteEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The row is found by id alone.
        return "DELETE FROM `NoteEntity` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final NoteEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteNotesWithoutStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches status '' and NULL alike; an = '' test alone would miss NULL, because comparing
        // NULL with anything is not true.
        final String _query = "DELETE FROM NoteEntity WHERE status == '' or status is null";
        return _query;
      }
    };
    this.__preparedStmtOfResetDocumentType = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The LIMIT 1 subquery restricts the update to at most one row that already has noteType
        // 'DOCUMENT', so resetDocumentType returns 0 or 1.
        final String _query = "UPDATE NoteEntity SET noteType = 'DOCUMENT' where id in (select id from NoteEntity where noteType == 'DOCUMENT' limit 1)";
        return _query;
      }
    };
  }

  @Override
  public Flow<NoteEntity> observeNoteById(final String noteId) {
    // Matches the string noteId column, not the integer id; each emission is the first matching
    // row, or null when none matches.
    final String _sql = "SELECT * FROM NoteEntity where noteId = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (noteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, noteId);
    }
    // The flow reruns the callable each time the NoteEntity table is invalidated, and only that
    // table is watched, so changes elsewhere never trigger a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"NoteEntity"}, new Callable<NoteEntity>() {
      @Override
      @Nullable
      public NoteEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final NoteEntity _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comZendarelDatabaseEntitiesNoteEntity(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor closes here; the bound statement is kept for the next emission.
          _cursor.close();
        }
      }

      // The statement is bound once and reused on every rerun, so it is released when this
      // callable is garbage collected rather than after each query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<NoteEntity>> observeAllNotes() {
    final String _sql = "SELECT * FROM NoteEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Emits the whole table, unfiltered and in no set order, again after every change to
    // NoteEntity.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"NoteEntity"}, new Callable<List<NoteEntity>>() {
      @Override
      @Nullable
      public List<NoteEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<NoteEntity> _result = new ArrayList<NoteEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NoteEntity _item;
            _item = __entityCursorConverter_comZendarelDatabaseEntitiesNoteEntity(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<Integer> observeActiveNoteCount() {
    // status != 'del' is not true when status is NULL, so rows with NULL status are left out of
    // this count along with deleted, recycled, DATE and PLACEHOLDER rows.
    final String _sql = "SELECT COUNT(*) FROM NoteEntity where noteType != 'DATE' and status != 'del' and inRecycle != 1 and noteType != 'PLACEHOLDER' ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"NoteEntity"}, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) always yields one non-null row, so the flow emits an integer; the null
          // branches only cover a cursor with no row.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<NoteEntity>> observeRecycledNotes() {
    // Recycled notes are those with inRecycle 1 and a status other than 'del', newest createTime
    // first; unlike the recycled count, DATE and PLACEHOLDER rows are kept.
    final String _sql = "SELECT * FROM NoteEntity where status != 'del' and inRecycle == 1 order by createTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"NoteEntity"}, new Callable<List<NoteEntity>>() {
      @Override
      @Nullable
      public List<NoteEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<NoteEntity> _result = new ArrayList<NoteEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NoteEntity _item;
            _item = __entityCursorConverter_comZendarelDatabaseEntitiesNoteEntity(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<Integer> observeRecycledNoteCount() {
    // Same filter as observeActiveNoteCount except inRecycle == 1, so the two counts cover
    // opposite sides of the recycle flag; a row with NULL inRecycle appears in neither.
    final String _sql = "SELECT COUNT(*) FROM NoteEntity where noteType != 'DATE' and status != 'del' and inRecycle == 1 and noteType != 'PLACEHOLDER'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"NoteEntity"}, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void insertOrReplaceNote(final NoteEntity note) {
    __db.assertNotSuspendingTransaction();
    // Begin, write, mark successful, end: an exception skips setTransactionSuccessful, so
    // endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNoteEntity.insert(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateNote(final NoteEntity note) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows changed, which is dropped here, so an update that matched no
      // row looks the same to the caller as one that did.
      __updateAdapterOfNoteEntity.handle(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteNote(final NoteEntity note) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Only the note's id reaches the statement; a note with an id that is in no row deletes
      // nothing.
      __deletionAdapterOfNoteEntity.handle(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteNotes(final List<NoteEntity> notes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple deletes each note in the list inside this one transaction, so a failure
      // partway leaves none of the deletions in place; an empty list deletes nothing.
      __deletionAdapterOfNoteEntity.handleMultiple(notes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object getNoteById(final int key, final Continuation<? super NoteEntity> $completion) {
    final String _sql = "SELECT * FROM NoteEntity where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int key is widened to long for binding; matches the integer primary key, not noteId.
    _statement.bindLong(_argIndex, key);
    // The signal lets Room stop the running SQLite query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // CoroutinesRoom.execute runs the callable away from the caller and resumes $completion with
    // the row, or with null when no row has this id.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<NoteEntity>() {
      @Override
      @Nullable
      public NoteEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final NoteEntity _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comZendarelDatabaseEntitiesNoteEntity(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // A one-shot query, so the statement is released as soon as the cursor is done, unlike
          // the flows, which keep theirs.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public NoteEntity getLatestNote() {
    // Orders every row by createTime with no status or recycle filter, so a deleted or recycled
    // note can be the latest; null on an empty table.
    final String _sql = "SELECT * FROM NoteEntity order by createTime desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final NoteEntity _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comZendarelDatabaseEntitiesNoteEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object findNotesByCreateTimeRange(final long start, final long end, final Continuation<? super List<NoteEntity>> $completion) {
    // Both bounds are inclusive: with start 1000 and end 2000, rows with createTime 1000 and 2000
    // both match. Deleted and recycled notes are skipped, and a NULL status also drops the row.
    final String _sql = "SELECT * FROM NoteEntity where createTime >= ? and createTime <= ? and status != 'del' and inRecycle != 1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<NoteEntity>>() {
      @Override
      @Nullable
      public List<NoteEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<NoteEntity> _result = new ArrayList<NoteEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NoteEntity _item;
            _item = __entityCursorConverter_comZendarelDatabaseEntitiesNoteEntity(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getNotesByRealCreateTimeRange(final long start, final long end, final Continuation<? super List<NoteEntity>> $completion) {
    // Same range and filters as findNotesByCreateTimeRange, applied to realCreateTime instead of
    // createTime.
    final String _sql = "SELECT * FROM NoteEntity where realCreateTime >= ? and realCreateTime <= ? and status != 'del' and inRecycle != 1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<NoteEntity>>() {
      @Override
      @Nullable
      public List<NoteEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<NoteEntity> _result = new ArrayList<NoteEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NoteEntity _item;
            _item = __entityCursorConverter_comZendarelDatabaseEntitiesNoteEntity(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getNoteByCreateTime(final long time, final Continuation<? super NoteEntity> $completion) {
    // Exact match on createTime; when several rows share that value the first one the cursor
    // yields is returned, and null when none does.
    final String _sql = "SELECT * FROM NoteEntity where createTime = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, time);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<NoteEntity>() {
      @Override
      @Nullable
      public NoteEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final NoteEntity _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comZendarelDatabaseEntitiesNoteEntity(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public PagingSource<Integer, NoteEntity> pageNotesExcludingEncryptedByRealCreateTime() {
    // Two UNION ALL halves: pinned notes (isTop = 1) ordered by setTopTime, then unpinned ones
    // ordered by realCreateTime. With A pinned at setTopTime 50, B pinned at 80 and C unpinned at
    // realCreateTime 300, the order is B, A, C. Deleted, recycled and DATE rows are left out, as
    // are notes whose folder is the id of a NoteFolder with isEncrypt 1.
    final String _sql = "SELECT * FROM (SELECT * FROM NoteEntity where noteType != 'DATE' and isTop = 1 and status != 'del' and inRecycle != 1 and  folder not in  (select id  from NoteFolder where  isEncrypt == 1 ) order by setTopTime desc ) union all SELECT * FROM (SELECT * FROM NoteEntity where noteType != 'DATE' and isTop = 0 and status != 'del' and inRecycle != 1 and  folder not in  (select id  from NoteFolder where  isEncrypt == 1 ) order by realCreateTime desc) ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The DataSource.Factory is turned into a PagingSource factory and invoked once, so each call
    // yields one PagingSource; after it is invalidated, the pager has to call this method again
    // for a fresh one.
    return new DataSource.Factory<Integer, NoteEntity>() {
      @Override
      @NonNull
      public LimitOffsetDataSource<NoteEntity> create() {
        // LimitOffsetDataSource pages the query with LIMIT and OFFSET and invalidates when a
        // listed table changes; NoteFolder is listed because encrypting a folder changes which
        // notes this query returns.
        return new LimitOffsetDataSource<NoteEntity>(__db, _statement, false, true, "NoteEntity", "NoteFolder") {
          @Override
          @NonNull
          protected List<NoteEntity> convertRows(@NonNull final Cursor cursor) {
            final List<NoteEntity> _res = new ArrayList<NoteEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
              final NoteEntity _item;
              _item = __entityCursorConverter_comZendarelDatabaseEntitiesNoteEntity(cursor);
              _res.add(_item);
            }
            return _res;
          }
        };
      }
    }.asPagingSourceFactory().invoke();
  }

  @Override
  public Flow<Integer> observeRecycledCountInFolder(final String folderId) {
    // Counts recycled, non-deleted real notes in one folder; a null folderId binds NULL, which
    // equals nothing, so the count is 0.
    final String _sql = "SELECT COUNT(*) FROM NoteEntity where noteType != 'DATE' and status != 'del' and inRecycle == 1 and folder == ? and noteType != 'PLACEHOLDER'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (folderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderId);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[] {"NoteEntity"}, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<Integer> observeRootNoteCount() {
    // Root notes are the ones whose folder is the empty string; a note with a NULL folder is not
    // counted here.
    final String _sql = "SELECT COUNT(*) FROM NoteEntity where noteType != 'DATE' and status != 'del' and inRecycle != 1 and noteType != 'PLACEHOLDER' and folder = '' ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"NoteEntity"}, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<Integer> observePendingCount() {
    // Any status other than '' counts, 'del' included; NULL status is left out because NULL != ''
    // is not true.
    final String _sql = "SELECT COUNT(*) FROM NoteEntity where status != ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"NoteEntity"}, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public PagingSource<Integer, NoteEntity> pageRootNotes() {
    // Same pinned-then-unpinned layout as the other pages, limited to folder '' and sorting
    // unpinned notes by createTime; only NoteEntity is watched because no other table is read.
    final String _sql = "SELECT * FROM (SELECT * FROM NoteEntity where noteType != 'DATE' and isTop = 1 and status != 'del' and inRecycle != 1 and  folder == '' order by setTopTime desc ) union all SELECT * FROM (SELECT * FROM NoteEntity where noteType != 'DATE' and isTop = 0 and status != 'del' and inRecycle != 1 and  folder == ''  order by createTime desc) ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, NoteEntity>() {
      @Override
      @NonNull
      public LimitOffsetDataSource<NoteEntity> create() {
        return new LimitOffsetDataSource<NoteEntity>(__db, _statement, false, true, "NoteEntity") {
          @Override
          @NonNull
          protected List<NoteEntity> convertRows(@NonNull final Cursor cursor) {
            final List<NoteEntity> _res = new ArrayList<NoteEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
              final NoteEntity _item;
              _item = __entityCursorConverter_comZendarelDatabaseEntitiesNoteEntity(cursor);
              _res.add(_item);
            }
            return _res;
          }
        };
      }
    }.asPagingSourceFactory().invoke();
  }

  @Override
  public NoteEntity getNoteByNoteId(final String id) {
    // Unlike observeNoteById this is a one-off blocking read: the first row with that noteId, or
    // null.
    final String _sql = "SELECT * FROM NoteEntity where noteId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final NoteEntity _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comZendarelDatabaseEntitiesNoteEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PagingSource<Integer, NoteEntity> pageNotesInFolder(final String folderId) {
    // The folder id fills two placeholders, one per UNION ALL half, so it is bound twice; pinned
    // notes come first by setTopTime, then the rest by createTime. A null folderId matches no row.
    final String _sql = "SELECT * FROM (SELECT * FROM NoteEntity where noteType != 'DATE' and isTop = 1 and status != 'del' and folder == ?  and inRecycle != 1 order by setTopTime desc ) union all SELECT * FROM (SELECT * FROM NoteEntity where noteType != 'DATE' and isTop = 0 and status != 'del' and folder == ? and inRecycle != 1 order by createTime desc) ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (folderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderId);
    }
    _argIndex = 2;
    if (folderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderId);
    }
    return new DataSource.Factory<Integer, NoteEntity>() {
      @Override
      @NonNull
      public LimitOffsetDataSource<NoteEntity> create() {
        return new LimitOffsetDataSource<NoteEntity>(__db, _statement, false, true, "NoteEntity") {
          @Override
          @NonNull
          protected List<NoteEntity> convertRows(@NonNull final Cursor cursor) {
            final List<NoteEntity> _res = new ArrayList<NoteEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
              final NoteEntity _item;
              _item = __entityCursorConverter_comZendarelDatabaseEntitiesNoteEntity(cursor);
              _res.add(_item);
            }
            return _res;
          }
        };
      }
    }.asPagingSourceFactory().invoke();
  }

  @Override
  public PagingSource<Integer, NoteEntity> pageNotesInFolderByRealCreateTime(final String folderId) {
    // Same as pageNotesInFolder except that the unpinned half sorts by realCreateTime.
    final String _sql = "SELECT * FROM (SELECT * FROM NoteEntity where noteType != 'DATE' and isTop = 1 and status != 'del' and folder == ? and inRecycle != 1  order by setTopTime desc ) union all SELECT * FROM (SELECT * FROM NoteEntity where noteType != 'DATE' and isTop = 0 and status != 'del' and folder == ? and inRecycle != 1 order by realCreateTime desc) ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (folderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderId);
    }
    _argIndex = 2;
    if (folderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderId);
    }
    return new DataSource.Factory<Integer, NoteEntity>() {
      @Override
      @NonNull
      public LimitOffsetDataSource<NoteEntity> create() {
        return new LimitOffsetDataSource<NoteEntity>(__db, _statement, false, true, "NoteEntity") {
          @Override
          @NonNull
          protected List<NoteEntity> convertRows(@NonNull final Cursor cursor) {
            final List<NoteEntity> _res = new ArrayList<NoteEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
              final NoteEntity _item;
              _item = __entityCursorConverter_comZendarelDatabaseEntitiesNoteEntity(cursor);
              _res.add(_item);
            }
            return _res;
          }
        };
      }
    }.asPagingSourceFactory().invoke();
  }

  @Override
  public int countNotesInFolder(final String folderId) {
    // Blocking count for one folder with the same filter as observeRecycledCountInFolder, except
    // that it counts notes outside the recycle bin.
    final String _sql = "SELECT COUNT(*) FROM NoteEntity where noteType != 'DATE' and status != 'del' and inRecycle != 1 and folder == ? and noteType != 'PLACEHOLDER'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (folderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // COUNT(*) always returns one row, so the 0 fallback only covers a cursor with no row.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countAllNotes() {
    // Counts every real note, deleted and recycled ones included; only DATE and PLACEHOLDER types
    // are left out, and rows whose noteType is NULL also drop out because NULL != 'DATE' is not
    // true.
    final String _sql = "SELECT COUNT(*) FROM NoteEntity where noteType != 'DATE' and noteType != 'PLACEHOLDER' ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NoteEntity> getNotesInFolder(final String folderId) {
    // Keeps deleted notes and DATE rows but drops recycled and PLACEHOLDER ones; a null folderId
    // matches nothing and gives an empty list.
    final String _sql = "SELECT * FROM NoteEntity where folder == ? and inRecycle != 1 and noteType != 'PLACEHOLDER'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (folderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<NoteEntity> _result = new ArrayList<NoteEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NoteEntity _item;
        _item = __entityCursorConverter_comZendarelDatabaseEntitiesNoteEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NoteEntity> getAllNotes() {
    // Every row, unfiltered and in no set order.
    final String _sql = "SELECT * FROM NoteEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<NoteEntity> _result = new ArrayList<NoteEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NoteEntity _item;
        _item = __entityCursorConverter_comZendarelDatabaseEntitiesNoteEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getDateNotes(final Continuation<? super List<NoteEntity>> $completion) {
    // Only DATE rows, the type most other queries leave out.
    final String _sql = "SELECT * FROM NoteEntity where noteType == 'DATE'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<NoteEntity>>() {
      @Override
      @Nullable
      public List<NoteEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<NoteEntity> _result = new ArrayList<NoteEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NoteEntity _item;
            _item = __entityCursorConverter_comZendarelDatabaseEntitiesNoteEntity(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public List<NoteEntity> getDocumentNotesExcludingEncrypted() {
    // Same layout and encrypted-folder filter as the paging queries, limited to DOCUMENT and
    // MARKDOWN notes, sorting unpinned ones by createTime, and returned as one blocking list. The
    // parentheses around the two noteType tests keep the OR from bypassing the other conditions.
    final String _sql = "SELECT * FROM (SELECT * FROM NoteEntity where isTop = 1 and status != 'del' and inRecycle != 1 and (noteType == 'DOCUMENT' or noteType == 'MARKDOWN') and  folder not in  (select id  from NoteFolder where  isEncrypt == 1)  order by setTopTime desc ) union all SELECT * FROM (SELECT * FROM NoteEntity where isTop = 0 and status != 'del' and inRecycle != 1 and (noteType == 'DOCUMENT' or noteType == 'MARKDOWN') and  folder not in  (select id  from NoteFolder where  isEncrypt == 1)  order by createTime desc) ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<NoteEntity> _result = new ArrayList<NoteEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NoteEntity _item;
        _item = __entityCursorConverter_comZendarelDatabaseEntitiesNoteEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NoteEntity> getDocumentNotes() {
    // status != '' keeps 'del' rows and drops rows with empty or NULL status; recycled notes are
    // included.
    final String _sql = "SELECT * FROM NoteEntity where status != '' and (noteType == 'DOCUMENT' or noteType == 'MARKDOWN')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<NoteEntity> _result = new ArrayList<NoteEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NoteEntity _item;
        _item = __entityCursorConverter_comZendarelDatabaseEntitiesNoteEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NoteEntity> getNotesWithoutStatus() {
    // Same WHERE clause as the prepared delete, so reading here and then calling
    // deleteNotesWithoutStatus acts on the same rows unless a write lands between the two calls.
    final String _sql = "SELECT * FROM NoteEntity where status == '' or status is null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<NoteEntity> _result = new ArrayList<NoteEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NoteEntity _item;
        _item = __entityCursorConverter_comZendarelDatabaseEntitiesNoteEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NoteEntity> getDocumentAndMarkdownNotes() {
    // No status, recycle or folder filter: every DOCUMENT or MARKDOWN row.
    final String _sql = "SELECT * FROM NoteEntity where noteType == 'DOCUMENT' or noteType == 'MARKDOWN'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<NoteEntity> _result = new ArrayList<NoteEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NoteEntity _item;
        _item = __entityCursorConverter_comZendarelDatabaseEntitiesNoteEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteNotesWithoutStatus() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and handed back in the outer finally,
    // even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNotesWithoutStatus.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteNotesWithoutStatus.release(_stmt);
    }
  }

  @Override
  public int resetDocumentType() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetDocumentType.acquire();
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows changed; the transaction commits before
        // that number is returned.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfResetDocumentType.release(_stmt);
    }
  }

  @Override
  public PagingSource<Integer, NoteEntity> pageRootNotesByRealCreateTime() {
    // Root notes (folder ''), pinned ones first by setTopTime, then unpinned ones by
    // realCreateTime.
    final String _sql = "SELECT * FROM (SELECT * FROM NoteEntity where noteType != 'DATE' and isTop = 1 and status != 'del' and inRecycle != 1 and  folder == '' order by setTopTime desc ) union all SELECT * FROM (SELECT * FROM NoteEntity where noteType != 'DATE' and isTop = 0 and status != 'del' and inRecycle != 1 and  folder == '' order by realCreateTime desc) ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, NoteEntity>() {
      @Override
      @NonNull
      public LimitOffsetDataSource<NoteEntity> create() {
        return new LimitOffsetDataSource<NoteEntity>(__db, _statement, false, true, "NoteEntity") {
          @Override
          @NonNull
          protected List<NoteEntity> convertRows(@NonNull final Cursor cursor) {
            final List<NoteEntity> _res = new ArrayList<NoteEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
              final NoteEntity _item;
              _item = __entityCursorConverter_comZendarelDatabaseEntitiesNoteEntity(cursor);
              _res.add(_item);
            }
            return _res;
          }
        };
      }
    }.asPagingSourceFactory().invoke();
  }

  @Override
  public void insertNotes(final List<NoteEntity> notes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure on any note rolls back all of
      // them; each note follows the same nullif id rule as insertOrReplaceNote.
      __insertionAdapterOfNoteEntity.insert(notes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PagingSource<Integer, NoteEntity> pageNotesExcludingEncryptedByCreateTime() {
    // Like pageNotesExcludingEncryptedByRealCreateTime but unpinned notes sort by createTime;
    // NoteFolder is watched for the same reason.
    final String _sql = "SELECT * FROM (SELECT * FROM NoteEntity where noteType != 'DATE' and isTop = 1 and status != 'del' and inRecycle != 1 and  folder not in  (select id  from NoteFolder where  isEncrypt == 1)  order by setTopTime desc ) union all SELECT * FROM (SELECT * FROM NoteEntity where noteType != 'DATE' and isTop = 0 and status != 'del' and inRecycle != 1 and  folder not in  (select id  from NoteFolder where  isEncrypt == 1)  order by createTime desc) ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, NoteEntity>() {
      @Override
      @NonNull
      public LimitOffsetDataSource<NoteEntity> create() {
        return new LimitOffsetDataSource<NoteEntity>(__db, _statement, false, true, "NoteEntity", "NoteFolder") {
          @Override
          @NonNull
          protected List<NoteEntity> convertRows(@NonNull final Cursor cursor) {
            final List<NoteEntity> _res = new ArrayList<NoteEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
              final NoteEntity _item;
              _item = __entityCursorConverter_comZendarelDatabaseEntitiesNoteEntity(cursor);
              _res.add(_item);
            }
            return _res;
          }
        };
      }
    }.asPagingSourceFactory().invoke();
  }

  @Override
  public PagingSource<Integer, NoteEntity> searchNotesInFolder(final String folderId, final String keyword) {
    // A note matches when the keyword appears in its title, its summary, the content of the
    // DocumentNote or the speechText of the VoiceNote whose id equals its noteId. SQLite LIKE
    // ignores ASCII case, so "abc" also finds "ABC". A null keyword makes each pattern NULL and
    // nothing matches; an empty keyword gives '%%', which matches any non-null text; % and _
    // inside the keyword act as wildcards.
    final String _sql = "SELECT * FROM NoteEntity where status != 'del' and folder == ? and (title LIKE '%' || ? || '%' or summary LIKE '%' || ? || '%' or noteId  in  (SELECT id FROM DocumentNote where content LIKE '%' || ? || '%') or noteId in  (SELECT id FROM VoiceNote where speechText LIKE '%' || ? || '%')) and noteType != 'DATE' and inRecycle != 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    // Each ? is positional, so the folder takes slot 1 and the same keyword is bound into slots 2
    // to 5.
    int _argIndex = 1;
    if (folderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderId);
    }
    _argIndex = 2;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 3;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 4;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 5;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    return new DataSource.Factory<Integer, NoteEntity>() {
      @Override
      @NonNull
      public LimitOffsetDataSource<NoteEntity> create() {
        // DocumentNote and VoiceNote are watched as well, since editing a note body can change
        // whether it matches.
        return new LimitOffsetDataSource<NoteEntity>(__db, _statement, false, true, "NoteEntity", "DocumentNote", "VoiceNote") {
          @Override
          @NonNull
          protected List<NoteEntity> convertRows(@NonNull final Cursor cursor) {
            final List<NoteEntity> _res = new ArrayList<NoteEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
              final NoteEntity _item;
              _item = __entityCursorConverter_comZendarelDatabaseEntitiesNoteEntity(cursor);
              _res.add(_item);
            }
            return _res;
          }
        };
      }
    }.asPagingSourceFactory().invoke();
  }

  @Override
  public PagingSource<Integer, NoteEntity> searchNotes(final String keyword) {
    // Same search as searchNotesInFolder without the folder test, so the keyword fills four slots.
    final String _sql = "SELECT * FROM NoteEntity where status != 'del' and (title LIKE '%' || ? || '%' or summary LIKE '%' || ? || '%' or noteId  in  (SELECT id FROM DocumentNote where content LIKE '%' || ? || '%') or noteId in  (SELECT id FROM VoiceNote where speechText LIKE '%' || ? || '%')) and noteType != 'DATE' and inRecycle != 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 2;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 3;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 4;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    return new DataSource.Factory<Integer, NoteEntity>() {
      @Override
      @NonNull
      public LimitOffsetDataSource<NoteEntity> create() {
        return new LimitOffsetDataSource<NoteEntity>(__db, _statement, false, true, "NoteEntity", "DocumentNote", "VoiceNote") {
          @Override
          @NonNull
          protected List<NoteEntity> convertRows(@NonNull final Cursor cursor) {
            final List<NoteEntity> _res = new ArrayList<NoteEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
              final NoteEntity _item;
              _item = __entityCursorConverter_comZendarelDatabaseEntitiesNoteEntity(cursor);
              _res.add(_item);
            }
            return _res;
          }
        };
      }
    }.asPagingSourceFactory().invoke();
  }

  // Finds each column by name, so it serves every query that returns NoteEntity columns; a column
  // absent from the result (-1) gives 0, false or null, and a NULL string cell gives null.
  private NoteEntity __entityCursorConverter_comZendarelDatabaseEntitiesNoteEntity(@NonNull final Cursor cursor) {
    final NoteEntity _entity;
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfNoteType = CursorUtil.getColumnIndex(cursor, "noteType");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(cursor, "title");
    final int _cursorIndexOfNoteId = CursorUtil.getColumnIndex(cursor, "noteId");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(cursor, "status");
    final int _cursorIndexOfInRecycle = CursorUtil.getColumnIndex(cursor, "inRecycle");
    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndex(cursor, "createTime");
    final int _cursorIndexOfRealCreateTime = CursorUtil.getColumnIndex(cursor, "realCreateTime");
    final int _cursorIndexOfIsTop = CursorUtil.getColumnIndex(cursor, "isTop");
    final int _cursorIndexOfSetTopTime = CursorUtil.getColumnIndex(cursor, "setTopTime");
    final int _cursorIndexOfFolder = CursorUtil.getColumnIndex(cursor, "folder");
    final int _cursorIndexOfSummary = CursorUtil.getColumnIndex(cursor, "summary");
    final int _cursorIndexOfDataSource = CursorUtil.getColumnIndex(cursor, "dataSource");
    final int _cursorIndexOfThumbnails = CursorUtil.getColumnIndex(cursor, "thumbnails");
    final int _cursorIndexOfTemplateType = CursorUtil.getColumnIndex(cursor, "templateType");
    final int _cursorIndexOfUpload = CursorUtil.getColumnIndex(cursor, "upload");
    final int _cursorIndexOfIsEncrypt = CursorUtil.getColumnIndex(cursor, "isEncrypt");
    final int _cursorIndexOfBg = CursorUtil.getColumnIndex(cursor, "bg");
    final int _tmpId;
    // A missing id column gives 0, which insertOrReplaceNote would turn into NULL and so into a
    // new row.
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = cursor.getInt(_cursorIndexOfId);
    }
    final String _tmpNoteType;
    if (_cursorIndexOfNoteType == -1 || cursor.isNull(_cursorIndexOfNoteType)) {
      _tmpNoteType = null;
    } else {
      _tmpNoteType = cursor.getString(_cursorIndexOfNoteType);
    }
    final String _tmpTitle;
    if (_cursorIndexOfTitle == -1 || cursor.isNull(_cursorIndexOfTitle)) {
      _tmpTitle = null;
    } else {
      _tmpTitle = cursor.getString(_cursorIndexOfTitle);
    }
    final String _tmpNoteId;
    if (_cursorIndexOfNoteId == -1 || cursor.isNull(_cursorIndexOfNoteId)) {
      _tmpNoteId = null;
    } else {
      _tmpNoteId = cursor.getString(_cursorIndexOfNoteId);
    }
    final String _tmpStatus;
    if (_cursorIndexOfStatus == -1 || cursor.isNull(_cursorIndexOfStatus)) {
      _tmpStatus = null;
    } else {
      _tmpStatus = cursor.getString(_cursorIndexOfStatus);
    }
    final boolean _tmpInRecycle;
    if (_cursorIndexOfInRecycle == -1) {
      _tmpInRecycle = false;
    } else {
      // Any non-zero stored value reads as true, so 2 and 1 both mean in the recycle bin.
      _tmpInRecycle = cursor.getInt(_cursorIndexOfInRecycle) != 0;
    }
    final long _tmpCreateTime;
    if (_cursorIndexOfCreateTime == -1) {
      _tmpCreateTime = 0;
    } else {
      _tmpCreateTime = cursor.getLong(_cursorIndexOfCreateTime);
    }
    final long _tmpRealCreateTime;
    if (_cursorIndexOfRealCreateTime == -1) {
      _tmpRealCreateTime = 0;
    } else {
      _tmpRealCreateTime = cursor.getLong(_cursorIndexOfRealCreateTime);
    }
    final boolean _tmpIsTop;
    if (_cursorIndexOfIsTop == -1) {
      _tmpIsTop = false;
    } else {
      _tmpIsTop = cursor.getInt(_cursorIndexOfIsTop) != 0;
    }
    final long _tmpSetTopTime;
    if (_cursorIndexOfSetTopTime == -1) {
      _tmpSetTopTime = 0;
    } else {
      _tmpSetTopTime = cursor.getLong(_cursorIndexOfSetTopTime);
    }
    final String _tmpFolder;
    if (_cursorIndexOfFolder == -1 || cursor.isNull(_cursorIndexOfFolder)) {
      _tmpFolder = null;
    } else {
      _tmpFolder = cursor.getString(_cursorIndexOfFolder);
    }
    final String _tmpSummary;
    if (_cursorIndexOfSummary == -1 || cursor.isNull(_cursorIndexOfSummary)) {
      _tmpSummary = null;
    } else {
      _tmpSummary = cursor.getString(_cursorIndexOfSummary);
    }
    final String _tmpDataSource;
    if (_cursorIndexOfDataSource == -1 || cursor.isNull(_cursorIndexOfDataSource)) {
      _tmpDataSource = null;
    } else {
      _tmpDataSource = cursor.getString(_cursorIndexOfDataSource);
    }
    final List<String> _tmpThumbnails;
    // An absent column skips the converter and gives null; a present NULL cell is passed to
    // jsonToStrings as null, so that method decides what the field holds.
    if (_cursorIndexOfThumbnails == -1) {
      _tmpThumbnails = null;
    } else {
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfThumbnails)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfThumbnails);
      }
      _tmpThumbnails = __localTypeConverter.jsonToStrings(_tmp);
    }
    final String _tmpTemplateType;
    if (_cursorIndexOfTemplateType == -1 || cursor.isNull(_cursorIndexOfTemplateType)) {
      _tmpTemplateType = null;
    } else {
      _tmpTemplateType = cursor.getString(_cursorIndexOfTemplateType);
    }
    final int _tmpUpload;
    if (_cursorIndexOfUpload == -1) {
      _tmpUpload = 0;
    } else {
      _tmpUpload = cursor.getInt(_cursorIndexOfUpload);
    }
    final boolean _tmpIsEncrypt;
    if (_cursorIndexOfIsEncrypt == -1) {
      _tmpIsEncrypt = false;
    } else {
      _tmpIsEncrypt = cursor.getInt(_cursorIndexOfIsEncrypt) != 0;
    }
    final String _tmpBg;
    if (_cursorIndexOfBg == -1 || cursor.isNull(_cursorIndexOfBg)) {
      _tmpBg = null;
    } else {
      _tmpBg = cursor.getString(_cursorIndexOfBg);
    }
    // Arguments follow the constructor's parameter order, which matches the insert statement's
    // column list.
    _entity = new NoteEntity(_tmpId,_tmpNoteType,_tmpTitle,_tmpNoteId,_tmpStatus,_tmpInRecycle,_tmpCreateTime,_tmpRealCreateTime,_tmpIsTop,_tmpSetTopTime,_tmpFolder,_tmpSummary,_tmpDataSource,_tmpThumbnails,_tmpTemplateType,_tmpUpload,_tmpIsEncrypt,_tmpBg);
    return _entity;
  }

  // Empty because LocalTypeConverter is created here with new, so nothing has to be supplied from
  // outside.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
