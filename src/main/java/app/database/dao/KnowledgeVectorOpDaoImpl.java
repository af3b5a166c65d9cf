/*
 * Stores and reads rows of the knowledge_vector_op table, each holding a note id, a knowledge base
 * id, an action, an optional target base id and two long times. The constructor builds one
 * insertion adapter and one reusable delete statement on the shared RoomDatabase. Each write
 * method opens its own transaction, runs one statement and marks it successful before ending it,
 * so a thrown error rolls back only that write. The read returns every row sorted by timestamp, so
 * a caller can replay the operations in the order they were stored.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zendarel.database.entities.KnowledgeVectorOpEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class KnowledgeVectorOpDaoImpl implements KnowledgeVectorOpDao {
  /**
   * Used by the adapter, the shared statement and every method below; each transaction begins and
   * ends on it.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<KnowledgeVectorOpEntity> __insertionAdapterOfKnowledgeVectorOpEntity;

  public final SharedSQLiteStatement __preparedStmtOfDeleteEditsByNoteId;

  public KnowledgeVectorOpDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Binds the seven columns in the order the INSERT lists them. OR REPLACE means a row that
    // clashes on a unique key replaces the stored row instead of failing.
    this.__insertionAdapterOfKnowledgeVectorOpEntity = new EntityInsertionAdapter<KnowledgeVectorOpEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `knowledge_vector_op` (`id`,`noteId`,`kbId`,`action`,`targetKbId`,`timestamp`,`noteCreateTime`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final KnowledgeVectorOpEntity entity) {
        // Each nullable String field is bound as SQL NULL when it is null, because bindString does
        // not accept null.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getNoteId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getNoteId());
        }
        if (entity.getKbId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getKbId());
        }
        if (entity.getAction() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getAction());
        }
        if (entity.getTargetKbId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getTargetKbId());
        }
        // The two times are primitive longs, so they are bound with no null branch.
        statement.bindLong(6, entity.getTimestamp());
        statement.bindLong(7, entity.getNoteCreateTime());
      }
    };
    // Compiled once and reused: acquire hands out the statement and release returns it for the
    // next call.
    this.__preparedStmtOfDeleteEditsByNoteId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM knowledge_vector_op WHERE noteId = ? AND action = 'edit'";
        return _query;
      }
    };
  }

  @Override
  public void insert(final KnowledgeVectorOpEntity op) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKnowledgeVectorOpEntity.insert(op);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEditsByNoteId(final String noteId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEditsByNoteId.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and noteId = NULL is never true in SQL, so no row is deleted.
    if (noteId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, noteId);
    }
    // Release sits in the outer finally, so the shared statement goes back even when the delete
    // throws.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteEditsByNoteId.release(_stmt);
    }
  }

  @Override
  public void deleteByIds(final List<String> ids) {
    // A null list throws NullPointerException at ids.size() before any SQL runs.
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM knowledge_vector_op WHERE id IN (");
    final int _inputSize = ids.size();
    // Adds one placeholder per element. For ["a","b"] the SQL becomes DELETE FROM
    // knowledge_vector_op WHERE id IN (?,?), with "a" bound at 1 and "b" at 2. An empty list
    // yields IN (), which SQLite accepts and which matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call because the number of placeholders changes with the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // A null element binds NULL, which matches no id. It still takes its placeholder, so the later
    // indexes stay aligned.
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<KnowledgeVectorOpEntity> getAllOrderedByTimestamp() {
    // Rows with equal timestamps come back in no defined order.
    final String _sql = "SELECT * FROM knowledge_vector_op ORDER BY timestamp ASC";
    // Takes no arguments. The pooled query object is released in the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws here
      // rather than on each row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
      final int _cursorIndexOfKbId = CursorUtil.getColumnIndexOrThrow(_cursor, "kbId");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfTargetKbId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetKbId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfNoteCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "noteCreateTime");
      // Sized from the row count. An empty table gives an empty list, never null.
      final List<KnowledgeVectorOpEntity> _result = new ArrayList<KnowledgeVectorOpEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final KnowledgeVectorOpEntity _item;
        final String _tmpId;
        // Each nullable text column is checked with isNull, so a NULL cell becomes a null field.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpNoteId;
        if (_cursor.isNull(_cursorIndexOfNoteId)) {
          _tmpNoteId = null;
        } else {
          _tmpNoteId = _cursor.getString(_cursorIndexOfNoteId);
        }
        final String _tmpKbId;
        if (_cursor.isNull(_cursorIndexOfKbId)) {
          _tmpKbId = null;
        } else {
          _tmpKbId = _cursor.getString(_cursorIndexOfKbId);
        }
        final String _tmpAction;
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _tmpAction = null;
        } else {
          _tmpAction = _cursor.getString(_cursorIndexOfAction);
        }
        final String _tmpTargetKbId;
        if (_cursor.isNull(_cursorIndexOfTargetKbId)) {
          _tmpTargetKbId = null;
        } else {
          _tmpTargetKbId = _cursor.getString(_cursorIndexOfTargetKbId);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final long _tmpNoteCreateTime;
        _tmpNoteCreateTime = _cursor.getLong(_cursorIndexOfNoteCreateTime);
        // The constructor arguments follow the same seven-column order as the INSERT above.
        _item = new KnowledgeVectorOpEntity(_tmpId,_tmpNoteId,_tmpKbId,_tmpAction,_tmpTargetKbId,_tmpTimestamp,_tmpNoteCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query to Room's pool even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
