/*
 * DAO for navigation rows keyed by an Integer id; its one extra method returns every row, and
 * DatabaseHelper creates and caches the instance.
 */
package guide.lenses.snapchat.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import guide.lenses.snapchat.db.tables.screens.Navigation;

import java.sql.SQLException;
import java.util.List;

public class NavigationDAO extends BaseDaoImpl<Navigation, Integer> {
	public NavigationDAO(ConnectionSource connectionSource,
			Class<Navigation> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
	
	
	/**
	 * Returns the whole table as one list, empty when there are no rows.
	 */
	public List<Navigation> getAllNavigations() throws SQLException {
		return this.queryForAll();
	}		
	
	
}
