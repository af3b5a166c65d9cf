/*
 * Reads and writes the NoteFolder table of a Room database for the NoteFolderDao interface. The
 * constructor builds three entity adapters (insert-or-replace, update-by-id, delete-by-id) and
 * four reusable fixed statements once. Each write method wraps one of them in its own transaction,
 * so a multi-row update or delete either lands completely or is rolled back. Read methods bind
 * their argument, run a one-shot query and turn each row into a NoteFolder through the shared
 * cursor converter at the end of the class. The two observe methods return Flows that re-run their
 * query each time Room reports that NoteFolder changed, including after the writes here.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zendarel.database.entities.NoteFolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Maps NoteFolder rows. Every write runs in its own transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NoteFolderDaoImpl implements NoteFolderDao {
  // Database that every adapter and statement below is bound to; it also opens and closes the
  // transaction each write method uses.
  private final RoomDatabase __db;

  // Binds all eleven columns in the order of the INSERT column list; built once in the constructor
  // and reused by insertOrReplaceFolder.
  private final EntityInsertionAdapter<NoteFolder> __insertionAdapterOfNoteFolder;
  // Uses the same eleven SET bindings as the insert adapter and adds a twelfth, the id again, for
  // the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<NoteFolder> __updateAdapterOfNoteFolder;
  // Uses only the entity's id, so two NoteFolder objects with the same id delete the same row
  // whatever their other fields hold.
  private final EntityDeletionOrUpdateAdapter<NoteFolder> __deletionAdapterOfNoteFolder;
  // Fixed-SQL statements compiled at most once and lent out by acquire; each caller must release
  // its statement afterwards so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteFolderById;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
  private final SharedSQLiteStatement __preparedStmtOfDeleteFoldersWithoutStatus;
  private final SharedSQLiteStatement __preparedStmtOfResetFolderSort;

  // Only builds the adapters and statements; no SQL runs until a DAO method is called.
  public NoteFolderDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNoteFolder = new EntityInsertionAdapter<NoteFolder>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means a row that conflicts on a unique constraint is removed and the new one
        // inserted, so saving a folder whose id already exists overwrites every column instead of
        // failing.
        return "INSERT OR REPLACE INTO `NoteFolder` (`id`,`name`,`amount`,`createTime`,`updateTime`,`status`,`isEncrypt`,`cover`,`parentId`,`sort`,`description`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final NoteFolder entity) {
        // Nullable strings go through bindNull because a null value cannot be passed to
        // bindString; the same branch repeats for every String column.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        statement.bindLong(3, entity.getAmount());
        statement.bindLong(4, entity.getCreateTime());
        statement.bindLong(5, entity.getUpdateTime());
        if (entity.getStatus() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getStatus());
        }
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false; the
        // converter reads any nonzero value back as true.
        final int _tmp_isEncrypt = entity.isEncrypt() ? 1 : 0;
        statement.bindLong(7, _tmp_isEncrypt);
        if (entity.getCover() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCover());
        }
        if (entity.getParentId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getParentId());
        }
        statement.bindLong(10, entity.getSort());
        if (entity.getDescription() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getDescription());
        }
      }
    };
    this.__updateAdapterOfNoteFolder = new EntityDeletionOrUpdateAdapter<NoteFolder>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The row is matched by the id the entity carries; an entity whose id is in no row updates
        // nothing and raises no error. OR ABORT makes a constraint violation throw and undo this
        // statement.
        return "UPDATE OR ABORT `NoteFolder` SET `id` = ?,`name` = ?,`amount` = ?,`createTime` = ?,`updateTime` = ?,`status` = ?,`isEncrypt` = ?,`cover` = ?,`parentId` = ?,`sort` = ?,`description` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final NoteFolder entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        statement.bindLong(3, entity.getAmount());
        statement.bindLong(4, entity.getCreateTime());
        statement.bindLong(5, entity.getUpdateTime());
        if (entity.getStatus() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getStatus());
        }
        final int _tmp_isEncrypt = entity.isEncrypt() ? 1 : 0;
        statement.bindLong(7, _tmp_isEncrypt);
        if (entity.getCover() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCover());
        }
        if (entity.getParentId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getParentId());
        }
        statement.bindLong(10, entity.getSort());
        if (entity.getDescription() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getDescription());
        }
        // Index 12 is the WHERE placeholder; binding null here matches no row, since id = NULL is
        // never true in SQL.
        if (entity.getId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getId());
        }
      }
    };
    this.__deletionAdapterOfNoteFolder = new EntityDeletionOrUpdateAdapter<NoteFolder>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Deletes by id alone; an id that is already gone leaves the table unchanged without an
        // error.
        return "DELETE FROM `NoteFolder` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final NoteFolder entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteFolderById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM NoteFolder WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM NoteFolder";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFoldersWithoutStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Covers both the empty string and NULL, since status == '' by itself would not match rows
        // whose status is NULL.
        final String _query = "DELETE FROM NoteFolder WHERE status == '' or status is null";
        return _query;
      }
    };
    this.__preparedStmtOfResetFolderSort = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Touches at most one row whose sort is already 1 and writes the same value back, so no
        // stored value changes; when no row has sort 1 nothing is updated. A row that is updated
        // still counts as a change to NoteFolder for Room's invalidation tracking.
        final String _query = "UPDATE NoteFolder SET sort = 1 where id in (select id from NoteFolder where sort == 1 limit 1)";
        return _query;
      }
    };
  }

  @Override
  public void insertOrReplaceFolder(final NoteFolder noteFolder) {
    // Throws if called from inside a Room suspending transaction, where a blocking call like this
    // one is not allowed.
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNoteFolder.insert(noteFolder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateFolder(final NoteFolder noteFolder) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of changed rows, which is dropped here, so callers cannot tell
      // whether the id existed.
      __updateAdapterOfNoteFolder.handle(noteFolder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateFolders(final List<NoteFolder> newFolders) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All folders are updated in one transaction: if any row aborts, the rows before it in the
      // list are rolled back too. An empty list commits without touching the table.
      __updateAdapterOfNoteFolder.handleMultiple(newFolders);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFolders(final List<NoteFolder> folders) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each folder is deleted by id inside the same transaction, so either all deletions apply or
      // none; ids already absent are skipped silently.
      __deletionAdapterOfNoteFolder.handleMultiple(folders);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFolder(final NoteFolder folder) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfNoteFolder.handle(folder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFolderById(final String id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction starts; a null id binds NULL, which
    // matches no row, so deleteFolderById(null) deletes nothing.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFolderById.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released in the outer finally so the statement goes back for reuse whether the delete
      // succeeds or throws.
      __preparedStmtOfDeleteFolderById.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // Removes every row in one statement; collectors of the observe Flows then receive empty
        // lists.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public NoteFolder getFolderById(final String id) {
    final String _sql = "SELECT * FROM NoteFolder where id = ?";
    // The query object comes from a pool sized for one argument slot; the release in the finally
    // returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // No cancellation signal is passed, so the query runs to completion on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final NoteFolder _result;
      // Only the first row is read; if several rows match, the rest are ignored, and no match
      // returns null.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comZendarelDatabaseEntitiesNoteFolder(_cursor);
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
  public NoteFolder getFolderByName(final String name) {
    // There is no ORDER BY, so with duplicate names the folder returned is whichever matching row
    // SQLite yields first.
    final String _sql = "SELECT * FROM NoteFolder where name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final NoteFolder _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comZendarelDatabaseEntitiesNoteFolder(_cursor);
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
  public Flow<List<NoteFolder>> observeChildFolders(final String id) {
    final String _sql = "SELECT * FROM NoteFolder where parentId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Binding happens once, before the Flow is built, so every re-run of the query uses this id; a
    // null id matches no row and the Flow emits empty lists.
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The table array tells Room which table to watch: any committed change to NoteFolder re-runs
    // call() and emits a fresh list, even a change to folders under another parent. false means
    // the read is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"NoteFolder"}, new Callable<List<NoteFolder>>() {
      @Override
      @Nullable
      public List<NoteFolder> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getCount presizes the list to the number of matching rows, e.g. three children
          // allocate three slots.
          final List<NoteFolder> _result = new ArrayList<NoteFolder>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NoteFolder _item;
            _item = __entityCursorConverter_comZendarelDatabaseEntitiesNoteFolder(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object is reused for every emission, so it cannot be released after one call; it
      // goes back to the pool only when this callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<NoteFolder> getChildFolders(final String id) {
    final String _sql = "SELECT * FROM NoteFolder where parentId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // Same query as observeChildFolders run once; an unknown or null parent id gives an empty
    // list, never null.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<NoteFolder> _result = new ArrayList<NoteFolder>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NoteFolder _item;
        _item = __entityCursorConverter_comZendarelDatabaseEntitiesNoteFolder(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<NoteFolder>> observeRootFolders() {
    // Both conditions drop NULLs: a folder whose status or parentId is NULL fails its comparison
    // and is left out, so a root folder needs parentId equal to '' and a non-null status other
    // than 'del'.
    final String _sql = "SELECT * FROM NoteFolder where status != 'del' and parentId == '' ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"NoteFolder"}, new Callable<List<NoteFolder>>() {
      @Override
      @Nullable
      public List<NoteFolder> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<NoteFolder> _result = new ArrayList<NoteFolder>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NoteFolder _item;
            _item = __entityCursorConverter_comZendarelDatabaseEntitiesNoteFolder(_cursor);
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
  public List<NoteFolder> getRootFolders() {
    // One-shot form of observeRootFolders with the same filter, so both return the same folders at
    // a given moment.
    final String _sql = "SELECT * FROM NoteFolder where status != 'del' and parentId == '' ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<NoteFolder> _result = new ArrayList<NoteFolder>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NoteFolder _item;
        _item = __entityCursorConverter_comZendarelDatabaseEntitiesNoteFolder(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NoteFolder> getActiveFolders() {
    // Unlike the root queries this keeps folders at every depth; rows whose status is NULL are
    // still excluded because NULL != 'del' is not true.
    final String _sql = "SELECT * FROM NoteFolder where status != 'del'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<NoteFolder> _result = new ArrayList<NoteFolder>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NoteFolder _item;
        _item = __entityCursorConverter_comZendarelDatabaseEntitiesNoteFolder(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NoteFolder> getFoldersWithStatus() {
    // Rows with a NULL status are excluded as well as those with '', because NULL != '' evaluates
    // to NULL; these are exactly the rows deleteFoldersWithoutStatus keeps.
    final String _sql = "SELECT * FROM NoteFolder where status != ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<NoteFolder> _result = new ArrayList<NoteFolder>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NoteFolder _item;
        _item = __entityCursorConverter_comZendarelDatabaseEntitiesNoteFolder(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteFoldersWithoutStatus() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFoldersWithoutStatus.acquire();
    try {
      __db.beginTransaction();
      try {
        // Removes the rows getFoldersWithStatus leaves out: those whose status is '' or NULL.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteFoldersWithoutStatus.release(_stmt);
    }
  }

  @Override
  public void resetFolderSort() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetFolderSort.acquire();
    try {
      __db.beginTransaction();
      try {
        // At most one row is rewritten with its current sort value; the changed-row count is not
        // returned.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfResetFolderSort.release(_stmt);
    }
  }

  // Column indices are looked up by name on every row, and a column absent from the cursor (index
  // -1) yields null for strings, 0 for numbers and false for the flag instead of throwing.
  private NoteFolder __entityCursorConverter_comZendarelDatabaseEntitiesNoteFolder(@NonNull final Cursor cursor) {
    final NoteFolder _entity;
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
    final int _cursorIndexOfAmount = CursorUtil.getColumnIndex(cursor, "amount");
    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndex(cursor, "createTime");
    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndex(cursor, "updateTime");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(cursor, "status");
    final int _cursorIndexOfIsEncrypt = CursorUtil.getColumnIndex(cursor, "isEncrypt");
    final int _cursorIndexOfCover = CursorUtil.getColumnIndex(cursor, "cover");
    final int _cursorIndexOfParentId = CursorUtil.getColumnIndex(cursor, "parentId");
    final int _cursorIndexOfSort = CursorUtil.getColumnIndex(cursor, "sort");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(cursor, "description");
    final String _tmpId;
    // String columns also check isNull, so a stored NULL and a missing column both give null.
    if (_cursorIndexOfId == -1 || cursor.isNull(_cursorIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = cursor.getString(_cursorIndexOfId);
    }
    final String _tmpName;
    if (_cursorIndexOfName == -1 || cursor.isNull(_cursorIndexOfName)) {
      _tmpName = null;
    } else {
      _tmpName = cursor.getString(_cursorIndexOfName);
    }
    final int _tmpAmount;
    // Primitive columns only check for a missing column, since an int field cannot hold null.
    if (_cursorIndexOfAmount == -1) {
      _tmpAmount = 0;
    } else {
      _tmpAmount = cursor.getInt(_cursorIndexOfAmount);
    }
    final long _tmpCreateTime;
    if (_cursorIndexOfCreateTime == -1) {
      _tmpCreateTime = 0;
    } else {
      _tmpCreateTime = cursor.getLong(_cursorIndexOfCreateTime);
    }
    final long _tmpUpdateTime;
    if (_cursorIndexOfUpdateTime == -1) {
      _tmpUpdateTime = 0;
    } else {
      _tmpUpdateTime = cursor.getLong(_cursorIndexOfUpdateTime);
    }
    final String _tmpStatus;
    if (_cursorIndexOfStatus == -1 || cursor.isNull(_cursorIndexOfStatus)) {
      _tmpStatus = null;
    } else {
      _tmpStatus = cursor.getString(_cursorIndexOfStatus);
    }
    final boolean _tmpIsEncrypt;
    if (_cursorIndexOfIsEncrypt == -1) {
      _tmpIsEncrypt = false;
    } else {
      // Any nonzero integer counts as true, e.g. 2 reads as true and 0 as false.
      _tmpIsEncrypt = cursor.getInt(_cursorIndexOfIsEncrypt) != 0;
    }
    final String _tmpCover;
    if (_cursorIndexOfCover == -1 || cursor.isNull(_cursorIndexOfCover)) {
      _tmpCover = null;
    } else {
      _tmpCover = cursor.getString(_cursorIndexOfCover);
    }
    final String _tmpParentId;
    if (_cursorIndexOfParentId == -1 || cursor.isNull(_cursorIndexOfParentId)) {
      _tmpParentId = null;
    } else {
      _tmpParentId = cursor.getString(_cursorIndexOfParentId);
    }
    final int _tmpSort;
    if (_cursorIndexOfSort == -1) {
      _tmpSort = 0;
    } else {
      _tmpSort = cursor.getInt(_cursorIndexOfSort);
    }
    final String _tmpDescription;
    if (_cursorIndexOfDescription == -1 || cursor.isNull(_cursorIndexOfDescription)) {
      _tmpDescription = null;
    } else {
      _tmpDescription = cursor.getString(_cursorIndexOfDescription);
    }
    // Arguments follow the constructor's order, which matches the column order of the INSERT
    // statement.
    _entity = new NoteFolder(_tmpId,_tmpName,_tmpAmount,_tmpCreateTime,_tmpUpdateTime,_tmpStatus,_tmpIsEncrypt,_tmpCover,_tmpParentId,_tmpSort,_tmpDescription);
    return _entity;
  }

  // Empty because every column maps straight to String, int, long or boolean and needs no type
  // converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
