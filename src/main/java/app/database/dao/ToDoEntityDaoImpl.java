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

import com.zendarel.database.entities.ToDoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Maps ToDoEntity rows. Every write runs in its own transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ToDoEntityDaoImpl implements ToDoEntityDao {
  // Database that supplies transactions and queries for every method; the adapters and statements
  // below are bound to it.
  private final RoomDatabase __db;

  // Binds the six columns in INSERT order, turning isChecked into 1 or 0.
  private final EntityInsertionAdapter<ToDoEntity> __insertionAdapterOfToDoEntity;
  // Binds the six SET values and then the id again for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<ToDoEntity> __updateAdapterOfToDoEntity;
  // Matches on id only; the other fields of the passed entity are ignored.
  private final EntityDeletionOrUpdateAdapter<ToDoEntity> __deletionAdapterOfToDoEntity;
  // Each shared statement is compiled once and lent out by acquire; callers must release it after
  // use so it can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;
  private final SharedSQLiteStatement __preparedStmtOfDeleteWithoutStatus;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllToDos;
  private final SharedSQLiteStatement __preparedStmtOfUpdateContentNoop;

  public ToDoEntityDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfToDoEntity = new EntityInsertionAdapter<ToDoEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `ToDoEntity` (`id`,`content`,`isChecked`,`createTime`,`updateTime`,`status`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ToDoEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getContent() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getContent());
        }
        // Booleans are stored as integers: true binds 1, false binds 0.
        final int _tmp_isChecked = entity.isChecked() ? 1 : 0;
        statement.bindLong(3, _tmp_isChecked);
        statement.bindLong(4, entity.getCreateTime());
        statement.bindLong(5, entity.getUpdateTime());
        if (entity.getStatus() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getStatus());
        }
      }
    };
    this.__updateAdapterOfToDoEntity = new EntityDeletionOrUpdateAdapter<ToDoEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT turns a constraint violation into an exception that undoes the statement; an id
        // matching no row updates nothing and does not throw.
        return "UPDATE OR ABORT `ToDoEntity` SET `id` = ?,`content` = ?,`isChecked` = ?,`createTime` = ?,`updateTime` = ?,`status` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ToDoEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getContent() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getContent());
        }
        final int _tmp_isChecked = entity.isChecked() ? 1 : 0;
        statement.bindLong(3, _tmp_isChecked);
        statement.bindLong(4, entity.getCreateTime());
        statement.bindLong(5, entity.getUpdateTime());
        if (entity.getStatus() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getStatus());
        }
        // Parameter 7 is the WHERE id; a null id matches nothing because id = NULL is never true.
        if (entity.getId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getId());
        }
      }
    };
    this.__deletionAdapterOfToDoEntity = new EntityDeletionOrUpdateAdapter<ToDoEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `ToDoEntity` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ToDoEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM ToDoEntity WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteWithoutStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Both checks are needed: status == '' alone does not match rows whose status is NULL.
        final String _query = "DELETE FROM ToDoEntity WHERE status == '' or status is null";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllToDos = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM ToDoEntity";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateContentNoop = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE ToDoEntity SET content = content where id in (select id from ToDoEntity limit 1)";
        return _query;
      }
    };
  }

  @Override
  public List<ToDoEntity> getAll() {
    // No filter: rows with status 'del' are included here, unlike getActive.
    final String _sql = "SELECT * FROM ToDoEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ToDoEntity> _result = new ArrayList<ToDoEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ToDoEntity _item;
        _item = __entityCursorConverter_comZendarelDatabaseEntitiesToDoEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ToDoEntity> getActive() {
    // Rows whose status is NULL are left out too, because NULL != 'del' is not true.
    final String _sql = "SELECT * FROM ToDoEntity where status != 'del'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ToDoEntity> _result = new ArrayList<ToDoEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ToDoEntity _item;
        _item = __entityCursorConverter_comZendarelDatabaseEntitiesToDoEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<ToDoEntity>> observeActive() {
    final String _sql = "SELECT * FROM ToDoEntity where status != 'del'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"ToDoEntity"}, new Callable<List<ToDoEntity>>() {
      @Override
      @Nullable
      public List<ToDoEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ToDoEntity> _result = new ArrayList<ToDoEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ToDoEntity _item;
            _item = __entityCursorConverter_comZendarelDatabaseEntitiesToDoEntity(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is reused for each emission, so it is released only when this callable is
      // garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<ToDoEntity> getWithStatus() {
    // Returns exactly the rows that deleteWithoutStatus leaves behind: status neither '' nor NULL.
    final String _sql = "SELECT * FROM ToDoEntity where status != '' and status is not null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ToDoEntity> _result = new ArrayList<ToDoEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ToDoEntity _item;
        _item = __entityCursorConverter_comZendarelDatabaseEntitiesToDoEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ToDoEntity findById(final String id) {
    final String _sql = "SELECT * FROM ToDoEntity where id = ?";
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
      final ToDoEntity _result;
      // Only the first matching row is converted; no match returns null.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comZendarelDatabaseEntitiesToDoEntity(_cursor);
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
  public void insert(final ToDoEntity todo) {
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfToDoEntity.insert(todo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ToDoEntity todo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The changed-row count from handle is discarded, so updating an absent id is silent.
      __updateAdapterOfToDoEntity.handle(todo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ToDoEntity todo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes by the entity's id; an id already gone leaves the table unchanged.
      __deletionAdapterOfToDoEntity.handle(todo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final String id) {
    __db.assertNotSuspendingTransaction();
    // The id is bound before the transaction opens; null binds NULL and deletes nothing.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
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
      // Release sits in the outer finally so the statement is returned even when the delete
      // throws.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteWithoutStatus() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWithoutStatus.acquire();
    try {
      __db.beginTransaction();
      try {
        // Removes rows whose status is '' or NULL, the complement of getWithStatus.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteWithoutStatus.release(_stmt);
    }
  }

  @Override
  public void deleteAllToDos() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllToDos.acquire();
    try {
      __db.beginTransaction();
      try {
        // Clears the whole table in one statement; a collected observeActive Flow then emits an
        // empty list.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllToDos.release(_stmt);
    }
  }

  @Override
  public void updateContentNoop() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateContentNoop.acquire();
    try {
      __db.beginTransaction();
      try {
        // Changes at most one row, so the count returned by executeUpdateDelete is 0 or 1 and is
        // dropped.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateContentNoop.release(_stmt);
    }
  }

  // Looks up column indices by name on each call; a missing column (index -1) gives null for
  // strings, 0 for the times and false for isChecked.
  private ToDoEntity __entityCursorConverter_comZendarelDatabaseEntitiesToDoEntity(@NonNull final Cursor cursor) {
    final ToDoEntity _entity;
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfContent = CursorUtil.getColumnIndex(cursor, "content");
    final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndex(cursor, "isChecked");
    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndex(cursor, "createTime");
    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndex(cursor, "updateTime");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(cursor, "status");
    final String _tmpId;
    if (_cursorIndexOfId == -1 || cursor.isNull(_cursorIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = cursor.getString(_cursorIndexOfId);
    }
    final String _tmpContent;
    if (_cursorIndexOfContent == -1 || cursor.isNull(_cursorIndexOfContent)) {
      _tmpContent = null;
    } else {
      _tmpContent = cursor.getString(_cursorIndexOfContent);
    }
    final boolean _tmpIsChecked;
    if (_cursorIndexOfIsChecked == -1) {
      _tmpIsChecked = false;
    } else {
      // Any nonzero value reads as true, e.g. 1 or 2 both give true.
      _tmpIsChecked = cursor.getInt(_cursorIndexOfIsChecked) != 0;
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
    // Argument order matches the INSERT column order: id, content, isChecked, createTime,
    // updateTime, status.
    _entity = new ToDoEntity(_tmpId,_tmpContent,_tmpIsChecked,_tmpCreateTime,_tmpUpdateTime,_tmpStatus);
    return _entity;
  }

  // Empty since every column maps directly to String, long or boolean and needs no type converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
