/*
 * DAO for tab item rows keyed by an Integer id. Besides fetching every tab, it finds one tab by
 * its idTabItem text column, the tabs on a screen through the screen column, and the items under a
 * tab through the tab_item column. DatabaseHelper creates and caches it.
 */
package guide.lenses.snapchat.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import guide.lenses.snapchat.db.tables.elements.TabItem;

import java.sql.SQLException;
import java.util.List;

public class TabItemDAO extends BaseDaoImpl<TabItem, Integer> {
	public TabItemDAO(ConnectionSource connectionSource,
			Class<TabItem> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public List<TabItem> getAllTabItems() throws SQLException {
		return this.queryForAll();
	}

	public TabItem getTab(String id) throws SQLException {
		QueryBuilder<TabItem, Integer> queryBuilder = queryBuilder();
		Where<TabItem, Integer> where = queryBuilder.where();
		where.like("idTabItem", id);
		PreparedQuery<TabItem> preparedQuery = queryBuilder.prepare();
		// The idTabItem column is compared with SQL LIKE, and only the first match is returned, or
		// null when none match.
		return queryForFirst(preparedQuery);
	}

	/**
	 * Returns all tabs whose screen column matches the id through LIKE, as a list that is empty
	 * when none match.
	 */
	public List<TabItem> getTabsFromScreen(int id) throws SQLException {

		QueryBuilder<TabItem, Integer> queryBuilder = queryBuilder();
		Where<TabItem, Integer> where = queryBuilder.where();
		where.like("screen", id);
		PreparedQuery<TabItem> preparedQuery = queryBuilder.prepare();
		return query(preparedQuery);
	}
	
	/**
	 * Same query shape, on the tab_item column, returning every tab item that matches the given
	 * id.
	 */
	public List<TabItem> getItemsFromTab(int id) throws SQLException {
		
		QueryBuilder<TabItem, Integer> queryBuilder = queryBuilder();
		Where<TabItem, Integer> where = queryBuilder.where();
		where.like("tab_item", id);
		PreparedQuery<TabItem> preparedQuery = queryBuilder.prepare();
		return query(preparedQuery);
	}	
	
}
