package app.database.dao;

import androidx.room.Dao;
import java.util.List;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zendarel.database.entities.CustomTemplate;

/**
 * Room DAO for the user's custom templates.
 */
@Dao
public interface CustomTemplateDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CustomTemplate template);

    /**
     * The key is the id of the template's DocumentNote (templateId), not the template's own id.
     */
    @Query("SELECT * FROM CustomTemplate where templateId = :key limit 1")
    CustomTemplate queryTemplateByKey(String key);

    /** 同步时上传本地的全部自定义模板 */
    @Query("SELECT * FROM CustomTemplate")
    List<CustomTemplate> getAll();

    /** 删除 (status "del") 同步后移除 */
    @Query("DELETE FROM CustomTemplate WHERE id = :id")
    void deleteById(String id);
}
