package app.database.dao;

import androidx.room.Dao;
import java.util.List;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.zendarel.database.entities.ConfigEntity;

/**
 * Room DAO for ConfigEntity rows, looked up by name.
 */
@Dao
public interface ConfigDao {

    /**
     * If several rows share a name, only the first one found is returned; null when none has it.
     */
    @Query("SELECT * FROM ConfigEntity where name = :name limit 1")
    ConfigEntity getConfigByName(String name);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertConfig(ConfigEntity config);

    @Update
    void updateConfig(ConfigEntity config);

    /** 同步时上传本地的全部配置 */
    @Query("SELECT * FROM ConfigEntity")
    List<ConfigEntity> getAll();
}
