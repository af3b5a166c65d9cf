/*
 * Implements CustomTemplateDao on a RoomDatabase. An insert adapter binds a template's ten
 * columns, one shared prepared statement deletes by id, and the two queries turn rows into
 * CustomTemplate through one private converter. Each write opens and ends its own transaction;
 * reads run on the calling thread and release their pooled query in a finally block.
 * queryTemplateByKey matches on the templateId column, while deleteById matches on the row's own
 * id.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zendarel.database.entities.CustomTemplate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Maps CustomTemplate rows. Every write runs in its own transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CustomTemplateDaoImpl implements CustomTemplateDao {
  // Database shared by the insert adapter, the prepared delete and every query.
  private final RoomDatabase __db;

  // INSERT OR REPLACE: inserting a template whose id, or any other unique column, already exists
  // replaces that row, so insert also saves changes.
  private final EntityInsertionAdapter<CustomTemplate> __insertionAdapterOfCustomTemplate;
  // One compiled DELETE reused across calls; each acquire must be followed by release so the next
  // call can take the statement again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public CustomTemplateDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomTemplate = new EntityInsertionAdapter<CustomTemplate>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Bind positions follow this column list: 1 id through 7 remoteUrl are strings, 8 upload,
        // 9 createTime and 10 updateTime are numbers.
        return "INSERT OR REPLACE INTO `CustomTemplate` (`id`,`title`,`cover`,`status`,`type`,`templateId`,`remoteUrl`,`upload`,`createTime`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final CustomTemplate entity) {
        // Each String getter that returns null is bound as SQL NULL, since bindString does not
        // accept null.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        if (entity.getCover() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCover());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getStatus());
        }
        if (entity.getType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getType());
        }
        if (entity.getTemplateId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getTemplateId());
        }
        if (entity.getRemoteUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getRemoteUrl());
        }
        // upload is a primitive int widened for bindLong, so it is never NULL in the row.
        statement.bindLong(8, entity.getUpload());
        statement.bindLong(9, entity.getCreateTime());
        statement.bindLong(10, entity.getUpdateTime());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM CustomTemplate WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final CustomTemplate template) {
    __db.assertNotSuspendingTransaction();
    // Begin, insert, mark successful, end: an exception from the adapter skips
    // setTransactionSuccessful, so endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCustomTemplate.insert(template);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CustomTemplate queryTemplateByKey(final String key) {
    final String _sql = "SELECT * FROM CustomTemplate where templateId = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds NULL, and templateId = NULL matches no row, so the result is null; when
    // several templates share one templateId, LIMIT 1 returns whichever row SQLite yields first.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final CustomTemplate _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comZendarelDatabaseEntitiesCustomTemplate(_cursor);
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
  public List<CustomTemplate> getAll() {
    final String _sql = "SELECT * FROM CustomTemplate";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The row count sizes the list; an empty table gives an empty list, never null.
      final List<CustomTemplate> _result = new ArrayList<CustomTemplate>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comZendarelDatabaseEntitiesCustomTemplate(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteById(final String id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction starts; the outer finally
    // hands it back even when the delete throws.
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
        // The number of deleted rows is dropped; an id that is in no row simply deletes nothing.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  // Each column is found by name; a column absent from the result (-1) gives null for the strings
  // and 0 for upload and the two times, and a NULL string cell also gives null.
  private CustomTemplate __entityCursorConverter_comZendarelDatabaseEntitiesCustomTemplate(@NonNull final Cursor cursor) {
    final CustomTemplate _entity;
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(cursor, "title");
    final int _cursorIndexOfCover = CursorUtil.getColumnIndex(cursor, "cover");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(cursor, "status");
    final int _cursorIndexOfType = CursorUtil.getColumnIndex(cursor, "type");
    final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndex(cursor, "templateId");
    final int _cursorIndexOfRemoteUrl = CursorUtil.getColumnIndex(cursor, "remoteUrl");
    final int _cursorIndexOfUpload = CursorUtil.getColumnIndex(cursor, "upload");
    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndex(cursor, "createTime");
    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndex(cursor, "updateTime");
    final String _tmpId;
    if (_cursorIndexOfId == -1 || cursor.isNull(_cursorIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = cursor.getString(_cursorIndexOfId);
    }
    final String _tmpTitle;
    if (_cursorIndexOfTitle == -1 || cursor.isNull(_cursorIndexOfTitle)) {
      _tmpTitle = null;
    } else {
      _tmpTitle = cursor.getString(_cursorIndexOfTitle);
    }
    final String _tmpCover;
    if (_cursorIndexOfCover == -1 || cursor.isNull(_cursorIndexOfCover)) {
      _tmpCover = null;
    } else {
      _tmpCover = cursor.getString(_cursorIndexOfCover);
    }
    final String _tmpStatus;
    if (_cursorIndexOfStatus == -1 || cursor.isNull(_cursorIndexOfStatus)) {
      _tmpStatus = null;
    } else {
      _tmpStatus = cursor.getString(_cursorIndexOfStatus);
    }
    final String _tmpType;
    if (_cursorIndexOfType == -1 || cursor.isNull(_cursorIndexOfType)) {
      _tmpType = null;
    } else {
      _tmpType = cursor.getString(_cursorIndexOfType);
    }
    final String _tmpTemplateId;
    if (_cursorIndexOfTemplateId == -1 || cursor.isNull(_cursorIndexOfTemplateId)) {
      _tmpTemplateId = null;
    } else {
      _tmpTemplateId = cursor.getString(_cursorIndexOfTemplateId);
    }
    final String _tmpRemoteUrl;
    if (_cursorIndexOfRemoteUrl == -1 || cursor.isNull(_cursorIndexOfRemoteUrl)) {
      _tmpRemoteUrl = null;
    } else {
      _tmpRemoteUrl = cursor.getString(_cursorIndexOfRemoteUrl);
    }
    final int _tmpUpload;
    if (_cursorIndexOfUpload == -1) {
      _tmpUpload = 0;
    } else {
      _tmpUpload = cursor.getInt(_cursorIndexOfUpload);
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
    _entity = new CustomTemplate(_tmpId,_tmpTitle,_tmpCover,_tmpStatus,_tmpType,_tmpTemplateId,_tmpRemoteUrl,_tmpUpload,_tmpCreateTime,_tmpUpdateTime);
    return _entity;
  }

  // Empty because every field maps straight to a String, int or long column.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
