/*
 * Owns the app's local SQLite database through ORMLite. It creates thirteen content and option
 * tables on first open, rebuilds them on a version change, hands out one cached DAO per table, and
 * can empty every table in place. Each getter builds its DAO on first use from the helper's
 * connection source and keeps it until close() drops the cached references. onUpgrade keeps no
 * data: it drops every table and reruns onCreate, so a version bump wipes stored content, while
 * clear() removes rows but keeps the table definitions.
 */
package guide.lenses.snapchat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import guide.lenses.snapchat.db.dao.ButtonStyleDAO;
import guide.lenses.snapchat.db.dao.GlobalOptionsDAO;
import guide.lenses.snapchat.db.dao.ImageDAO;
import guide.lenses.snapchat.db.dao.NavigationDAO;
import guide.lenses.snapchat.db.dao.NavigationItemDAO;
import guide.lenses.snapchat.db.dao.PageContentDAO;
import guide.lenses.snapchat.db.dao.ScreenDAO;
import guide.lenses.snapchat.db.dao.SoundDAO;
import guide.lenses.snapchat.db.dao.TabContentDAO;
import guide.lenses.snapchat.db.dao.TabItemDAO;
import guide.lenses.snapchat.db.dao.TextDAO;
import guide.lenses.snapchat.db.dao.TextOptionsDAO;
import guide.lenses.snapchat.db.dao.VideoDAO;
import guide.lenses.snapchat.db.tables.elements.NavigationItem;
import guide.lenses.snapchat.db.tables.elements.PageContent;
import guide.lenses.snapchat.db.tables.elements.TabItem;
import guide.lenses.snapchat.db.tables.elements.TabItemContent;
import guide.lenses.snapchat.db.tables.items.Image;
import guide.lenses.snapchat.db.tables.items.Sound;
import guide.lenses.snapchat.db.tables.items.Text;
import guide.lenses.snapchat.db.tables.items.Video;
import guide.lenses.snapchat.db.tables.options.ButtonStyle;
import guide.lenses.snapchat.db.tables.options.GlobalOptions;
import guide.lenses.snapchat.db.tables.options.TextOptions;
import guide.lenses.snapchat.db.tables.screens.Navigation;
import guide.lenses.snapchat.db.tables.screens.Screen;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	// name of the database file for your application
	private static final String DATABASE_NAME = "database.db";
	// any time you make changes to your database objects, you may have to
	// increase the database version
	private static final int DATABASE_VERSION = 1;

	// lazily created DAOs, reset in close()
	private TabItemDAO tabDao = null;
	private PageContentDAO contentDao = null;
	private GlobalOptionsDAO globalOptions = null;

	private NavigationDAO navigationDao = null;
	private NavigationItemDAO navigationItemDao = null;
	private ScreenDAO screenDao = null;
	private SoundDAO soundDao = null;
	private TabContentDAO tabContentDao = null;
	private TextOptionsDAO textOptionsDao = null;
	private VideoDAO videoDao = null;
	private ImageDAO imageDao = null;
	private ButtonStyleDAO buttonStyleDAO = null;
	private TextDAO textDAO = null;
	
	/**
	 * Tag for the error messages logged by onCreate, onUpgrade and clear.
	 */
	private static final String TAG = DatabaseHelper.class.getSimpleName();
	
	/**
	 * A null cursor factory gives SQLite's default cursors; the file name and version passed here
	 * decide whether Android calls onCreate (no file yet) or onUpgrade (stored version lower) when
	 * the database is first opened.
	 */
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		// Tables are created one entity class at a time, so a failure partway leaves the tables
		// created so far in place.
		try {
			TableUtils.createTable(connectionSource, Sound.class);			
			TableUtils.createTable(connectionSource, Video.class);
			TableUtils.createTable(connectionSource, PageContent.class);
			TableUtils.createTable(connectionSource, Navigation.class);
			TableUtils.createTable(connectionSource, NavigationItem.class);
			TableUtils.createTable(connectionSource, Screen.class);
			TableUtils.createTable(connectionSource, TextOptions.class);
			TableUtils.createTable(connectionSource, GlobalOptions.class);
			TableUtils.createTable(connectionSource, TabItem.class);
			TableUtils.createTable(connectionSource, TabItemContent.class);
			TableUtils.createTable(connectionSource, Image.class);
			TableUtils.createTable(connectionSource, ButtonStyle.class);
			TableUtils.createTable(connectionSource, Text.class);
		} catch (SQLException e) {
			Log.e(TAG, "error creating DB " + DATABASE_NAME);
			// The overridden method cannot declare SQLException, so the error is rethrown
			// unchecked and the open fails instead of going on with a partial schema.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
			int oldVer, int newVer) {
		// Runs only when the stored version is below DATABASE_VERSION, for example stored 1
		// against a constant raised to 2; all existing rows are lost.
		try {
			// in case we change the database, we just delete all tables and recreate them.
			TableUtils.dropTable(connectionSource, TabItem.class, true);
			TableUtils.dropTable(connectionSource, PageContent.class, true);
			TableUtils.dropTable(connectionSource, Navigation.class, true);
			TableUtils.dropTable(connectionSource, NavigationItem.class, true);
			TableUtils.dropTable(connectionSource, Screen.class, true);
			TableUtils.dropTable(connectionSource, Sound.class, true);
			TableUtils.dropTable(connectionSource, TabItemContent.class, true);
			TableUtils.dropTable(connectionSource, TextOptions.class, true);
			TableUtils.dropTable(connectionSource, Video.class, true);
			TableUtils.dropTable(connectionSource, GlobalOptions.class, true);
			TableUtils.dropTable(connectionSource, Image.class, true);
			TableUtils.dropTable(connectionSource, ButtonStyle.class, true);
			TableUtils.dropTable(connectionSource, Text.class, true);

			// Recreates the tables through the same code as a fresh install, so an upgraded schema
			// matches a new one table for table.
			onCreate(db, connectionSource);
		} catch (SQLException e) {
			// The old version number is logged before the error is rethrown unchecked, as in
			// onCreate.
			Log.e(TAG, "error upgrading db " + DATABASE_NAME + "from ver " + oldVer);
			throw new RuntimeException(e);
		}
	}

	/**
	 * The same pattern holds for every getter below: the first call builds the DAO on the current
	 * connection source, and later calls return that instance until close() clears it.
	 * SQLException comes only from building the DAO.
	 */
	public ButtonStyleDAO getButtonStyleDao() throws SQLException {
		if (buttonStyleDAO == null) {
			buttonStyleDAO = new ButtonStyleDAO(getConnectionSource(), ButtonStyle.class);
		}
		return buttonStyleDAO;
	}
	
	public TabItemDAO getTabItemDao() throws SQLException {
		if (tabDao == null) {
			tabDao = new TabItemDAO(getConnectionSource(), TabItem.class);
		}
		return tabDao;
	}	

	public PageContentDAO getPageContentDao() throws SQLException {
		if (contentDao == null) {
			contentDao = new PageContentDAO(getConnectionSource(), PageContent.class);
		}
		return contentDao;
	}		
	
	public GlobalOptionsDAO getGlobalOptionsDao() throws SQLException {
		if (globalOptions == null) {
			globalOptions = new GlobalOptionsDAO(getConnectionSource(), GlobalOptions.class);
		}
		return globalOptions;
	}

	
	public NavigationDAO getNavigationDao() throws SQLException {
		if (navigationDao == null) {
			navigationDao = new NavigationDAO(getConnectionSource(), Navigation.class);
		}
		return navigationDao;
	}	

	public NavigationItemDAO getNavigationItemDao() throws SQLException {
		if (navigationItemDao == null) {
			navigationItemDao = new NavigationItemDAO(getConnectionSource(), NavigationItem.class);
		}
		return navigationItemDao;
	}		

	public ScreenDAO getScreenDao() throws SQLException {
		if (screenDao == null) {
			screenDao = new ScreenDAO(getConnectionSource(), Screen.class);
		}
		return screenDao;
	}	

	public SoundDAO getSoundDao() throws SQLException {
		if (soundDao == null) {
			soundDao = new SoundDAO(getConnectionSource(), Sound.class);
		}
		return soundDao;
	}	

	/**
	 * Returns the DAO for TabItemContent rows; TabItem rows are reached through getTabItemDao
	 * instead.
	 */
	public TabContentDAO getTabContentsDao() throws SQLException {
		if (tabContentDao == null) {
			tabContentDao = new TabContentDAO(getConnectionSource(), TabItemContent.class);
		}
		return tabContentDao;
	}
	
	public TextOptionsDAO getTextOptionsDao() throws SQLException {
		if (textOptionsDao == null) {
			textOptionsDao = new TextOptionsDAO(getConnectionSource(), TextOptions.class);
		}
		return textOptionsDao;
	}	

	public VideoDAO getVideoDao() throws SQLException {
		if (videoDao == null) {
			videoDao = new VideoDAO(getConnectionSource(), Video.class);
		}
		return videoDao;
	}	
	
	public ImageDAO getImageDao() throws SQLException {
		if (imageDao == null) {
			imageDao = new ImageDAO(getConnectionSource(), Image.class);
		}
		return imageDao;
	}

	public TextDAO getTextDAO() throws SQLException {
		if (textDAO == null) {
			textDAO = new TextDAO(getConnectionSource(), Text.class);
		}
		return textDAO;
	}

	
	@Override
	public void close() {
		// The connection source is closed first, then every cached DAO is dropped, so a getter
		// called after a reopen builds a new DAO instead of reusing one bound to the closed
		// source.
		super.close();
		tabDao = null;
		tabContentDao = null;
		contentDao = null;
		globalOptions = null;
		navigationDao = null;
		navigationItemDao = null;
		screenDao = null;
		soundDao = null;
		textOptionsDao = null;
		videoDao = null;
		imageDao = null;
		buttonStyleDAO = null;
		textDAO = null;
	}


	/**
	 * Deletes all rows from each of the thirteen tables but keeps the tables, using the
	 * connectionSource field inherited from the ORMLite helper. If one clear fails, the tables
	 * earlier in the list are already empty and the error is rethrown as a RuntimeException.
	 */
	public void clear() {
		try {
			TableUtils.clearTable(connectionSource, Sound.class);
			TableUtils.clearTable(connectionSource, Video.class);
			TableUtils.clearTable(connectionSource, PageContent.class);
			TableUtils.clearTable(connectionSource, Navigation.class);
			TableUtils.clearTable(connectionSource, NavigationItem.class);
			TableUtils.clearTable(connectionSource, Screen.class);
			TableUtils.clearTable(connectionSource, TextOptions.class);
			TableUtils.clearTable(connectionSource, GlobalOptions.class);
			TableUtils.clearTable(connectionSource, TabItem.class);
			TableUtils.clearTable(connectionSource, TabItemContent.class);
			TableUtils.clearTable(connectionSource, Image.class);
			TableUtils.clearTable(connectionSource, ButtonStyle.class);
			TableUtils.clearTable(connectionSource, Text.class);
		} catch (SQLException e) {
			Log.e(TAG, "error creating DB " + DATABASE_NAME);
			throw new RuntimeException(e);
		}
	}
}
