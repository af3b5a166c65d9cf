package com.zendarel.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.database.dao.ConfigDao
import app.database.dao.CustomTemplateDao
import app.database.dao.DocumentNoteDao
import app.database.dao.KnowledgeVectorOpDao
import app.database.dao.NoteDao
import app.database.dao.NoteFolderDao
import app.database.dao.ResourceMappingDao
import app.database.dao.TemplateDataDao
import app.database.dao.ToDoEntityDao
import app.database.dao.VoiceNoteDao
import app.database.dao.WidgetSettingDao
import com.zendarel.database.entities.ConfigEntity
import com.zendarel.database.entities.CustomTemplate
import com.zendarel.database.entities.DocumentNote
import com.zendarel.database.entities.KnowledgeVectorOpEntity
import com.zendarel.database.entities.NoteEntity
import com.zendarel.database.entities.NoteFolder
import com.zendarel.database.entities.ResourceMapping
import com.zendarel.database.entities.TemplateData
import com.zendarel.database.entities.ToDoEntity
import com.zendarel.database.entities.VoiceNote
import com.zendarel.database.entities.WidgetSetting

/**
 * 笔记数据库 note.db, 版本号为 RoomModule 中迁移到达的版本。
 * 实现类 AppDataBase_Impl 由 Room 按名字加载。
 */
@Database(
    entities = [
        NoteEntity::class,
        DocumentNote::class,
        VoiceNote::class,
        ResourceMapping::class,
        ToDoEntity::class,
        TemplateData::class,
        ConfigEntity::class,
        NoteFolder::class,
        WidgetSetting::class,
        CustomTemplate::class,
        KnowledgeVectorOpEntity::class
    ],
    version = 19,
    exportSchema = false
)
@TypeConverters(LocalTypeConverter::class)
abstract class AppDataBase : RoomDatabase() {

    abstract fun noteDao(): NoteDao

    abstract fun documentNoteDao(): DocumentNoteDao

    abstract fun noteFolderDao(): NoteFolderDao

    abstract fun templateDataDao(): TemplateDataDao

    abstract fun toDoDao(): ToDoEntityDao

    abstract fun configDao(): ConfigDao

    abstract fun customTemplateDao(): CustomTemplateDao

    abstract fun voiceNoteDao(): VoiceNoteDao

    abstract fun knowledgeVectorOpDao(): KnowledgeVectorOpDao

    abstract fun resourceMappingDao(): ResourceMappingDao

    abstract fun widgetSettingDao(): WidgetSettingDao
}
