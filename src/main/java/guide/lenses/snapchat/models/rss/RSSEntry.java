/*
 * An immutable title and link of one feed item; either is null when the item lacked that element.
 */
package guide.lenses.snapchat.models.rss;

/**
 * One item of a feed.
 */
public class RSSEntry {
    private final String title;
    private final String link;

    public RSSEntry(String title, String link) {
        this.title = title;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
