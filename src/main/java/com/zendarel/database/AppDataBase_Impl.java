package com.zendarel.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.dao.ConfigDao;
import app.database.dao.CustomTemplateDao;
import app.database.dao.DocumentNoteDao;
import app.database.dao.KnowledgeVectorOpDao;
import app.database.dao.NoteDao;
import app.database.dao.NoteFolderDao;
import app.database.dao.ResourceMappingDao;
import app.database.dao.TemplateDataDao;
import app.database.dao.ToDoEntityDao;
import app.database.dao.VoiceNoteDao;
import app.database.dao.ConfigDaoImpl;
import app.database.dao.CustomTemplateDaoImpl;
import app.database.dao.KnowledgeVectorOpDaoImpl;
import app.database.dao.NoteDaoImpl;
import app.database.dao.NoteEntityDaoImpl;
import app.database.dao.NoteFolderDaoImpl;
import app.database.dao.ResourceMappingDaoImpl;
import app.database.dao.WidgetSettingDao;
import app.database.dao.WidgetSettingDaoImpl;
import app.database.dao.TemplateDataDaoImpl;
import app.database.dao.ToDoEntityDaoImpl;
import app.database.dao.VoiceNoteDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Written in the style of Room 2.6's generated code (no annotation processor runs here); Room loads it
 * by name. createAllTables makes the schema that RoomModule's migrations reach at version 19, and
 * onValidateSchema checks every table against its entity the way Room does after a migration.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  private volatile NoteDao _noteDao;

  private volatile DocumentNoteDao _documentNoteDao;

  private volatile NoteFolderDao _noteFolderDao;

  private volatile TemplateDataDao _templateDataDao;

  private volatile ToDoEntityDao _toDoDao;

  private volatile ConfigDao _configDao;

  private volatile CustomTemplateDao _customTemplateDao;

  private volatile VoiceNoteDao _voiceNoteDao;

  private volatile KnowledgeVectorOpDao _knowledgeVectorOpDao;

  private volatile ResourceMappingDao _resourceMappingDao;

  private volatile WidgetSettingDao _widgetSettingDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(19) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `NoteEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `noteType` TEXT NOT NULL, `title` TEXT NOT NULL, `noteId` TEXT NOT NULL, `status` TEXT NOT NULL, `inRecycle` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `realCreateTime` INTEGER NOT NULL, `isTop` INTEGER NOT NULL, `setTopTime` INTEGER NOT NULL, `folder` TEXT NOT NULL, `summary` TEXT NOT NULL, `dataSource` TEXT NOT NULL, `thumbnails` TEXT NOT NULL, `templateType` TEXT NOT NULL, `upload` INTEGER NOT NULL, `isEncrypt` INTEGER NOT NULL, `bg` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `DocumentNote` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `spanList` TEXT NOT NULL, `attachents` TEXT NOT NULL, `viewList` TEXT NOT NULL, `backgorund` INTEGER NOT NULL, `isTop` INTEGER NOT NULL, `ocrPicture` TEXT NOT NULL, `template` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `customBg` TEXT NOT NULL, `lineSpacing` INTEGER NOT NULL, `indentation` INTEGER NOT NULL, `source` TEXT NOT NULL, `playbackUrl` TEXT NOT NULL, `originalText` TEXT NOT NULL, `audioSource` TEXT NOT NULL, `audioLength` INTEGER NOT NULL, `sourceSubType` TEXT NOT NULL, `sourceFileUrl` TEXT NOT NULL, `sourceFileName` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `VoiceNote` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `speechText` TEXT NOT NULL, `duration` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `voice` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ResourceMapping` (`noteId` TEXT NOT NULL, `remoteUrl` TEXT NOT NULL, `localPath` TEXT NOT NULL, PRIMARY KEY(`noteId`), FOREIGN KEY(`noteId`) REFERENCES `DocumentNote`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ToDoEntity` (`id` TEXT NOT NULL, `content` TEXT NOT NULL, `isChecked` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `TemplateData` (`noteId` TEXT NOT NULL, `dataJson` TEXT NOT NULL, PRIMARY KEY(`noteId`), FOREIGN KEY(`noteId`) REFERENCES `DocumentNote`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ConfigEntity` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `value` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `NoteFolder` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `amount` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `status` TEXT NOT NULL, `isEncrypt` INTEGER NOT NULL, `cover` TEXT NOT NULL, `parentId` TEXT NOT NULL, `sort` INTEGER NOT NULL, `description` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `WidgetSetting` (`widgetId` TEXT NOT NULL, `alpha` INTEGER NOT NULL, `style` INTEGER NOT NULL, PRIMARY KEY(`widgetId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `CustomTemplate` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `cover` TEXT NOT NULL, `status` TEXT NOT NULL, `type` TEXT NOT NULL, `templateId` TEXT NOT NULL, `remoteUrl` TEXT NOT NULL, `upload` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `knowledge_vector_op` (`id` TEXT NOT NULL, `noteId` TEXT NOT NULL, `kbId` TEXT NOT NULL, `action` TEXT NOT NULL, `targetKbId` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `noteCreateTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL(androidx.room.RoomMasterTable.CREATE_QUERY);
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'de2e9d11a8e1dcd9aa3d68cffd438d26')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `NoteEntity`");
        db.execSQL("DROP TABLE IF EXISTS `DocumentNote`");
        db.execSQL("DROP TABLE IF EXISTS `VoiceNote`");
        db.execSQL("DROP TABLE IF EXISTS `ResourceMapping`");
        db.execSQL("DROP TABLE IF EXISTS `ToDoEntity`");
        db.execSQL("DROP TABLE IF EXISTS `TemplateData`");
        db.execSQL("DROP TABLE IF EXISTS `ConfigEntity`");
        db.execSQL("DROP TABLE IF EXISTS `NoteFolder`");
        db.execSQL("DROP TABLE IF EXISTS `WidgetSetting`");
        db.execSQL("DROP TABLE IF EXISTS `CustomTemplate`");
        db.execSQL("DROP TABLE IF EXISTS `knowledge_vector_op`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        // TemplateData and ResourceMapping rows cascade with their DocumentNote.
        db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsNoteEntity = new HashMap<String, TableInfo.Column>(18);
        _columnsNoteEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteEntity.put("noteType", new TableInfo.Column("noteType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteEntity.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteEntity.put("noteId", new TableInfo.Column("noteId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteEntity.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteEntity.put("inRecycle", new TableInfo.Column("inRecycle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteEntity.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteEntity.put("realCreateTime", new TableInfo.Column("realCreateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteEntity.put("isTop", new TableInfo.Column("isTop", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteEntity.put("setTopTime", new TableInfo.Column("setTopTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteEntity.put("folder", new TableInfo.Column("folder", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteEntity.put("summary", new TableInfo.Column("summary", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteEntity.put("dataSource", new TableInfo.Column("dataSource", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteEntity.put("thumbnails", new TableInfo.Column("thumbnails", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteEntity.put("templateType", new TableInfo.Column("templateType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteEntity.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteEntity.put("isEncrypt", new TableInfo.Column("isEncrypt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteEntity.put("bg", new TableInfo.Column("bg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNoteEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNoteEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNoteEntity = new TableInfo("NoteEntity", _columnsNoteEntity, _foreignKeysNoteEntity, _indicesNoteEntity);
        final TableInfo _existingNoteEntity = TableInfo.read(db, "NoteEntity");
        if (!_infoNoteEntity.equals(_existingNoteEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "NoteEntity(com.zendarel.database.entities.NoteEntity).\n"
                  + " Expected:\n" + _infoNoteEntity + "\n"
                  + " Found:\n" + _existingNoteEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsDocumentNote = new HashMap<String, TableInfo.Column>(23);
        _columnsDocumentNote.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentNote.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentNote.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentNote.put("spanList", new TableInfo.Column("spanList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentNote.put("attachents", new TableInfo.Column("attachents", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentNote.put("viewList", new TableInfo.Column("viewList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentNote.put("backgorund", new TableInfo.Column("backgorund", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentNote.put("isTop", new TableInfo.Column("isTop", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentNote.put("ocrPicture", new TableInfo.Column("ocrPicture", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentNote.put("template", new TableInfo.Column("template", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentNote.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentNote.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentNote.put("customBg", new TableInfo.Column("customBg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentNote.put("lineSpacing", new TableInfo.Column("lineSpacing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentNote.put("indentation", new TableInfo.Column("indentation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentNote.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentNote.put("playbackUrl", new TableInfo.Column("playbackUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentNote.put("originalText", new TableInfo.Column("originalText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentNote.put("audioSource", new TableInfo.Column("audioSource", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentNote.put("audioLength", new TableInfo.Column("audioLength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentNote.put("sourceSubType", new TableInfo.Column("sourceSubType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentNote.put("sourceFileUrl", new TableInfo.Column("sourceFileUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentNote.put("sourceFileName", new TableInfo.Column("sourceFileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocumentNote = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDocumentNote = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDocumentNote = new TableInfo("DocumentNote", _columnsDocumentNote, _foreignKeysDocumentNote, _indicesDocumentNote);
        final TableInfo _existingDocumentNote = TableInfo.read(db, "DocumentNote");
        if (!_infoDocumentNote.equals(_existingDocumentNote)) {
          return new RoomOpenHelper.ValidationResult(false, "DocumentNote(com.zendarel.database.entities.DocumentNote).\n"
                  + " Expected:\n" + _infoDocumentNote + "\n"
                  + " Found:\n" + _existingDocumentNote);
        }
        final HashMap<String, TableInfo.Column> _columnsVoiceNote = new HashMap<String, TableInfo.Column>(7);
        _columnsVoiceNote.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoiceNote.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoiceNote.put("speechText", new TableInfo.Column("speechText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoiceNote.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoiceNote.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoiceNote.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoiceNote.put("voice", new TableInfo.Column("voice", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVoiceNote = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVoiceNote = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVoiceNote = new TableInfo("VoiceNote", _columnsVoiceNote, _foreignKeysVoiceNote, _indicesVoiceNote);
        final TableInfo _existingVoiceNote = TableInfo.read(db, "VoiceNote");
        if (!_infoVoiceNote.equals(_existingVoiceNote)) {
          return new RoomOpenHelper.ValidationResult(false, "VoiceNote(com.zendarel.database.entities.VoiceNote).\n"
                  + " Expected:\n" + _infoVoiceNote + "\n"
                  + " Found:\n" + _existingVoiceNote);
        }
        final HashMap<String, TableInfo.Column> _columnsResourceMapping = new HashMap<String, TableInfo.Column>(3);
        _columnsResourceMapping.put("noteId", new TableInfo.Column("noteId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResourceMapping.put("remoteUrl", new TableInfo.Column("remoteUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResourceMapping.put("localPath", new TableInfo.Column("localPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysResourceMapping = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysResourceMapping.add(new TableInfo.ForeignKey("DocumentNote", "CASCADE", "NO ACTION", java.util.Arrays.asList("noteId"), java.util.Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesResourceMapping = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoResourceMapping = new TableInfo("ResourceMapping", _columnsResourceMapping, _foreignKeysResourceMapping, _indicesResourceMapping);
        final TableInfo _existingResourceMapping = TableInfo.read(db, "ResourceMapping");
        if (!_infoResourceMapping.equals(_existingResourceMapping)) {
          return new RoomOpenHelper.ValidationResult(false, "ResourceMapping(com.zendarel.database.entities.ResourceMapping).\n"
                  + " Expected:\n" + _infoResourceMapping + "\n"
                  + " Found:\n" + _existingResourceMapping);
        }
        final HashMap<String, TableInfo.Column> _columnsToDoEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsToDoEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsToDoEntity.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsToDoEntity.put("isChecked", new TableInfo.Column("isChecked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsToDoEntity.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsToDoEntity.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsToDoEntity.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysToDoEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesToDoEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoToDoEntity = new TableInfo("ToDoEntity", _columnsToDoEntity, _foreignKeysToDoEntity, _indicesToDoEntity);
        final TableInfo _existingToDoEntity = TableInfo.read(db, "ToDoEntity");
        if (!_infoToDoEntity.equals(_existingToDoEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "ToDoEntity(com.zendarel.database.entities.ToDoEntity).\n"
                  + " Expected:\n" + _infoToDoEntity + "\n"
                  + " Found:\n" + _existingToDoEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsTemplateData = new HashMap<String, TableInfo.Column>(2);
        _columnsTemplateData.put("noteId", new TableInfo.Column("noteId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateData.put("dataJson", new TableInfo.Column("dataJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemplateData = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTemplateData.add(new TableInfo.ForeignKey("DocumentNote", "CASCADE", "NO ACTION", java.util.Arrays.asList("noteId"), java.util.Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTemplateData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemplateData = new TableInfo("TemplateData", _columnsTemplateData, _foreignKeysTemplateData, _indicesTemplateData);
        final TableInfo _existingTemplateData = TableInfo.read(db, "TemplateData");
        if (!_infoTemplateData.equals(_existingTemplateData)) {
          return new RoomOpenHelper.ValidationResult(false, "TemplateData(com.zendarel.database.entities.TemplateData).\n"
                  + " Expected:\n" + _infoTemplateData + "\n"
                  + " Found:\n" + _existingTemplateData);
        }
        final HashMap<String, TableInfo.Column> _columnsConfigEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsConfigEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigEntity.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigEntity.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigEntity.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigEntity.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConfigEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConfigEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConfigEntity = new TableInfo("ConfigEntity", _columnsConfigEntity, _foreignKeysConfigEntity, _indicesConfigEntity);
        final TableInfo _existingConfigEntity = TableInfo.read(db, "ConfigEntity");
        if (!_infoConfigEntity.equals(_existingConfigEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "ConfigEntity(com.zendarel.database.entities.ConfigEntity).\n"
                  + " Expected:\n" + _infoConfigEntity + "\n"
                  + " Found:\n" + _existingConfigEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsNoteFolder = new HashMap<String, TableInfo.Column>(11);
        _columnsNoteFolder.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteFolder.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteFolder.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteFolder.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteFolder.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteFolder.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteFolder.put("isEncrypt", new TableInfo.Column("isEncrypt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteFolder.put("cover", new TableInfo.Column("cover", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteFolder.put("parentId", new TableInfo.Column("parentId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteFolder.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteFolder.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNoteFolder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNoteFolder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNoteFolder = new TableInfo("NoteFolder", _columnsNoteFolder, _foreignKeysNoteFolder, _indicesNoteFolder);
        final TableInfo _existingNoteFolder = TableInfo.read(db, "NoteFolder");
        if (!_infoNoteFolder.equals(_existingNoteFolder)) {
          return new RoomOpenHelper.ValidationResult(false, "NoteFolder(com.zendarel.database.entities.NoteFolder).\n"
                  + " Expected:\n" + _infoNoteFolder + "\n"
                  + " Found:\n" + _existingNoteFolder);
        }
        final HashMap<String, TableInfo.Column> _columnsWidgetSetting = new HashMap<String, TableInfo.Column>(3);
        _columnsWidgetSetting.put("widgetId", new TableInfo.Column("widgetId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgetSetting.put("alpha", new TableInfo.Column("alpha", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgetSetting.put("style", new TableInfo.Column("style", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWidgetSetting = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWidgetSetting = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWidgetSetting = new TableInfo("WidgetSetting", _columnsWidgetSetting, _foreignKeysWidgetSetting, _indicesWidgetSetting);
        final TableInfo _existingWidgetSetting = TableInfo.read(db, "WidgetSetting");
        if (!_infoWidgetSetting.equals(_existingWidgetSetting)) {
          return new RoomOpenHelper.ValidationResult(false, "WidgetSetting(com.zendarel.database.entities.WidgetSetting).\n"
                  + " Expected:\n" + _infoWidgetSetting + "\n"
                  + " Found:\n" + _existingWidgetSetting);
        }
        final HashMap<String, TableInfo.Column> _columnsCustomTemplate = new HashMap<String, TableInfo.Column>(10);
        _columnsCustomTemplate.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomTemplate.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomTemplate.put("cover", new TableInfo.Column("cover", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomTemplate.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomTemplate.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomTemplate.put("templateId", new TableInfo.Column("templateId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomTemplate.put("remoteUrl", new TableInfo.Column("remoteUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomTemplate.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomTemplate.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomTemplate.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomTemplate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomTemplate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomTemplate = new TableInfo("CustomTemplate", _columnsCustomTemplate, _foreignKeysCustomTemplate, _indicesCustomTemplate);
        final TableInfo _existingCustomTemplate = TableInfo.read(db, "CustomTemplate");
        if (!_infoCustomTemplate.equals(_existingCustomTemplate)) {
          return new RoomOpenHelper.ValidationResult(false, "CustomTemplate(com.zendarel.database.entities.CustomTemplate).\n"
                  + " Expected:\n" + _infoCustomTemplate + "\n"
                  + " Found:\n" + _existingCustomTemplate);
        }
        final HashMap<String, TableInfo.Column> _columnsKnowledgeVectorOp = new HashMap<String, TableInfo.Column>(7);
        _columnsKnowledgeVectorOp.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKnowledgeVectorOp.put("noteId", new TableInfo.Column("noteId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKnowledgeVectorOp.put("kbId", new TableInfo.Column("kbId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKnowledgeVectorOp.put("action", new TableInfo.Column("action", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKnowledgeVectorOp.put("targetKbId", new TableInfo.Column("targetKbId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKnowledgeVectorOp.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKnowledgeVectorOp.put("noteCreateTime", new TableInfo.Column("noteCreateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKnowledgeVectorOp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKnowledgeVectorOp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKnowledgeVectorOp = new TableInfo("knowledge_vector_op", _columnsKnowledgeVectorOp, _foreignKeysKnowledgeVectorOp, _indicesKnowledgeVectorOp);
        final TableInfo _existingKnowledgeVectorOp = TableInfo.read(db, "knowledge_vector_op");
        if (!_infoKnowledgeVectorOp.equals(_existingKnowledgeVectorOp)) {
          return new RoomOpenHelper.ValidationResult(false, "knowledge_vector_op(com.zendarel.database.entities.KnowledgeVectorOpEntity).\n"
                  + " Expected:\n" + _infoKnowledgeVectorOp + "\n"
                  + " Found:\n" + _existingKnowledgeVectorOp);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "de2e9d11a8e1dcd9aa3d68cffd438d26", "3dff6c14ed16c633f4a0aa4978444121");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "NoteEntity","DocumentNote","VoiceNote","ResourceMapping","ToDoEntity","TemplateData","ConfigEntity","NoteFolder","WidgetSetting","CustomTemplate","knowledge_vector_op");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `NoteEntity`");
      _db.execSQL("DELETE FROM `DocumentNote`");
      _db.execSQL("DELETE FROM `VoiceNote`");
      _db.execSQL("DELETE FROM `ResourceMapping`");
      _db.execSQL("DELETE FROM `ToDoEntity`");
      _db.execSQL("DELETE FROM `TemplateData`");
      _db.execSQL("DELETE FROM `ConfigEntity`");
      _db.execSQL("DELETE FROM `NoteFolder`");
      _db.execSQL("DELETE FROM `WidgetSetting`");
      _db.execSQL("DELETE FROM `CustomTemplate`");
      _db.execSQL("DELETE FROM `knowledge_vector_op`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(NoteDao.class, NoteEntityDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DocumentNoteDao.class, NoteDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(NoteFolderDao.class, NoteFolderDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TemplateDataDao.class, TemplateDataDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ToDoEntityDao.class, ToDoEntityDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ConfigDao.class, ConfigDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CustomTemplateDao.class, CustomTemplateDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(VoiceNoteDao.class, VoiceNoteDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(KnowledgeVectorOpDao.class, KnowledgeVectorOpDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ResourceMappingDao.class, ResourceMappingDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(WidgetSettingDao.class, WidgetSettingDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public NoteDao noteDao() {
    if (_noteDao != null) {
      return _noteDao;
    } else {
      synchronized(this) {
        if(_noteDao == null) {
          _noteDao = new NoteEntityDaoImpl(this);
        }
        return _noteDao;
      }
    }
  }

  @Override
  public DocumentNoteDao documentNoteDao() {
    if (_documentNoteDao != null) {
      return _documentNoteDao;
    } else {
      synchronized(this) {
        if(_documentNoteDao == null) {
          _documentNoteDao = new NoteDaoImpl(this);
        }
        return _documentNoteDao;
      }
    }
  }

  @Override
  public NoteFolderDao noteFolderDao() {
    if (_noteFolderDao != null) {
      return _noteFolderDao;
    } else {
      synchronized(this) {
        if(_noteFolderDao == null) {
          _noteFolderDao = new NoteFolderDaoImpl(this);
        }
        return _noteFolderDao;
      }
    }
  }

  @Override
  public TemplateDataDao templateDataDao() {
    if (_templateDataDao != null) {
      return _templateDataDao;
    } else {
      synchronized(this) {
        if(_templateDataDao == null) {
          _templateDataDao = new TemplateDataDaoImpl(this);
        }
        return _templateDataDao;
      }
    }
  }

  @Override
  public ToDoEntityDao toDoDao() {
    if (_toDoDao != null) {
      return _toDoDao;
    } else {
      synchronized(this) {
        if(_toDoDao == null) {
          _toDoDao = new ToDoEntityDaoImpl(this);
        }
        return _toDoDao;
      }
    }
  }

  @Override
  public ConfigDao configDao() {
    if (_configDao != null) {
      return _configDao;
    } else {
      synchronized(this) {
        if(_configDao == null) {
          _configDao = new ConfigDaoImpl(this);
        }
        return _configDao;
      }
    }
  }

  @Override
  public CustomTemplateDao customTemplateDao() {
    if (_customTemplateDao != null) {
      return _customTemplateDao;
    } else {
      synchronized(this) {
        if(_customTemplateDao == null) {
          _customTemplateDao = new CustomTemplateDaoImpl(this);
        }
        return _customTemplateDao;
      }
    }
  }

  @Override
  public VoiceNoteDao voiceNoteDao() {
    if (_voiceNoteDao != null) {
      return _voiceNoteDao;
    } else {
      synchronized(this) {
        if(_voiceNoteDao == null) {
          _voiceNoteDao = new VoiceNoteDaoImpl(this);
        }
        return _voiceNoteDao;
      }
    }
  }

  @Override
  public KnowledgeVectorOpDao knowledgeVectorOpDao() {
    if (_knowledgeVectorOpDao != null) {
      return _knowledgeVectorOpDao;
    } else {
      synchronized(this) {
        if(_knowledgeVectorOpDao == null) {
          _knowledgeVectorOpDao = new KnowledgeVectorOpDaoImpl(this);
        }
        return _knowledgeVectorOpDao;
      }
    }
  }

  @Override
  public ResourceMappingDao resourceMappingDao() {
    if (_resourceMappingDao != null) {
      return _resourceMappingDao;
    } else {
      synchronized(this) {
        if(_resourceMappingDao == null) {
          _resourceMappingDao = new ResourceMappingDaoImpl(this);
        }
        return _resourceMappingDao;
      }
    }
  }

  @Override
  public WidgetSettingDao widgetSettingDao() {
    if (_widgetSettingDao != null) {
      return _widgetSettingDao;
    } else {
      synchronized(this) {
        if(_widgetSettingDao == null) {
          _widgetSettingDao = new WidgetSettingDaoImpl(this);
        }
        return _widgetSettingDao;
      }
    }
  }
}
