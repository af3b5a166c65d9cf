/*
 * Persists VoiceNote rows through Room. insert and update each bind seven columns into a prepared
 * statement inside their own transaction. queryById reads the first matching row and rebuilds the
 * entity through the private cursor converter. The voice list is the only column passed through
 * the shared converter, which turns it into text when binding and parses it back when reading.
 * Each DAO method first asserts that no suspending transaction is open.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zendarel.database.LocalTypeConverter;
import com.zendarel.database.entities.VoiceNote;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Maps VoiceNote rows; the voice segments are stored as JSON text through LocalTypeConverter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VoiceNoteDaoImpl implements VoiceNoteDao {
  private final RoomDatabase __db;

  // One converter instance serves both adapters and the cursor reader, so writes and reads use the
  // same voice serialization.
  private final LocalTypeConverter __localTypeConverter = new LocalTypeConverter();

  private final EntityInsertionAdapter<VoiceNote> __insertionAdapterOfVoiceNote;
  private final EntityDeletionOrUpdateAdapter<VoiceNote> __updateAdapterOfVoiceNote;

  public VoiceNoteDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The bind order follows the column list in createQuery, from placeholder 1 (id) through
    // placeholder 7 (voice).
    this.__insertionAdapterOfVoiceNote = new EntityInsertionAdapter<VoiceNote>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE makes insert an upsert: a row that clashes on a key is deleted and the new
        // one written, which matches the REPLACE strategy declared on the interface.
        return "INSERT OR REPLACE INTO `VoiceNote` (`id`,`name`,`speechText`,`duration`,`createTime`,`updateTime`,`voice`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final VoiceNote entity) {
        // Each nullable text field gets an explicit NULL bind when its getter returns null.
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
        if (entity.getSpeechText() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSpeechText());
        }
        // Numeric fields go straight to bindLong, with no null branch.
        statement.bindLong(4, entity.getDuration());
        statement.bindLong(5, entity.getCreateTime());
        statement.bindLong(6, entity.getUpdateTime());
        // Whatever text the converter returns is stored, and a null result becomes SQL NULL.
        final String _tmp_voice = __localTypeConverter.voiceDataToJson(entity.getVoice());
        if (_tmp_voice == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_voice);
        }
      }
    };
    this.__updateAdapterOfVoiceNote = new EntityDeletionOrUpdateAdapter<VoiceNote>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Placeholders 1 to 7 set every column, including id itself, and placeholder 8 binds the
        // WHERE id, so only the row whose id equals the entity's id is rewritten.
        return "UPDATE OR ABORT `VoiceNote` SET `id` = ?,`name` = ?,`speechText` = ?,`duration` = ?,`createTime` = ?,`updateTime` = ?,`voice` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final VoiceNote entity) {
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
        if (entity.getSpeechText() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSpeechText());
        }
        statement.bindLong(4, entity.getDuration());
        statement.bindLong(5, entity.getCreateTime());
        statement.bindLong(6, entity.getUpdateTime());
        final String _tmp_voice = __localTypeConverter.voiceDataToJson(entity.getVoice());
        if (_tmp_voice == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_voice);
        }
        // The 8th bind repeats the id for the WHERE clause. A null id matches no row, because =
        // NULL is never true in SQL.
        if (entity.getId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getId());
        }
      }
    };
  }

  @Override
  public VoiceNote queryById(final String id) {
    final String _sql = "SELECT * FROM VoiceNote where id = ?";
    // acquire takes a pooled statement with one argument slot. release in the finally block
    // returns it to the pool after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Room throws here when the call happens inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // With false, the cursor is read directly instead of being copied, and null means there is no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final VoiceNote _result;
      // Rows after the first are ignored, and an empty result gives null.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comZendarelDatabaseEntitiesVoiceNote(_cursor);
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
  public void insert(final VoiceNote note) {
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful must run before endTransaction or the write is rolled back, which
    // is also what happens when the adapter throws.
    __db.beginTransaction();
    try {
      __insertionAdapterOfVoiceNote.insert(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final VoiceNote note) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the count of changed rows, but it is not passed on, so a note with no
      // matching row leaves the table unchanged and gives no sign of it.
      __updateAdapterOfVoiceNote.handle(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Builds a VoiceNote from the cursor's current row, looking up each column by name so that
  // SELECT * works whatever the column order.
  private VoiceNote __entityCursorConverter_comZendarelDatabaseEntitiesVoiceNote(@NonNull final Cursor cursor) {
    final VoiceNote _entity;
    // getColumnIndex gives -1 for a column the result lacks. Text and list fields then become null
    // and numeric fields 0, instead of throwing as getColumnIndexOrThrow does.
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
    final int _cursorIndexOfSpeechText = CursorUtil.getColumnIndex(cursor, "speechText");
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndex(cursor, "duration");
    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndex(cursor, "createTime");
    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndex(cursor, "updateTime");
    final int _cursorIndexOfVoice = CursorUtil.getColumnIndex(cursor, "voice");
    final String _tmpId;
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
    final String _tmpSpeechText;
    if (_cursorIndexOfSpeechText == -1 || cursor.isNull(_cursorIndexOfSpeechText)) {
      _tmpSpeechText = null;
    } else {
      _tmpSpeechText = cursor.getString(_cursorIndexOfSpeechText);
    }
    final long _tmpDuration;
    // Numeric columns are read with getLong and get no isNull check.
    if (_cursorIndexOfDuration == -1) {
      _tmpDuration = 0;
    } else {
      _tmpDuration = cursor.getLong(_cursorIndexOfDuration);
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
    final List<VoiceNote.VoiceData> _tmpVoice;
    // When the voice column exists, the converter receives its text or null and decides the list.
    // Only a missing column skips the converter and yields null directly.
    if (_cursorIndexOfVoice == -1) {
      _tmpVoice = null;
    } else {
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfVoice)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfVoice);
      }
      _tmpVoice = __localTypeConverter.jsonToVoiceData(_tmp);
    }
    // The arguments follow the constructor's order: id, name, speechText, duration, createTime,
    // updateTime, voice.
    _entity = new VoiceNote(_tmpId,_tmpName,_tmpSpeechText,_tmpDuration,_tmpCreateTime,_tmpUpdateTime,_tmpVoice);
    return _entity;
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // LocalTypeConverter is created by a field initializer, so no converter has to be handed in
    // from outside.
    return Collections.emptyList();
  }
}
