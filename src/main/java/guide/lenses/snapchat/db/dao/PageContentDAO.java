/*
 * DAO for page content rows keyed by an Integer id. It returns either every row or only the rows
 * whose screen column matches an integer id; DatabaseHelper creates and caches it.
 */
package guide.lenses.snapchat.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import guide.lenses.snapchat.db.tables.elements.PageContent;

import java.sql.SQLException;
import java.util.List;

public class PageContentDAO extends BaseDaoImpl<PageContent, Integer> {
	
	public PageContentDAO(ConnectionSource connectionSource,
			Class<PageContent> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public List<PageContent> getAllPageContents() throws SQLException {
		return this.queryForAll();
	}	
	
	/**
	 * Selects the rows whose screen column matches the id through SQL LIKE and returns them all,
	 * or an empty list when the screen has no content rows.
	 */
	public List<PageContent> getPageContents(int id) throws SQLException {		
		QueryBuilder<PageContent, Integer> queryBuilder = queryBuilder();
		Where<PageContent, Integer> where = queryBuilder.where();		
		where.like("screen", id);
		PreparedQuery<PageContent> preparedQuery = queryBuilder.prepare();
		return query(preparedQuery);
	}

}
