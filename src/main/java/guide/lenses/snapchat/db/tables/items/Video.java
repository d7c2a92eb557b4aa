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
     * title and description stay null until their setters run; until then both getters return null.
     */
    public Video(String id, String value) {
        this.idVideo = id;
        this.value = value;
    }

    public void setTitle(TextOptions title) {
        this.title = title;
    }

    /**
     * Returns null when no title is set, like TabItem; otherwise re-reads it by id to load all its
     * fields.
     */
    public TextOptions getTitle() throws SQLException {
        return (title != null) ? HelperFactory.getHelper().getTextOptionsDao().getTextOptions(title.getID()) : null;
    }

    public void setDescription(TextOptions description) {
        this.description = description;
    }

    /**
     * Same as getTitle: null when unset, else a fresh read by id.
     */
    public TextOptions getDescription() throws SQLException {
        return (description != null) ? HelperFactory.getHelper().getTextOptionsDao().getTextOptions(description.getID()) : null;
    }

    public String getVideoId() {
        return this.idVideo;
    }

    public String getValue() {
        return value;
    }
}
