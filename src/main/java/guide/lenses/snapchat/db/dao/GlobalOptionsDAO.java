/*
 * DAO for the global options table, keyed by an Integer id, whose one extra method returns every
 * stored row.
 */
package guide.lenses.snapchat.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import guide.lenses.snapchat.db.tables.options.GlobalOptions;

import java.sql.SQLException;
import java.util.List;

public class GlobalOptionsDAO extends BaseDaoImpl<GlobalOptions, Integer> {
	
	public GlobalOptionsDAO(ConnectionSource connectionSource,
			Class<GlobalOptions> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public List<GlobalOptions> getAllGlobalOptions() throws SQLException {
		// Returns all rows in one list, which is empty rather than null when the table has no
		// rows.
		return this.queryForAll();
	}
	
	

}
