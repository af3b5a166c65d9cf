/*
 * Builds the app's single Room database for Hilt and holds the schema upgrade steps Room runs when
 * the installed database is older than the version AppDataBase declares. Each step is a Migration
 * object. Most are wrapped in lazy, built on the first read through their getter and reused
 * afterwards. createDatabase reads the getters for 5→6 through 18→19 and registers them with the
 * builder, and Room chains them in version order when the database is first opened. provideDao
 * then takes VoiceNoteDao from that same singleton database, so every injection point shares one
 * database instance.
 */
package com.zendarel.database

import android.app.Application
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import app.database.dao.VoiceNoteDao

/**
 * Room依赖注入模块。
 * hilt写法, dagger一样的写法
 */

@Module
@InstallIn(SingletonComponent::class)
object RoomModule {

    /**
     * Built eagerly when the object initialises. It creates the Fruit table with id as its integer
     * primary key. Only getMigration1To2 returns it, and lazyMigration1To2 covers the same 1→2
     * step with a different statement.
     */
    private val migration1To2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE `Fruit` (`id` INTEGER, `name` TEXT, PRIMARY KEY(`id`))")
        }
    }


    /**
     * lazy uses its default synchronized mode here, so the block runs once, on the first read of
     * .value. Later reads return the same Migration, so no step object is built until its getter
     * is called.
     */
    private val lazyMigration1To2 = lazy {
        object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite refuses to add a NOT NULL column unless it has a non-null default. That
                // is why every added column in this file carries DEFAULT 0 or DEFAULT '', and
                // existing rows take that value.
                database.execSQL("ALTER TABLE NoteEntity ADD COLUMN setTopTime INTEGER NOT NULL DEFAULT 0")
            }
        }
    }

    private val lazyMigration2To3 = lazy {
        object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // All six statements run inside one migrate call. Room wraps the upgrade in a
                // transaction, so a throw here leaves the schema at version 2.
                database.execSQL("ALTER TABLE DocumentNote ADD COLUMN isTop INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE NoteEntity ADD COLUMN summary TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE NoteEntity ADD COLUMN status TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE NoteEntity ADD COLUMN dataSource TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE NoteEntity ADD COLUMN thumbnails TEXT NOT NULL DEFAULT ''")
                // noteId is the primary key, so each note has at most one mapping. When SQLite has
                // foreign keys switched on, deleting the DocumentNote row also deletes its
                // mapping.
                database.execSQL("CREATE TABLE IF NOT EXISTS ResourceMapping (noteId TEXT NOT NULL PRIMARY KEY, remoteUrl TEXT NOT NULL , localPath TEXT NOT NULL, FOREIGN KEY (noteId) REFERENCES DocumentNote(id) ON DELETE CASCADE)")
            }
        }
    }


    private val lazyMigration3To4 = lazy {
        object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS ToDoEntity (id TEXT NOT NULL PRIMARY KEY, content TEXT NOT NULL , isChecked INTEGER NOT NULL DEFAULT 0 ,createTime INTEGER NOT NULL DEFAULT 0, updateTime INTEGER NOT NULL DEFAULT 0, status TEXT NOT NULL )")
            }
        }
    }

    private val lazyMigration4To5 = lazy {
        object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Follows the same one-row-per-note, cascade-on-delete pattern as ResourceMapping.
                // The note's data is kept as a single JSON text column.
                database.execSQL("CREATE TABLE IF NOT EXISTS TemplateData (noteId TEXT NOT NULL PRIMARY KEY, dataJson TEXT NOT NULL , FOREIGN KEY (noteId) REFERENCES DocumentNote(id) ON DELETE CASCADE)")
            }
        }
    }
    private val lazyMigration5To6 = lazy {
        object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing notes get an empty templateType.
                database.execSQL("ALTER TABLE NoteEntity ADD COLUMN templateType TEXT NOT NULL DEFAULT ''")
            }
        }
    }


    private val lazyMigration6To7 = lazy {
        object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE NoteEntity ADD COLUMN realCreateTime INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE DocumentNote ADD COLUMN customBg TEXT NOT NULL DEFAULT ''")
                database.execSQL("CREATE TABLE IF NOT EXISTS ConfigEntity (id TEXT NOT NULL PRIMARY KEY, name TEXT NOT NULL , value TEXT NOT NULL , createTime INTEGER NOT NULL DEFAULT 0, updateTime INTEGER NOT NULL DEFAULT 0, status TEXT NOT NULL )")
            }
        }
    }


    private val lazyMigration7To8 = lazy {
        object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The NoteFolder table is created before the folder column is added to NoteEntity.
                // Existing notes get folder = '', and new folders start with amount 0.
                database.execSQL("CREATE TABLE IF NOT EXISTS NoteFolder (id TEXT NOT NULL PRIMARY KEY, name TEXT NOT NULL, amount INTEGER NOT NULL DEFAULT 0, createTime INTEGER NOT NULL DEFAULT 0, updateTime INTEGER NOT NULL DEFAULT 0, status TEXT NOT NULL )")
                database.execSQL("ALTER TABLE NoteEntity ADD COLUMN folder TEXT NOT NULL DEFAULT ''")
            }
        }
    }

    private val lazyMigration8To9 = lazy {
        object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE NoteEntity ADD COLUMN upload INTEGER NOT NULL DEFAULT 0")
            }
        }
    }

    private val lazyMigration9To10 = lazy {
        object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // This step alters NoteFolder, which only exists after 7→8 has run. Room's ordered
                // chaining guarantees that order for any device starting below 8.
                database.execSQL("ALTER TABLE NoteEntity ADD COLUMN isEncrypt INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE NoteEntity ADD COLUMN inRecycle INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE NoteFolder ADD COLUMN isEncrypt INTEGER NOT NULL DEFAULT 0")
            }
        }
    }
    private val lazyMigration10To11 = lazy {
        object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The trailing space inside the statement has no effect on how SQLite parses it.
                database.execSQL("ALTER TABLE NoteFolder ADD COLUMN cover TEXT NOT NULL DEFAULT '' ")
            }
        }
    }
    private val lazyMigration11To12 = lazy {
        object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing documents start with lineSpacing 0 and indentation 0.
                database.execSQL("ALTER TABLE DocumentNote ADD COLUMN lineSpacing INTEGER NOT NULL DEFAULT 0 ")
                database.execSQL("ALTER TABLE DocumentNote ADD COLUMN indentation INTEGER NOT NULL DEFAULT 0 ")
            }
        }
    }

    private val lazyMigration12To13 = lazy {
        object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE NoteEntity ADD COLUMN bg TEXT NOT NULL DEFAULT '' ")
            }
        }
    }

    private val lazyMigration13To14 = lazy {
        object : Migration(13, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // widgetId is text and is the primary key, so each widget keeps a single settings
                // row.
                database.execSQL("CREATE TABLE IF NOT EXISTS WidgetSetting (widgetId TEXT NOT NULL PRIMARY KEY, alpha INTEGER NOT NULL DEFAULT 0, style INTEGER NOT NULL DEFAULT 0 )")
            }
        }
    }

    private val lazyMigration14To15 = lazy {
        object : Migration(14, 15) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // None of the columns in CustomTemplate has a default, so every insert must supply
                // all ten values.
                database.execSQL("CREATE TABLE IF NOT EXISTS CustomTemplate (id TEXT NOT NULL PRIMARY KEY, title TEXT NOT NULL, cover TEXT NOT NULL, status TEXT NOT NULL, type TEXT NOT NULL, templateId TEXT NOT NULL, remoteUrl TEXT NOT NULL, upload INTEGER NOT NULL, createTime INTEGER NOT NULL, updateTime INTEGER NOT NULL )")
            }
        }
    }

    private val lazyMigration15To16 = lazy {
        object : Migration(15, 16) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // These statements leave out the COLUMN keyword, which SQLite treats as optional
                // in ADD COLUMN.
                database.execSQL("ALTER TABLE NoteFolder ADD parentId TEXT NOT NULL DEFAULT '' ")
                database.execSQL("ALTER TABLE NoteFolder ADD sort INTEGER NOT NULL DEFAULT 0 ")
            }
        }
    }
    private val lazyMigration16To17 = lazy {
        object : Migration(16, 17) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE DocumentNote ADD COLUMN source TEXT NOT NULL DEFAULT '' ")
            }
        }
    }

    private val lazyMigration17To18 = lazy {
        object : Migration(17, 18) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Adds four columns in one step. Existing documents get empty texts and
                // audioLength 0.
                database.execSQL("ALTER TABLE DocumentNote ADD COLUMN playbackUrl TEXT NOT NULL DEFAULT '' ")
                database.execSQL("ALTER TABLE DocumentNote ADD COLUMN originalText TEXT NOT NULL DEFAULT '' ")
                database.execSQL("ALTER TABLE DocumentNote ADD COLUMN audioSource TEXT NOT NULL DEFAULT '' ")
                database.execSQL("ALTER TABLE DocumentNote ADD COLUMN audioLength INTEGER NOT NULL DEFAULT 0 ")
            }
        }
    }

    private val lazyMigration18To19 = lazy {
        object : Migration(18, 19) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE NoteFolder ADD COLUMN description TEXT NOT NULL DEFAULT '' ")
                database.execSQL("ALTER TABLE DocumentNote ADD COLUMN sourceSubType TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE DocumentNote ADD COLUMN sourceFileUrl TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE DocumentNote ADD COLUMN sourceFileName TEXT NOT NULL DEFAULT ''")
                // The + pieces join into one string before it reaches execSQL. Backticks quote
                // each identifier. targetKbId, timestamp and noteCreateTime default to '' and 0,
                // while the other columns must be supplied on insert.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `knowledge_vector_op` (`id` TEXT NOT NULL PRIMARY KEY, " +
                        "`noteId` TEXT NOT NULL, `kbId` TEXT NOT NULL, `action` TEXT NOT NULL, " +
                        "`targetKbId` TEXT NOT NULL DEFAULT '', `timestamp` INTEGER NOT NULL DEFAULT 0, " +
                        "`noteCreateTime` INTEGER NOT NULL DEFAULT 0)"
                )
            }
        }
    }

    @Singleton
    @Provides
    fun createDatabase(application: Application): AppDataBase {
        // The database lives in a file named note.db inside the app's database directory.
        // allowMainThreadQueries lets the DAO be called from the main thread without Room
        // throwing.
        return Room.databaseBuilder(application, AppDataBase::class.java, "note.db")
            .allowMainThreadQueries()
            .apply {
                // Each getter forces its lazy value, so only these fourteen steps are ever built
                // here. The steps for versions below 5 are not registered. Without a registered
                // path, fallbackToDestructiveMigration makes Room drop and recreate the tables,
                // which loses their rows.
                addMigrations(getLazyMigration5To6())
                addMigrations(getLazyMigration6To7())
                addMigrations(getLazyMigration7To8())
                addMigrations(getLazyMigration8To9())
                addMigrations(getLazyMigration9To10())
                addMigrations(getLazyMigration10To11())
                addMigrations(getLazyMigration11To12())
                addMigrations(getLazyMigration12To13())
                addMigrations(getLazyMigration13To14())
                addMigrations(getLazyMigration14To15())
                addMigrations(getLazyMigration15To16())
                addMigrations(getLazyMigration16To17())
                addMigrations(getLazyMigration17To18())
                addMigrations(getLazyMigration18To19())
            }
            .fallbackToDestructiveMigration()
            .build()
    }

    /**
     * Hilt passes in the singleton AppDataBase from createDatabase. The DAO is also scoped as a
     * singleton, so this runs once per application.
     */
    @Singleton
    @Provides
    fun provideDao(appDataBase: AppDataBase): VoiceNoteDao {
        return appDataBase.voiceNoteDao()
    }

    /**
     * Returns the eager 1→2 step that creates Fruit. Nothing in createDatabase reads it.
     */
    fun getMigration1To2(): Migration {
        return migration1To2;
    }


    /**
     * Each getter below reads .value, which builds its step on the first call and returns the
     * cached object on every later call.
     */
    fun getLazyMigration1To2(): Migration {
        return lazyMigration1To2.value;
    }

    fun getLazyMigration2To3(): Migration {
        return lazyMigration2To3.value;
    }

    fun getLazyMigration3To4(): Migration {
        return lazyMigration3To4.value;
    }

    fun getLazyMigration4To5(): Migration {
        return lazyMigration4To5.value;
    }

    /**
     * This getter and the ones after it, up to 18→19, are the ones createDatabase reads, in the
     * same order.
     */
    fun getLazyMigration5To6(): Migration {
        return lazyMigration5To6.value;
    }

    fun getLazyMigration6To7(): Migration {
        return lazyMigration6To7.value;
    }

    fun getLazyMigration7To8(): Migration {
        return lazyMigration7To8.value;
    }

    fun getLazyMigration8To9(): Migration {
        return lazyMigration8To9.value;
    }

    fun getLazyMigration9To10(): Migration {
        return lazyMigration9To10.value;
    }
    fun getLazyMigration10To11(): Migration {
        return lazyMigration10To11.value;
    }
    fun getLazyMigration11To12(): Migration {
        return lazyMigration11To12.value;
    }
    fun getLazyMigration12To13(): Migration {
        return lazyMigration12To13.value;
    }
    fun getLazyMigration13To14(): Migration {
        return lazyMigration13To14.value;
    }
    fun getLazyMigration14To15(): Migration {
        return lazyMigration14To15.value;
    }
    fun getLazyMigration15To16(): Migration {
        return lazyMigration15To16.value;
    }
    fun getLazyMigration16To17(): Migration {
        return lazyMigration16To17.value;
    }
    fun getLazyMigration17To18(): Migration {
        return lazyMigration17To18.value;
    }
    /**
     * Returns the last step registered in createDatabase, which adds NoteFolder.description, the
     * three source columns on DocumentNote and the knowledge_vector_op table.
     */
    fun getLazyMigration18To19(): Migration {
        return lazyMigration18To19.value;
    }
}
