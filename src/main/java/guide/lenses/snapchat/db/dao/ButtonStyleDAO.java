/*
 * DAO for button style rows keyed by an Integer id. It adds a lookup by the styleID column to
 * ORMLite's standard operations; DatabaseHelper creates and caches it.
 */
package guide.lenses.snapchat.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import guide.lenses.snapchat.db.tables.options.ButtonStyle;

import java.sql.SQLException;

public class ButtonStyleDAO extends BaseDaoImpl<ButtonStyle, Integer> {
	public ButtonStyleDAO(ConnectionSource connectionSource,
			Class<ButtonStyle> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public ButtonStyle getButtonStyle(String id) throws SQLException {
		QueryBuilder<ButtonStyle, Integer> queryBuilder = queryBuilder();
		Where<ButtonStyle, Integer> where = queryBuilder.where();
		where.like("styleID", id);
		// The styleID column is compared with SQL LIKE, and only the first matching row is
		// returned, or null when no row matches.
		PreparedQuery<ButtonStyle> preparedQuery = queryBuilder.prepare();
		return queryForFirst(preparedQuery);
	}
}
