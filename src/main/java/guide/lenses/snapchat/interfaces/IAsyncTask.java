/*
 * Callbacks for a finished list of RSS entries and a separate connection notice.
 */
package guide.lenses.snapchat.interfaces;

import guide.lenses.snapchat.models.rss.RSSEntry;

import java.util.List;

public interface IAsyncTask {
    void onLoadFinished(List<RSSEntry> entries);
    void onConnectionInternet();
}
