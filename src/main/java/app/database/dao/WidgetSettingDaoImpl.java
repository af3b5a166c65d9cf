/*
 * Stores widget style settings through Room. insert binds widgetId, alpha and style into an INSERT
 * OR REPLACE statement inside its own transaction. findById reads at most one row and builds a
 * WidgetSetting from it, or returns null. Both methods first assert that no suspending transaction
 * is open.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zendarel.database.entities.WidgetSetting;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WidgetSettingDaoImpl implements WidgetSettingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WidgetSetting> __insertionAdapterOfWidgetSetting;

  public WidgetSettingDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWidgetSetting = new EntityInsertionAdapter<WidgetSetting>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE overwrites a row that conflicts on a key instead of raising an error, so
        // saving again under the same widgetId replaces alpha and style.
        return "INSERT OR REPLACE INTO `WidgetSetting` (`widgetId`,`alpha`,`style`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final WidgetSetting entity) {
        // A null widgetId is bound as SQL NULL. alpha and style are ints passed to bindLong, with
        // no null case.
        if (entity.getWidgetId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getWidgetId());
        }
        statement.bindLong(2, entity.getAlpha());
        statement.bindLong(3, entity.getStyle());
      }
    };
  }

  @Override
  public void insert(final WidgetSetting setting) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWidgetSetting.insert(setting);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public WidgetSetting findById(final String widgetId) {
    final String _sql = "SELECT * FROM WidgetSetting where widgetId = ? limit 1";
    // The pooled statement is released in the finally block after the cursor closes, whether or
    // not a row was found.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (widgetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, widgetId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The OrThrow lookups fail at once when a column is missing, unlike VoiceNoteDaoImpl's
      // converter, which falls back to null or 0.
      final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetId");
      final int _cursorIndexOfAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "alpha");
      final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
      final WidgetSetting _result;
      // An unknown widgetId, or a null one (= NULL matches nothing in SQL), leaves the cursor
      // empty and gives null.
      if (_cursor.moveToFirst()) {
        final String _tmpWidgetId;
        if (_cursor.isNull(_cursorIndexOfWidgetId)) {
          _tmpWidgetId = null;
        } else {
          _tmpWidgetId = _cursor.getString(_cursorIndexOfWidgetId);
        }
        final int _tmpAlpha = _cursor.getInt(_cursorIndexOfAlpha);
        final int _tmpStyle = _cursor.getInt(_cursorIndexOfStyle);
        _result = new WidgetSetting(_tmpWidgetId, _tmpAlpha, _tmpStyle);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
