/*
 * Collects feed items from SAX events. startElement clears the text buffer and, at an item, starts
 * a fresh entry; characters appends text; endElement keeps a title or link and adds the entry when
 * the item closes. Elements outside an item, such as the channel's own title, are ignored. Entries
 * build up in the instance, so a second parse with the same parser appends to the first list.
 */
package guide.lenses.snapchat.utils;

import guide.lenses.snapchat.models.rss.RSSEntry;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/**
 * Reads an RSS feed's items, each with its title and link, with the platform's SAX parser.
 */
public class RSSParser extends DefaultHandler {
    private final List<RSSEntry> entries = new ArrayList<>();
    private final StringBuilder chars = new StringBuilder();
    private boolean inItem;
    private String title;
    private String link;

    public List<RSSEntry> parse(InputSource source) throws Exception {
        SAXParserFactory.newInstance().newSAXParser().parse(source, this);
        return entries;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Cleared at every start tag so each element's text starts empty and nothing from an
        // earlier sibling leaks in.
        chars.setLength(0);
        if (qName.equals("item")) {
            inItem = true;
            // Reset so an item with no title or link gets null rather than the previous item's
            // value.
            title = null;
            link = null;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // SAX can deliver one element's text in several chunks, so the text is gathered here and
        // read at the end tag.
        chars.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if (!inItem) {
            return;
        }
        if (qName.equals("title")) {
            title = chars.toString().trim();
        } else if (qName.equals("link")) {
            link = chars.toString().trim();
        } else if (qName.equals("item")) {
            entries.add(new RSSEntry(title, link));
            inItem = false;
        }
    }
}
