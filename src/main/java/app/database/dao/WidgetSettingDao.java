/*
 * Declares the Room lookup of one widget style setting by its key, and an insert that replaces any
 * conflicting row.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zendarel.database.entities.WidgetSetting;

/**
 * 桌面小组件的样式设置, 以小组件名称为 widgetId
 */
@Dao
public interface WidgetSettingDao {
    @Query("SELECT * FROM WidgetSetting where widgetId = :widgetId limit 1")
    WidgetSetting findById(String widgetId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(WidgetSetting setting);
}
