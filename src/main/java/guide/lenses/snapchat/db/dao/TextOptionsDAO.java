/*
 * DAO for text option rows keyed by an Integer id. It returns either every row or one row selected
 * by its id column; DatabaseHelper creates and caches it.
 */
package guide.lenses.snapchat.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import guide.lenses.snapchat.db.tables.options.TextOptions;

import java.sql.SQLException;
import java.util.List;

public class TextOptionsDAO extends BaseDaoImpl<TextOptions, Integer> {
	public TextOptionsDAO(ConnectionSource connectionSource,
			Class<TextOptions> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public List<TextOptions> getAllTextOptions() throws SQLException {
		return this.queryForAll();
	}

	/**
	 * Looks up by the id column with SQL LIKE rather than through the DAO's primary-key lookup.
	 */
	public TextOptions getTextOptions(int id) throws SQLException {
		QueryBuilder<TextOptions, Integer> queryBuilder = queryBuilder();
		Where<TextOptions, Integer> where = queryBuilder.where();
		where.like("id", id);
		PreparedQuery<TextOptions> preparedQuery = queryBuilder.prepare();
		// Only the first matching row is returned, or null when no row has that id.
		return queryForFirst(preparedQuery);
	}

}
