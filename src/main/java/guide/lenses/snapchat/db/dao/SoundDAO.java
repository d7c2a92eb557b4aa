/*
 * DAO for sound rows keyed by an Integer id. It returns either every sound or one sound looked up
 * by its idSound text column; DatabaseHelper creates and caches it.
 */
package guide.lenses.snapchat.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import guide.lenses.snapchat.db.tables.items.Sound;

import java.sql.SQLException;
import java.util.List;

public class SoundDAO extends BaseDaoImpl<Sound, Integer> {
	public SoundDAO(ConnectionSource connectionSource, Class<Sound> dataClass)
			throws SQLException {
		super(connectionSource, dataClass);
	}

	public List<Sound> getAllSounds() throws SQLException {
		return this.queryForAll();
	}

	public Sound getSound(String id) throws SQLException {
		QueryBuilder<Sound, Integer> queryBuilder = queryBuilder();
		Where<Sound, Integer> where = queryBuilder.where();
		where.like("idSound", id);
		PreparedQuery<Sound> preparedQuery = queryBuilder.prepare();
		// The idSound column is compared with SQL LIKE, and the first matching row is returned, or
		// null when none match.
		return queryForFirst(preparedQuery);
	}
}
