/*
 * Persists and reads ResourceMapping rows (noteId, remoteUrl, localPath) through a RoomDatabase.
 * The constructor builds three statement adapters over one database: insert-or-replace, delete by
 * noteId and update by noteId. Each write method runs one of them inside its own transaction.
 * getMappingsByNoteId builds a fresh parameterised query per call and maps every matching row to a
 * new ResourceMapping, keeping nulls as null. It always closes the cursor and releases the query
 * before returning or throwing.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zendarel.database.entities.ResourceMapping;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ResourceMappingDaoImpl implements ResourceMappingDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ResourceMapping> __insertionAdapterOfResourceMapping;

  public final EntityDeletionOrUpdateAdapter<ResourceMapping> __deletionAdapterOfResourceMapping;

  public final EntityDeletionOrUpdateAdapter<ResourceMapping> __updateAdapterOfResourceMapping;

  public ResourceMappingDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfResourceMapping = new EntityInsertionAdapter<ResourceMapping>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ResourceMapping value) {
        // Index 1 is the first placeholder, noteId; a null getter binds SQL NULL instead of being
        // skipped, so indexes 2 and 3 still line up with remoteUrl and localPath.
        if (value.getNoteId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getNoteId());
        }
        if (value.getRemoteUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getRemoteUrl());
        }
        if (value.getLocalPath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getLocalPath());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE makes a unique or primary-key conflict delete the old row and write this one
        // instead of failing, so repeated inserts for the same key act as an upsert.
        return "INSERT OR REPLACE INTO `ResourceMapping` (`noteId`,`remoteUrl`,`localPath`) VALUES (?,?,?)";
      }
    };
    this.__deletionAdapterOfResourceMapping = new EntityDeletionOrUpdateAdapter<ResourceMapping>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ResourceMapping value) {
        if (value.getNoteId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getNoteId());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // Only noteId is bound, so remoteUrl and localPath play no part in matching and every row
        // with that noteId is removed.
        return "DELETE FROM `ResourceMapping` WHERE `noteId` = ?";
      }
    };
    this.__updateAdapterOfResourceMapping = new EntityDeletionOrUpdateAdapter<ResourceMapping>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ResourceMapping value) {
        if (value.getNoteId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getNoteId());
        }
        if (value.getRemoteUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getRemoteUrl());
        }
        if (value.getLocalPath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getLocalPath());
        }
        // The fourth placeholder is the WHERE key and comes from the same getter as the SET
        // noteId, so the update finds the row by its current noteId and never changes that noteId.
        if (value.getNoteId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getNoteId());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT turns a constraint violation into an exception; updateMapping then skips
        // setTransactionSuccessful and its finally rolls the transaction back.
        return "UPDATE OR ABORT `ResourceMapping` SET `noteId` = ?,`remoteUrl` = ?,`localPath` = ? WHERE `noteId` = ?";
      }
    };
  }

  @Override
  public void insertMapping(final ResourceMapping mapping) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfResourceMapping.insert(mapping);
      // Reached only if insert returns normally; a thrown exception goes straight to
      // endTransaction, which then rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMapping(final ResourceMapping mapping) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is discarded, so a mapping whose noteId
      // matches no row is a silent no-op.
      __updateAdapterOfResourceMapping.handle(mapping);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMapping(final ResourceMapping mapping) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfResourceMapping.handle(mapping);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ResourceMapping> getMappingsByNoteId(final String noteId) {
    final String _sql = "SELECT * FROM ResourceMapping where noteId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null noteId binds NULL, and since noteId = NULL is never true in SQL, the method then
    // returns an empty list rather than rows with a null noteId.
    if (noteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, noteId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the order in which SELECT * returns them does not matter; a
      // missing column throws before any row is read.
      final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
      final int _cursorIndexOfRemoteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteUrl");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final List<ResourceMapping> _result = new ArrayList<ResourceMapping>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ResourceMapping _item;
        final String _tmpNoteId;
        if (_cursor.isNull(_cursorIndexOfNoteId)) {
          _tmpNoteId = null;
        } else {
          _tmpNoteId = _cursor.getString(_cursorIndexOfNoteId);
        }
        final String _tmpRemoteUrl;
        if (_cursor.isNull(_cursorIndexOfRemoteUrl)) {
          _tmpRemoteUrl = null;
        } else {
          _tmpRemoteUrl = _cursor.getString(_cursorIndexOfRemoteUrl);
        }
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        _item = new ResourceMapping(_tmpNoteId,_tmpRemoteUrl,_tmpLocalPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on both return and exception paths; release hands the query back to Room's shared
      // pool, so it must not be touched afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because every column read or bound here is a plain String needing no type converter.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
