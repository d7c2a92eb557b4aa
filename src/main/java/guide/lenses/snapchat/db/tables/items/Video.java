package guide.lenses.snapchat.db.tables.items;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import guide.lenses.snapchat.db.factory.HelperFactory;
import guide.lenses.snapchat.db.tables.options.TextOptions;

import java.sql.SQLException;

/**
 * Video row; VideoDAO.getVideo finds it by idVideo, not by the generated Id.
 */
public class Video {
    public final static String NAME_FIELD_ID = "idVideo";
    public final static String NAME_FIELD_VALUE = "value";
    public final static String NAME_FIELD_TITLE = "title";
    public final static String NAME_FIELD_DESCRIPTION = "description";

    @DatabaseField(generatedId = true)
    private int Id;

    @DatabaseField(columnName = NAME_FIELD_ID, dataType = DataType.STRING)
    private String idVideo;
    @DatabaseField(columnName = NAME_FIELD_VALUE, dataType = DataType.STRING)
    private String value;
    @DatabaseField(columnName = NAME_FIELD_TITLE, foreign = true)
    private TextOptions title;
    @DatabaseField(columnName = NAME_FIELD_DESCRIPTION, foreign = true)
    private TextOptions description;

    public Video() {
    }

    /**
     * title and description stay null until their setters run, and both getters need them set.
     */
    public Video(String id, String value) {
        this.idVideo = id;
        this.value = value;
    }

    public void setTitle(TextOptions title) {
        this.title = title;
    }

    /**
     * Re-reads the title by id to load all its fields. Throws NullPointerException when no title
     * was set, unlike TabItem, which returns null.
     */
    public TextOptions getTitle() throws SQLException {
        return HelperFactory.getHelper().getTextOptionsDao().getTextOptions(title.getID());
    }

    public void setDescription(TextOptions description) {
        this.description = description;
    }

    /**
     * Same as getTitle: a description must be set, else NullPointerException.
     */
    public TextOptions getDescription() throws SQLException {
        return HelperFactory.getHelper().getTextOptionsDao().getTextOptions(description.getID());
    }

    public String getVideoId() {
        return this.idVideo;
    }

    public String getValue() {
        return value;
    }
}
