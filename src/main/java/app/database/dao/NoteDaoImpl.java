/*
 * Stores and loads DocumentNote rows in a SQLite table named DocumentNote through Room, mapping
 * each note's 23 fields to 23 columns and back. The constructor builds reusable statement holders
 * on one RoomDatabase: an insert-or-replace adapter, a delete-by-id adapter, a full-row update
 * adapter and a shared delete-by-id statement. The write methods call them inside a transaction
 * that commits only if setTransactionSuccessful is reached before endTransaction. The three list
 * fields pass through one LocalTypeConverter, turned into strings on write and back into lists on
 * read. findById and countByTitle block the calling thread, while loadById hands the same read to
 * CoroutinesRoom.execute as a suspending call.
 */
package app.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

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

import com.zendarel.database.LocalTypeConverter;
import com.zendarel.database.entities.DocumentNote;
import com.zendarel.database.entities.EditSpan;
import com.zendarel.database.entities.EditView;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Every field is final and assigned once in the constructor, so the compiled statements held by
 * the adapters are reused for the life of this object rather than rebuilt on each call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NoteDaoImpl implements DocumentNoteDao {
  // The database that every transaction, query and statement in this class runs against; the
  // adapters and the shared statement are built on this same instance.
  public final RoomDatabase __db;

  // One converter instance serves both directions: the bind methods turn lists into strings with
  // it, and the read paths turn stored strings back into lists, so both sides must agree on the
  // string format it produces.
  public final LocalTypeConverter __localTypeConverter = new LocalTypeConverter();

  // Used by insert and insertAll. Because its SQL is INSERT OR REPLACE, a row that would break a
  // uniqueness constraint is replaced by the new values instead of making the insert fail.
  public final EntityInsertionAdapter<DocumentNote> __insertionAdapterOfDocumentNote;

  // Used by delete and deleteAll; it matches rows only by id, so every other field of the passed
  // note is ignored.
  public final EntityDeletionOrUpdateAdapter<DocumentNote> __deletionAdapterOfDocumentNote;

  // Used by update; it rewrites every column of the row whose id equals the note's id.
  public final EntityDeletionOrUpdateAdapter<DocumentNote> __updateAdapterOfDocumentNote;

  // Backs deleteById; each call must acquire the statement and release it afterwards so it can be
  // reused.
  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public NoteDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // bind fills placeholders 1 to 23 in exactly the column order listed in createQuery below;
    // adding or moving a column means changing both places, or values land in the wrong columns.
    this.__insertionAdapterOfDocumentNote = new EntityInsertionAdapter<DocumentNote>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final DocumentNote value) {
        // Nullable string fields are bound as SQL NULL when absent, because bindString does not
        // accept a null value.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        // The span list is stored as the string the converter returns; if the converter yields
        // null, the column gets NULL, and on read that NULL is passed back to jsonToEditSpans.
        final String _tmp = __localTypeConverter.editSpansToJson(value.getSpanList());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final String _tmp_1 = __localTypeConverter.attachmentsToJson(value.getAttachents());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2 = __localTypeConverter.editViewsToJson(value.getViewList());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        // Numeric fields have no null check and are always bound; int values are widened to long
        // for bindLong.
        stmt.bindLong(7, value.getBackgorund());
        // Booleans are stored as integers, 1 for true and 0 for false; the read paths turn any
        // non-zero value back into true.
        final int _tmp_3 = value.isTop() ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        if (value.getOcrPicture() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOcrPicture());
        }
        if (value.getTemplate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTemplate());
        }
        // Both times are bound as long values with no conversion, so they come back exactly as
        // stored.
        stmt.bindLong(11, value.getCreateTime());
        stmt.bindLong(12, value.getUpdateTime());
        if (value.getCustomBg() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCustomBg());
        }
        stmt.bindLong(14, value.getLineSpacing());
        final int _tmp_4 = value.getIndentation() ? 1 : 0;
        stmt.bindLong(15, _tmp_4);
        if (value.getSource() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSource());
        }
        if (value.getPlaybackUrl() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPlaybackUrl());
        }
        if (value.getOriginalText() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getOriginalText());
        }
        if (value.getAudioSource() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getAudioSource());
        }
        stmt.bindLong(20, value.getAudioLength());
        if (value.getSourceSubType() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSourceSubType());
        }
        if (value.getSourceFileUrl() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getSourceFileUrl());
        }
        if (value.getSourceFileName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSourceFileName());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // Lists 23 columns and 23 placeholders, matching positions 1 to 23 in bind above.
        return "INSERT OR REPLACE INTO `DocumentNote` (`id`,`title`,`content`,`spanList`,`attachents`,`viewList`,`backgorund`,`isTop`,`ocrPicture`,`template`,`createTime`,`updateTime`,`customBg`,`lineSpacing`,`indentation`,`source`,`playbackUrl`,`originalText`,`audioSource`,`audioLength`,`sourceSubType`,`sourceFileUrl`,`sourceFileName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // The delete adapter binds only the id into its single placeholder.
    this.__deletionAdapterOfDocumentNote = new EntityDeletionOrUpdateAdapter<DocumentNote>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final DocumentNote value) {
        // A null id binds NULL, and in SQL `id` = NULL is never true, so such a note deletes no
        // row.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `DocumentNote` WHERE `id` = ?";
      }
    };
    // The update adapter binds 24 placeholders: 23 new column values in SET order, then the id
    // once more for the WHERE clause.
    this.__updateAdapterOfDocumentNote = new EntityDeletionOrUpdateAdapter<DocumentNote>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final DocumentNote value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        final String _tmp = __localTypeConverter.editSpansToJson(value.getSpanList());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final String _tmp_1 = __localTypeConverter.attachmentsToJson(value.getAttachents());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2 = __localTypeConverter.editViewsToJson(value.getViewList());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        stmt.bindLong(7, value.getBackgorund());
        final int _tmp_3 = value.isTop() ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        if (value.getOcrPicture() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOcrPicture());
        }
        if (value.getTemplate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTemplate());
        }
        stmt.bindLong(11, value.getCreateTime());
        stmt.bindLong(12, value.getUpdateTime());
        if (value.getCustomBg() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCustomBg());
        }
        stmt.bindLong(14, value.getLineSpacing());
        final int _tmp_4 = value.getIndentation() ? 1 : 0;
        stmt.bindLong(15, _tmp_4);
        if (value.getSource() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSource());
        }
        if (value.getPlaybackUrl() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPlaybackUrl());
        }
        if (value.getOriginalText() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getOriginalText());
        }
        if (value.getAudioSource() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getAudioSource());
        }
        stmt.bindLong(20, value.getAudioLength());
        if (value.getSourceSubType() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSourceSubType());
        }
        if (value.getSourceFileUrl() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getSourceFileUrl());
        }
        if (value.getSourceFileName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSourceFileName());
        }
        // Placeholder 24 is the WHERE key. Since it comes from the same getId call as placeholder
        // 1, the row keeps its id; with a null id nothing matches and no row changes.
        if (value.getId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getId());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT makes a constraint conflict during the update abort the statement and raise an
        // error instead of replacing or skipping rows.
        return "UPDATE OR ABORT `DocumentNote` SET `id` = ?,`title` = ?,`content` = ?,`spanList` = ?,`attachents` = ?,`viewList` = ?,`backgorund` = ?,`isTop` = ?,`ocrPicture` = ?,`template` = ?,`createTime` = ?,`updateTime` = ?,`customBg` = ?,`lineSpacing` = ?,`indentation` = ?,`source` = ?,`playbackUrl` = ?,`originalText` = ?,`audioSource` = ?,`audioLength` = ?,`sourceSubType` = ?,`sourceFileUrl` = ?,`sourceFileName` = ? WHERE `id` = ?";
      }
    };
    // Runs the same delete as the deletion adapter but takes a bare id string, so callers need no
    // DocumentNote object.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM DocumentNote where id = ?";
        return _query;
      }
    };
  }

  // Inserts the whole list in one transaction. If any row throws, setTransactionSuccessful is
  // skipped and endTransaction rolls back every row of this call; an empty list runs an empty
  // transaction.
  @Override
  public void insertAll(final List<DocumentNote> notes) {
    // Each blocking method first checks that the thread is not inside a transaction started from a
    // coroutine, since mixing the two could run this work outside that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDocumentNote.insert(notes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final String id) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the try blocks, and the outer finally releases it
    // even if the delete or the transaction throws, so it is always handed back for reuse.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, id);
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
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  // The argument, though named content, is compared with the title column by exact equality. A
  // null argument becomes title = NULL, which matches nothing and gives a count of 0.
  @Override
  public int countByTitle(final String content) {
    final String _sql = "SELECT COUNT(*) FROM DocumentNote WHERE title = ?";
    // The second argument to acquire is the number of placeholders in the SQL, here 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (content == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, content);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields exactly one row even when nothing matches, so the zero fallback only
      // applies if the cursor has no row at all.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released back to its pool, and both happen
      // even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Updates one row by id in its own transaction. If no row has that id, nothing changes and no
  // error is raised, because the adapter's affected-row count is not used here.
  @Override
  public void update(final DocumentNote note) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDocumentNote.handle(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row whose id equals the note's id; a missing row is not an error.
  @Override
  public void delete(final DocumentNote note) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDocumentNote.handle(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Suspending lookup that returns either the result or the coroutine suspension marker, as Kotlin
  // continuation-passing requires. The query is bound on the calling thread, while the cursor is
  // read in the Callable that CoroutinesRoom.execute runs with inTransaction set to false. The
  // query object is released inside that Callable, not here.
  @Override
  public Object loadById(final String id, final Continuation<? super DocumentNote> $completion) {
    final String _sql = "SELECT * FROM DocumentNote where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DocumentNote>() {
      @Override
      @Nullable
      public DocumentNote call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once before reading. getColumnIndexOrThrow
          // throws if the SELECT * result lacks any expected column, so a schema that does not
          // match fails before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfSpanList = CursorUtil.getColumnIndexOrThrow(_cursor, "spanList");
          final int _cursorIndexOfAttachents = CursorUtil.getColumnIndexOrThrow(_cursor, "attachents");
          final int _cursorIndexOfViewList = CursorUtil.getColumnIndexOrThrow(_cursor, "viewList");
          final int _cursorIndexOfBackgorund = CursorUtil.getColumnIndexOrThrow(_cursor, "backgorund");
          final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
          final int _cursorIndexOfOcrPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "ocrPicture");
          final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfCustomBg = CursorUtil.getColumnIndexOrThrow(_cursor, "customBg");
          final int _cursorIndexOfLineSpacing = CursorUtil.getColumnIndexOrThrow(_cursor, "lineSpacing");
          final int _cursorIndexOfIndentation = CursorUtil.getColumnIndexOrThrow(_cursor, "indentation");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfPlaybackUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackUrl");
          final int _cursorIndexOfOriginalText = CursorUtil.getColumnIndexOrThrow(_cursor, "originalText");
          final int _cursorIndexOfAudioSource = CursorUtil.getColumnIndexOrThrow(_cursor, "audioSource");
          final int _cursorIndexOfAudioLength = CursorUtil.getColumnIndexOrThrow(_cursor, "audioLength");
          final int _cursorIndexOfSourceSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceSubType");
          final int _cursorIndexOfSourceFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceFileUrl");
          final int _cursorIndexOfSourceFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceFileName");
          final DocumentNote _result;
          // Only the first row is read; if the query returns none, the result is null, so callers
          // must handle a missing note.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final List<EditSpan> _tmpSpanList;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSpanList)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSpanList);
            }
            // The raw column string, or null when the column is NULL, goes to the converter; the
            // resulting list is whatever the converter returns for that input.
            _tmpSpanList = __localTypeConverter.jsonToEditSpans(_tmp);
            final List<DocumentNote.Attachent> _tmpAttachents;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAttachents)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAttachents);
            }
            _tmpAttachents = __localTypeConverter.jsonToAttachments(_tmp_1);
            final List<EditView> _tmpViewList;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfViewList)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfViewList);
            }
            _tmpViewList = __localTypeConverter.jsonToEditViews(_tmp_2);
            final int _tmpBackgorund;
            _tmpBackgorund = _cursor.getInt(_cursorIndexOfBackgorund);
            final boolean _tmpIsTop;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsTop);
            // Turns the stored integer back into a boolean: 1 gives true, 0 gives false, and any
            // other non-zero value also gives true.
            _tmpIsTop = _tmp_3 != 0;
            final String _tmpOcrPicture;
            if (_cursor.isNull(_cursorIndexOfOcrPicture)) {
              _tmpOcrPicture = null;
            } else {
              _tmpOcrPicture = _cursor.getString(_cursorIndexOfOcrPicture);
            }
            final String _tmpTemplate;
            if (_cursor.isNull(_cursorIndexOfTemplate)) {
              _tmpTemplate = null;
            } else {
              _tmpTemplate = _cursor.getString(_cursorIndexOfTemplate);
            }
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final String _tmpCustomBg;
            if (_cursor.isNull(_cursorIndexOfCustomBg)) {
              _tmpCustomBg = null;
            } else {
              _tmpCustomBg = _cursor.getString(_cursorIndexOfCustomBg);
            }
            final int _tmpLineSpacing;
            _tmpLineSpacing = _cursor.getInt(_cursorIndexOfLineSpacing);
            final boolean _tmpIndentation;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIndentation);
            _tmpIndentation = _tmp_4 != 0;
            final String _tmpSource;
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _tmpSource = null;
            } else {
              _tmpSource = _cursor.getString(_cursorIndexOfSource);
            }
            final String _tmpPlaybackUrl;
            if (_cursor.isNull(_cursorIndexOfPlaybackUrl)) {
              _tmpPlaybackUrl = null;
            } else {
              _tmpPlaybackUrl = _cursor.getString(_cursorIndexOfPlaybackUrl);
            }
            final String _tmpOriginalText;
            if (_cursor.isNull(_cursorIndexOfOriginalText)) {
              _tmpOriginalText = null;
            } else {
              _tmpOriginalText = _cursor.getString(_cursorIndexOfOriginalText);
            }
            final String _tmpAudioSource;
            if (_cursor.isNull(_cursorIndexOfAudioSource)) {
              _tmpAudioSource = null;
            } else {
              _tmpAudioSource = _cursor.getString(_cursorIndexOfAudioSource);
            }
            final long _tmpAudioLength;
            _tmpAudioLength = _cursor.getLong(_cursorIndexOfAudioLength);
            final String _tmpSourceSubType;
            if (_cursor.isNull(_cursorIndexOfSourceSubType)) {
              _tmpSourceSubType = null;
            } else {
              _tmpSourceSubType = _cursor.getString(_cursorIndexOfSourceSubType);
            }
            final String _tmpSourceFileUrl;
            if (_cursor.isNull(_cursorIndexOfSourceFileUrl)) {
              _tmpSourceFileUrl = null;
            } else {
              _tmpSourceFileUrl = _cursor.getString(_cursorIndexOfSourceFileUrl);
            }
            final String _tmpSourceFileName;
            if (_cursor.isNull(_cursorIndexOfSourceFileName)) {
              _tmpSourceFileName = null;
            } else {
              _tmpSourceFileName = _cursor.getString(_cursorIndexOfSourceFileName);
            }
            // Arguments follow DocumentNote's constructor parameter order, which is the same as
            // the column order; reordering the constructor requires reordering this call.
            _result = new DocumentNote(_tmpId,_tmpTitle,_tmpContent,_tmpSpanList,_tmpAttachents,_tmpViewList,_tmpBackgorund,_tmpIsTop,_tmpOcrPicture,_tmpTemplate,_tmpCreateTime,_tmpUpdateTime,_tmpCustomBg,_tmpLineSpacing,_tmpIndentation,_tmpSource,_tmpPlaybackUrl,_tmpOriginalText,_tmpAudioSource,_tmpAudioLength,_tmpSourceSubType,_tmpSourceFileUrl,_tmpSourceFileName);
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

  // Deletes every listed note in one transaction, matching each by id. Notes whose id has no row
  // are skipped without error, and a failure part-way rolls back the deletions already done in
  // this call.
  @Override
  public void deleteAll(final List<DocumentNote> note) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDocumentNote.handleMultiple(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Single-row form of insertAll, using the same insert-or-replace adapter, so saving an existing
  // note replaces its row.
  @Override
  public void insert(final DocumentNote note) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDocumentNote.insert(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Blocking twin of loadById. It runs the same query and the same row mapping on the calling
  // thread, so any change to one mapping must be repeated in the other or the two will build
  // different notes from the same row.
  @Override
  public DocumentNote findById(final String id) {
    final String _sql = "SELECT * FROM DocumentNote where id = ?";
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
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfSpanList = CursorUtil.getColumnIndexOrThrow(_cursor, "spanList");
      final int _cursorIndexOfAttachents = CursorUtil.getColumnIndexOrThrow(_cursor, "attachents");
      final int _cursorIndexOfViewList = CursorUtil.getColumnIndexOrThrow(_cursor, "viewList");
      final int _cursorIndexOfBackgorund = CursorUtil.getColumnIndexOrThrow(_cursor, "backgorund");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
      final int _cursorIndexOfOcrPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "ocrPicture");
      final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCustomBg = CursorUtil.getColumnIndexOrThrow(_cursor, "customBg");
      final int _cursorIndexOfLineSpacing = CursorUtil.getColumnIndexOrThrow(_cursor, "lineSpacing");
      final int _cursorIndexOfIndentation = CursorUtil.getColumnIndexOrThrow(_cursor, "indentation");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfPlaybackUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackUrl");
      final int _cursorIndexOfOriginalText = CursorUtil.getColumnIndexOrThrow(_cursor, "originalText");
      final int _cursorIndexOfAudioSource = CursorUtil.getColumnIndexOrThrow(_cursor, "audioSource");
      final int _cursorIndexOfAudioLength = CursorUtil.getColumnIndexOrThrow(_cursor, "audioLength");
      final int _cursorIndexOfSourceSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceSubType");
      final int _cursorIndexOfSourceFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceFileUrl");
      final int _cursorIndexOfSourceFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceFileName");
      final DocumentNote _result;
      // As in loadById, only the first matching row is mapped, and an unknown id gives null.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final List<EditSpan> _tmpSpanList;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSpanList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSpanList);
        }
        _tmpSpanList = __localTypeConverter.jsonToEditSpans(_tmp);
        final List<DocumentNote.Attachent> _tmpAttachents;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAttachents)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfAttachents);
        }
        _tmpAttachents = __localTypeConverter.jsonToAttachments(_tmp_1);
        final List<EditView> _tmpViewList;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfViewList)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfViewList);
        }
        _tmpViewList = __localTypeConverter.jsonToEditViews(_tmp_2);
        final int _tmpBackgorund;
        _tmpBackgorund = _cursor.getInt(_cursorIndexOfBackgorund);
        final boolean _tmpIsTop;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTop);
        _tmpIsTop = _tmp_3 != 0;
        final String _tmpOcrPicture;
        if (_cursor.isNull(_cursorIndexOfOcrPicture)) {
          _tmpOcrPicture = null;
        } else {
          _tmpOcrPicture = _cursor.getString(_cursorIndexOfOcrPicture);
        }
        final String _tmpTemplate;
        if (_cursor.isNull(_cursorIndexOfTemplate)) {
          _tmpTemplate = null;
        } else {
          _tmpTemplate = _cursor.getString(_cursorIndexOfTemplate);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final String _tmpCustomBg;
        if (_cursor.isNull(_cursorIndexOfCustomBg)) {
          _tmpCustomBg = null;
        } else {
          _tmpCustomBg = _cursor.getString(_cursorIndexOfCustomBg);
        }
        final int _tmpLineSpacing;
        _tmpLineSpacing = _cursor.getInt(_cursorIndexOfLineSpacing);
        final boolean _tmpIndentation;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIndentation);
        _tmpIndentation = _tmp_4 != 0;
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        final String _tmpPlaybackUrl;
        if (_cursor.isNull(_cursorIndexOfPlaybackUrl)) {
          _tmpPlaybackUrl = null;
        } else {
          _tmpPlaybackUrl = _cursor.getString(_cursorIndexOfPlaybackUrl);
        }
        final String _tmpOriginalText;
        if (_cursor.isNull(_cursorIndexOfOriginalText)) {
          _tmpOriginalText = null;
        } else {
          _tmpOriginalText = _cursor.getString(_cursorIndexOfOriginalText);
        }
        final String _tmpAudioSource;
        if (_cursor.isNull(_cursorIndexOfAudioSource)) {
          _tmpAudioSource = null;
        } else {
          _tmpAudioSource = _cursor.getString(_cursorIndexOfAudioSource);
        }
        final long _tmpAudioLength;
        _tmpAudioLength = _cursor.getLong(_cursorIndexOfAudioLength);
        final String _tmpSourceSubType;
        if (_cursor.isNull(_cursorIndexOfSourceSubType)) {
          _tmpSourceSubType = null;
        } else {
          _tmpSourceSubType = _cursor.getString(_cursorIndexOfSourceSubType);
        }
        final String _tmpSourceFileUrl;
        if (_cursor.isNull(_cursorIndexOfSourceFileUrl)) {
          _tmpSourceFileUrl = null;
        } else {
          _tmpSourceFileUrl = _cursor.getString(_cursorIndexOfSourceFileUrl);
        }
        final String _tmpSourceFileName;
        if (_cursor.isNull(_cursorIndexOfSourceFileName)) {
          _tmpSourceFileName = null;
        } else {
          _tmpSourceFileName = _cursor.getString(_cursorIndexOfSourceFileName);
        }
        _result = new DocumentNote(_tmpId,_tmpTitle,_tmpContent,_tmpSpanList,_tmpAttachents,_tmpViewList,_tmpBackgorund,_tmpIsTop,_tmpOcrPicture,_tmpTemplate,_tmpCreateTime,_tmpUpdateTime,_tmpCustomBg,_tmpLineSpacing,_tmpIndentation,_tmpSource,_tmpPlaybackUrl,_tmpOriginalText,_tmpAudioSource,_tmpAudioLength,_tmpSourceSubType,_tmpSourceFileUrl,_tmpSourceFileName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup runs even if the converter or a column lookup throws, so the cursor is not left
      // open and the query object is returned to its pool.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
