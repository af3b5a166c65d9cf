/*
 * Carries out TemplateDataDao's operations on a RoomDatabase for rows of noteId and dataJson.
 * Insert, update and delete reuse statement adapters built once in the constructor. deleteByNoteId
 * uses a shared prepared statement that is acquired, bound, run and released on each call. Every
 * write runs inside its own transaction, which commits only if no exception is thrown.
 * findByNoteId maps at most one row, while observeAll hands a query and a row-mapping callable to
 * CoroutinesRoom so the list is recomputed whenever the table is invalidated.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zendarel.database.entities.TemplateData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class TemplateDataDaoImpl implements TemplateDataDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<TemplateData> __insertionAdapterOfTemplateData;

  public final EntityDeletionOrUpdateAdapter<TemplateData> __deletionAdapterOfTemplateData;

  public final EntityDeletionOrUpdateAdapter<TemplateData> __updateAdapterOfTemplateData;

  /**
   * Prepared once and shared across calls; each acquire must be paired with a release.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByNoteId;

  public TemplateDataDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTemplateData = new EntityInsertionAdapter<TemplateData>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TemplateData value) {
        // Nulls bind as SQL NULL, keeping noteId at index 1 and dataJson at index 2 as the INSERT
        // column list expects.
        if (value.getNoteId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getNoteId());
        }
        if (value.getDataJson() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getDataJson());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE replaces the existing row on a key conflict, which is how insert honours the
        // REPLACE conflict strategy declared on the interface.
        return "INSERT OR REPLACE INTO `TemplateData` (`noteId`,`dataJson`) VALUES (?,?)";
      }
    };
    this.__deletionAdapterOfTemplateData = new EntityDeletionOrUpdateAdapter<TemplateData>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TemplateData value) {
        if (value.getNoteId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getNoteId());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `TemplateData` WHERE `noteId` = ?";
      }
    };
    this.__updateAdapterOfTemplateData = new EntityDeletionOrUpdateAdapter<TemplateData>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TemplateData value) {
        if (value.getNoteId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getNoteId());
        }
        if (value.getDataJson() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getDataJson());
        }
        // Index 3 is the WHERE key, bound from the same noteId as index 1, so the update matches
        // by the current noteId and in effect only dataJson can change.
        if (value.getNoteId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getNoteId());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `TemplateData` SET `noteId` = ?,`dataJson` = ? WHERE `noteId` = ?";
      }
    };
    this.__preparedStmtOfDeleteByNoteId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Same DELETE as the deletion adapter, but bound from a bare id so callers need no
        // TemplateData instance.
        final String _query = "DELETE FROM TemplateData WHERE noteId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TemplateData note) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTemplateData.insert(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final TemplateData note) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTemplateData.handle(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TemplateData note) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTemplateData.handle(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByNoteId(final String id) {
    __db.assertNotSuspendingTransaction();
    // Bound before the transaction starts; the outer try ensures release even if beginTransaction
    // or the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByNoteId.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    try {
      __db.beginTransaction();
      try {
        // Returns the number of rows deleted, which is ignored here; an id matching nothing
        // deletes nothing and does not fail.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByNoteId.release(_stmt);
    }
  }

  @Override
  public TemplateData findByNoteId(final String id) {
    final String _sql = "SELECT * FROM TemplateData where noteId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which matches no row, so the method returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
      final int _cursorIndexOfDataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "dataJson");
      final TemplateData _result;
      // Only the first row is read: with no match the result is null, and with several matching
      // rows the rest are ignored.
      if (_cursor.moveToFirst()) {
        final String _tmpNoteId;
        if (_cursor.isNull(_cursorIndexOfNoteId)) {
          _tmpNoteId = null;
        } else {
          _tmpNoteId = _cursor.getString(_cursorIndexOfNoteId);
        }
        final String _tmpDataJson;
        if (_cursor.isNull(_cursorIndexOfDataJson)) {
          _tmpDataJson = null;
        } else {
          _tmpDataJson = _cursor.getString(_cursorIndexOfDataJson);
        }
        _result = new TemplateData(_tmpNoteId,_tmpDataJson);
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
  public Flow<List<TemplateData>> observeAll() {
    final String _sql = "SELECT * FROM TemplateData";
    // Acquired once when the Flow is built and reused by every run of the callable, so it is
    // released in finalize rather than after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query runs outside a transaction; the table-name array tells Room which
    // table's invalidations trigger a re-query and a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"TemplateData"}, new Callable<List<TemplateData>>() {
      @Override
      @NonNull
      public List<TemplateData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
          final int _cursorIndexOfDataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "dataJson");
          // Each emission is a new list built from a fresh cursor, which is closed in the finally
          // below on every run.
          final List<TemplateData> _result = new ArrayList<TemplateData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TemplateData _item;
            final String _tmpNoteId;
            if (_cursor.isNull(_cursorIndexOfNoteId)) {
              _tmpNoteId = null;
            } else {
              _tmpNoteId = _cursor.getString(_cursorIndexOfNoteId);
            }
            final String _tmpDataJson;
            if (_cursor.isNull(_cursorIndexOfDataJson)) {
              _tmpDataJson = null;
            } else {
              _tmpDataJson = _cursor.getString(_cursorIndexOfDataJson);
            }
            _item = new TemplateData(_tmpNoteId,_tmpDataJson);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Runs only when the callable is garbage-collected, so the pooled query stays held as long
      // as the Flow is reachable.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty since both columns are Strings.
    return Collections.emptyList();
  }
}
