/*
 * DAO for localized text rows keyed by an Integer id. It fetches one text entry for a textID
 * either as the row marked default or as the row for a given language; DatabaseHelper creates and
 * caches it.
 */
package guide.lenses.snapchat.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import guide.lenses.snapchat.db.tables.items.Text;

import java.sql.SQLException;

public class TextDAO extends BaseDaoImpl<Text, Integer> {
	public TextDAO(ConnectionSource connectionSource, Class<Text> dataClass)
			throws SQLException {
		super(connectionSource, dataClass);
	}
	
	/**
	 * Both conditions must hold: textID matches id and the default column matches true, each
	 * compared with SQL LIKE.
	 */
	public Text getDefaultText(String id) throws SQLException {
		QueryBuilder<Text, Integer> queryBuilder = queryBuilder();
		Where<Text, Integer> where = queryBuilder.where();
		where.like("textID", id ).and().like("default", true);
		PreparedQuery<Text> preparedQuery = queryBuilder.prepare();
		// Only the first matching row is returned, and null means the id has no default entry.
		return queryForFirst(preparedQuery);
	}

	public Text getTextByLanguage(String id, String language) throws SQLException {
		QueryBuilder<Text, Integer> queryBuilder = queryBuilder();
		Where<Text, Integer> where = queryBuilder.where();
		where.like("textID", id ).and().like("language", language);
		PreparedQuery<Text> preparedQuery = queryBuilder.prepare();
		// Requires both textID and language to match through LIKE and returns the first such row,
		// or null when that language has no entry.
		return queryForFirst(preparedQuery);
	}

}
