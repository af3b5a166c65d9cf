/*
 * Exercises the note database as the app builds it through RoomModule.createDatabase, writing rows
 * through the DAOs and checking list, search, count, delete and round-trip results. Each test
 * opens note.db fresh, and close in @After shuts it and deletes the file so no rows carry over
 * between tests. The migration test instead creates note.db by hand at version 5 from the oldest
 * tables and the program's migrations, then fills it with rows. It then lets open upgrade the file
 * and compares its schema with a newly built database.
 */
package com.zendarel.database

import android.app.Application
import androidx.paging.PagingSource
import androidx.room.Room
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.test.core.app.ApplicationProvider
import com.zendarel.database.entities.DocumentNote
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.database.entities.NoteEntity
import com.zendarel.database.entities.NoteFolder
import com.zendarel.database.entities.TemplateData
import com.zendarel.database.entities.ToDoEntity
import com.zendarel.database.entities.VoiceNote
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDataBaseTest {
  private val app = ApplicationProvider.getApplicationContext<Application>()
  /**
   * Set by open so that close can shut whatever a test opened.
   */
  private var opened: AppDataBase? = null

  /** The database as the program gets it: RoomModule's provider, migrations and all. */
  private fun open() = RoomModule.createDatabase(app).also { opened = it }

  @After
  fun close() {
    opened?.close()
    // This is the same name the migration test creates and open then reads.
    app.deleteDatabase("note.db")
  }

  /**
   * Builds a DOCUMENT note with status edit and with createTime copied to realCreateTime; folder
   * "" is the root. block runs after these defaults, so a test can override any of them, such as
   * setting status to "del".
   */
  private fun note(noteId: String, folder: String = "", createTime: Long = 0, block: NoteEntity.() -> Unit = {}) =
    NoteEntity("DOCUMENT", "标题$noteId", noteId).apply {
      this.folder = folder
      this.createTime = createTime
      realCreateTime = createTime
      status = "edit"
      block()
    }

  /**
   * Loads one refresh page of up to 50 rows, more than any test inserts, and returns the noteIds
   * in query order; a non-Page result fails the cast.
   */
  private fun PagingSource<Int, NoteEntity>.ids() = runBlocking {
    (load(PagingSource.LoadParams.Refresh(null, 50, false)) as PagingSource.LoadResult.Page).data.map { it.noteId }
  }

  @Test
  fun listQueriesKeepPinnedFirstAndLeaveOutTrashDeletedAndEncryptedFolders() {
    val db = open()
    db.noteFolderDao().insertOrReplaceFolder(NoteFolder("f1", "工作"))
    // f2 is encrypted, so notes in it drop out of the cross-folder list.
    db.noteFolderDao().insertOrReplaceFolder(NoteFolder("f2", "私密").apply { isEncrypt = true })
    listOf(
      note("a", createTime = 100), note("b", createTime = 300),
      note("c", createTime = 10) { isTop = true; setTopTime = 50 },
      note("d", createTime = 20) { isTop = true; setTopTime = 80 },
      note("trash", createTime = 400) { inRecycle = true },
      note("gone", createTime = 500) { status = "del" },
      NoteEntity("DATE", "2024", "date").apply { createTime = 600; status = "edit" },
      note("h", "f1", 200), note("secret", "f2", 250)
    ).forEach { db.noteDao().insertOrReplaceNote(it) }
    val dao = db.noteDao()

    // Pinned notes come first by setTopTime, d (80) before c (50), then unpinned ones by
    // createTime, b (300) before a (100). The recycled, deleted, DATE and folder notes are left
    // out.
    assertEquals(listOf("d", "c", "b", "a"), dao.pageRootNotes().ids())
    // Folder notes join by createTime, so h (200) lands between b and a; secret, in encrypted f2,
    // stays out.
    assertEquals(listOf("d", "c", "b", "h", "a"), dao.pageNotesExcludingEncryptedByCreateTime().ids())
    assertEquals(listOf("h"), dao.pageNotesInFolder("f1").ids())
    assertEquals(listOf("h"), dao.getNotesInFolder("f1").map { it.noteId })
    runBlocking {
      // Only inRecycle rows show here; gone, which has status del, is not among them.
      assertEquals(listOf("trash"), dao.observeRecycledNotes().first().map { it.noteId })
      assertEquals(1, dao.observeRecycledNoteCount().first())
      // Counts the same four rows that pageRootNotes returns.
      assertEquals(4, dao.observeRootNoteCount().first())
    }
  }

  @Test
  fun searchMatchesTitleDocumentContentAndSpeechTextButNotTheRecycleBin() {
    val db = open()
    db.noteDao().insertOrReplaceNote(note("a"))
    db.noteDao().insertOrReplaceNote(note("h", "f1") { title = "周报" })
    db.noteDao().insertOrReplaceNote(note("trash") { inRecycle = true })
    // This note has only a VoiceNote row, so it can match only through speechText.
    db.noteDao().insertOrReplaceNote(NoteEntity("ASR", "录音", "v").apply { status = "edit" })
    db.documentNoteDao().insert(DocumentNote("a", "标题a", "今天做了苹果派"))
    db.documentNoteDao().insert(DocumentNote("trash", "标题trash", "苹果"))
    db.voiceNoteDao().insert(VoiceNote("v", "录音", "明天上午开会"))

    // The content of trash also matches, but recycled notes are not returned.
    assertEquals(listOf("a"), db.noteDao().searchNotes("苹果").ids())
    assertEquals(listOf("v"), db.noteDao().searchNotes("开会").ids())
    assertEquals(listOf("h"), db.noteDao().searchNotesInFolder("f1", "周报").ids())
    // An empty folder id finds nothing even though h's title matches, so "" does not stand for
    // every folder.
    assertEquals(emptyList<String>(), db.noteDao().searchNotesInFolder("", "周报").ids())
  }

  @Test
  fun toDosAndTheFolderTreeLeaveOutDeletedRows() {
    val db = open()
    db.toDoDao().insert(ToDoEntity("t1", "买牛奶", status = "edit"))
    db.toDoDao().insert(ToDoEntity("t2", "旧的", status = "del"))
    db.noteFolderDao().insertOrReplaceFolder(NoteFolder("f1", "工作"))
    db.noteFolderDao().insertOrReplaceFolder(NoteFolder("f1a", "周报", parentId = "f1"))
    db.noteFolderDao().insertOrReplaceFolder(NoteFolder("old", "旧", status = "del"))

    // The to-do with status del is not active.
    runBlocking { assertEquals(listOf("t1"), db.toDoDao().observeActive().first().map { it.id }) }
    // Root folders are those without a parent; old is left out by its del status.
    assertEquals(listOf("f1"), db.noteFolderDao().getRootFolders().map { it.id })
    assertEquals(listOf("f1a"), db.noteFolderDao().getChildFolders("f1").map { it.id })
    db.toDoDao().deleteById("t1")
    // deleteById removes the row outright, so findById returns null.
    assertNull(db.toDoDao().findById("t1"))
  }

  @Test
  fun spansViewsAndAttachmentsComeBackAsStoredAndTemplateDataGoesWithItsNote() {
    val db = open()
    val note = DocumentNote("n1", "旅行", "图").apply {
      // Spans, nested views and attachments live in list fields that must survive storage; the
      // checks below compare them through DocumentNote equality.
      spanList.add(EditSpan("IMAGE", 0, 1, source = "/img/a.png", height = 120))
      spanList.add(EditSpan("REPLACEMENT", 1, 2, view = EditView("title", arrayListOf(EditData("清单", isCheck = true)))))
      attachents.add(DocumentNote.Attachent("报告.pdf", 2048L, "/files/r.pdf"))
      attachents.add(DocumentNote.Attachent("/rec/1.m4a", 12L))
    }
    db.documentNoteDao().insert(note)
    db.templateDataDao().insert(TemplateData("n1", "{\"items\":[]}"))

    assertEquals(note, db.documentNoteDao().findById("n1"))
    // The suspend loader must give the same result as the blocking one.
    assertEquals(note, runBlocking { db.documentNoteDao().loadById("n1") })
    db.documentNoteDao().delete(note)
    // Deleting the document note must also remove its TemplateData row.
    assertNull(db.templateDataDao().findByNoteId("n1"))
  }

  @Test
  fun aVersion5DatabaseKeepsItsRowsThroughTheMigrations() {
    // Version 1 tables as the oldest code made them, then the program's own migrations 1 to 5.
    val v1 = listOf(
      "CREATE TABLE `NoteEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `noteType` TEXT NOT NULL, `title` TEXT NOT NULL, `noteId` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `isTop` INTEGER NOT NULL)",
      "CREATE TABLE `DocumentNote` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `spanList` TEXT NOT NULL, `attachents` TEXT NOT NULL, `viewList` TEXT NOT NULL, `backgorund` INTEGER NOT NULL, `ocrPicture` TEXT NOT NULL, `template` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`id`))",
      "CREATE TABLE `VoiceNote` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `speechText` TEXT NOT NULL, `duration` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `voice` TEXT NOT NULL, PRIMARY KEY(`id`))"
    )
    // Opens note.db through plain framework SQLite at version 5, so Room's own creation path is
    // not involved.
    val config = SupportSQLiteOpenHelper.Configuration.builder(app).name("note.db")
      .callback(object : SupportSQLiteOpenHelper.Callback(5) {
        override fun onCreate(db: SupportSQLiteDatabase) {
          // onCreate runs because the file was just deleted; the v1 tables plus migrations 1 to 5,
          // applied in order, give the layout that an upgraded version-5 install has.
          v1.forEach(db::execSQL)
          listOf(RoomModule.getLazyMigration1To2(), RoomModule.getLazyMigration2To3(),
            RoomModule.getLazyMigration3To4(), RoomModule.getLazyMigration4To5()).forEach { it.migrate(db) }
        }

        // Never reached, because the file is always new here.
        override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
      }).build()
    FrameworkSQLiteOpenHelperFactory().create(config).writableDatabase.apply {
      execSQL("INSERT INTO NoteEntity (noteType, title, noteId, createTime, isTop, status) VALUES ('DOCUMENT', '旧笔记', 'old', 1000, 1, 'edit')")
      execSQL("INSERT INTO DocumentNote (id, title, content, spanList, attachents, viewList, backgorund, ocrPicture, template, createTime, updateTime) " +
        "VALUES ('old', '旧笔记', '正文', '[{\"spanType\":\"IMAGE\",\"start\":0,\"end\":1,\"source\":\"a.png\"}]', '[]', '[]', 3, '', 'NON', 1000, 2000)")
      execSQL("INSERT INTO TemplateData (noteId, dataJson) VALUES ('old', '{}')")
      execSQL("INSERT INTO ToDoEntity (id, content, status) VALUES ('t', '待办', 'edit')")
      // Closed so that open can take over the file.
      close()
    }

    // open finds an existing version-5 file and upgrades it rather than creating a new one.
    val db = open()
    val entity = db.noteDao().getNoteByNoteId("old")
    // Columns added after version 1 come back with their defaults: an empty folder and bg, and
    // isEncrypt false.
    assertEquals(listOf("旧笔记", "", "", false), listOf(entity.title, entity.folder, entity.bg, entity.isEncrypt))
    assertEquals(listOf("old"), db.noteDao().pageRootNotes().ids())
    val doc = db.documentNoteDao().findById("old")
    // The spanList stored as raw JSON text in the old row is read back through the converter;
    // sourceFileName gets its empty default.
    assertEquals(listOf("正文", 3, "a.png", ""), listOf(doc.content, doc.backgorund, doc.spanList[0].source, doc.sourceFileName))
    assertEquals("{}", db.templateDataDao().findByNoteId("old")!!.dataJson)
    assertEquals("待办", db.toDoDao().findById("t")!!.content)
    db.configDao().insertConfig(com.zendarel.database.entities.ConfigEntity(name = "GeneralWallpaper", value = "2"))
    // The config table also exists and works after the upgrade.
    assertEquals("2", db.configDao().getConfigByName("GeneralWallpaper").value)

    // A new install gets the same tables, columns and keys as the migrated file (defaults aside).
    val fresh = Room.databaseBuilder(app, AppDataBase::class.java, "fresh.db").allowMainThreadQueries().build()
    try {
      // Room builds fresh.db straight at the current version, so any difference means the
      // migrations and the entity definitions disagree.
      assertEquals(schema(db.openHelper.readableDatabase), schema(fresh.openHelper.readableDatabase))
    } finally {
      fresh.close()
      // Deleted so later runs start without it.
      app.deleteDatabase("fresh.db")
    }
  }

  /**
   * Maps each user table to its columns, given as name, type, not-null and primary-key position
   * and sorted by name, paired with its foreign keys; column defaults are not collected.
   */
  private fun schema(db: SupportSQLiteDatabase): Map<String, Any> {
    // Skips SQLite's internal tables and android_metadata.
    val tables = db.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%' AND name NOT LIKE 'android_%'")
      .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
    // Sorting by name ignores column order, which can differ when migrations append columns with
    // ALTER TABLE.
    return tables.associateWith { table ->
      TableInfo.read(db, table).let { info ->
        info.columns.values.map { listOf(it.name, it.type, it.notNull, it.primaryKeyPosition) }.sortedBy { it[0] as String } to info.foreignKeys
      }
    }
  }
}
