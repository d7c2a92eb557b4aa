/*
 * DAO for image rows keyed by an Integer id. Besides fetching every image, it selects images
 * linked to a given tab item or a given screen by comparing the matching column to an integer id.
 * DatabaseHelper creates and caches it.
 */
package guide.lenses.snapchat.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import guide.lenses.snapchat.db.tables.items.Image;

import java.sql.SQLException;
import java.util.List;

public class ImageDAO extends BaseDaoImpl<Image, Integer> {
	public ImageDAO(ConnectionSource connectionSource,
			Class<Image> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
	

	public List<Image> getAllImages() throws SQLException {
		return this.queryForAll();
	}		
	
	/**
	 * Builds a query on the TabItem column with LIKE against the given id and returns every
	 * matching image, or an empty list when none match.
	 */
	public List<Image> getImagesFromTab(int id) throws SQLException {		
		QueryBuilder<Image, Integer> queryBuilder = queryBuilder();
		Where<Image, Integer> where = queryBuilder.where();		
		where.like("TabItem", id);
		PreparedQuery<Image> preparedQuery = queryBuilder.prepare();
		return query(preparedQuery);
	}
	
	/**
	 * Same query as getImagesFromTab but on the Screen column, so it returns the images attached
	 * to the screen with that id.
	 */
	public List<Image> getImagesFromScreen(int id) throws SQLException {		
		QueryBuilder<Image, Integer> queryBuilder = queryBuilder();
		Where<Image, Integer> where = queryBuilder.where();		
		where.like("Screen", id);
		PreparedQuery<Image> preparedQuery = queryBuilder.prepare();
		return query(preparedQuery);
	}

	
}
