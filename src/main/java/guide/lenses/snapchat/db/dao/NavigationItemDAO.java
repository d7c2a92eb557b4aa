/*
 * DAO for navigation item rows keyed by an Integer id; its one extra method returns every row, and
 * DatabaseHelper creates and caches the instance.
 */
package guide.lenses.snapchat.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import guide.lenses.snapchat.db.tables.elements.NavigationItem;

import java.sql.SQLException;
import java.util.List;

public class NavigationItemDAO extends BaseDaoImpl<NavigationItem, Integer> {
	public NavigationItemDAO(ConnectionSource connectionSource,
			Class<NavigationItem> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
	
	/**
	 * Returns the whole table as one list, empty when there are no rows.
	 */
	public List<NavigationItem> getAllNavigationItems() throws SQLException {
		return this.queryForAll();
	}	
	

}
