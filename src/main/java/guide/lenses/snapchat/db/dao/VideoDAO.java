/*
 * Data access for Video rows on ORMLite's BaseDaoImpl, keyed by the generated Integer id.
 * getAllVideos returns every row, while getVideo finds one row by its idVideo string column
 * instead of that integer key.
 */
package guide.lenses.snapchat.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import guide.lenses.snapchat.db.tables.items.Video;

import java.sql.SQLException;
import java.util.List;

public class VideoDAO extends BaseDaoImpl<Video, Integer> {

    public VideoDAO(ConnectionSource connectionSource, Class<Video> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<Video> getAllVideos() throws SQLException {
        return queryForAll();
    }

    public Video getVideo(String id) throws SQLException{
        QueryBuilder<Video, Integer> queryBuilder = queryBuilder();
        // The id is used as a LIKE pattern, so with no % or _ in it only rows whose idVideo equals
        // it match; queryForFirst then returns the first match or null.
        queryBuilder.where().like(Video.NAME_FIELD_ID, id);
        PreparedQuery<Video> preparedQuery = queryBuilder.prepare();
        return queryForFirst(preparedQuery);
    }
}
