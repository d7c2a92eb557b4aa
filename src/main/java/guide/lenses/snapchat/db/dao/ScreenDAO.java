/*
 * DAO for screen rows keyed by an Integer id. It returns either every screen or a single screen
 * looked up by its idScreen text column; DatabaseHelper creates and caches it.
 */
package guide.lenses.snapchat.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import guide.lenses.snapchat.db.tables.screens.Screen;

import java.sql.SQLException;
import java.util.List;

public class ScreenDAO extends BaseDaoImpl<Screen, Integer> {
	public ScreenDAO(ConnectionSource connectionSource, Class<Screen> dataClass)
			throws SQLException {
		super(connectionSource, dataClass);
	}

	public List<Screen> getAllScreens() throws SQLException {
		return this.queryForAll();
	}

	public Screen getScreen(String id) throws SQLException {
		QueryBuilder<Screen, Integer> queryBuilder = queryBuilder();
		Where<Screen, Integer> where = queryBuilder.where();
		where.like("idScreen", id);
		PreparedQuery<Screen> preparedQuery = queryBuilder.prepare();
		// The idScreen column is compared with SQL LIKE, and only the first matching row is
		// returned, or null when none match.
		return queryForFirst(preparedQuery);
	}
}
