/*
 * DAO for TabItemContent rows keyed by an Integer id. It returns either every row or the rows
 * linked to one tab through the tab column; DatabaseHelper hands it out through getTabContentsDao.
 */
package guide.lenses.snapchat.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import guide.lenses.snapchat.db.tables.elements.TabItemContent;

import java.sql.SQLException;
import java.util.List;

public class TabContentDAO extends BaseDaoImpl<TabItemContent, Integer> {
	public TabContentDAO(ConnectionSource connectionSource,
			Class<TabItemContent> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
	
	public List<TabItemContent> getAllTabContents() throws SQLException {
		return this.queryForAll();
	}

	/**
	 * Selects every row whose tab column matches the id through SQL LIKE, returning an empty list
	 * when the tab has no content.
	 */
	public List<TabItemContent> getTabItemContents(int id) throws SQLException {
		
		
		QueryBuilder<TabItemContent, Integer> queryBuilder = queryBuilder();
		Where<TabItemContent, Integer> where = queryBuilder.where();		
		where.like("tab", id);
		PreparedQuery<TabItemContent> preparedQuery = queryBuilder.prepare();
		return query(preparedQuery);
	}
	
}
