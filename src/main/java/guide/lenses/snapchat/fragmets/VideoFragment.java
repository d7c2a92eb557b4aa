/*
 * Builds the view for one tab that shows a single stored video. The tab's value keys a Video
 * record whose value is a YouTube link; the link is shown as a thumbnail with an optional styled
 * title and description. Tapping the thumbnail or the play icon opens YoutubePlayerActivity with
 * the stored link. When the tab has both a price and a background type, the content is wrapped in
 * a LockLayout, which reports coin changes through setCoinsCount to the host ScreenActivity. The
 * tab id is saved with the instance state so a recreated fragment can reload the tab from the
 * database before building its view.
 */
package guide.lenses.snapchat.fragmets;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import guide.lenses.snapchat.R;
import guide.lenses.snapchat.activities.ScreenActivity;
import guide.lenses.snapchat.activities.YoutubePlayerActivity;
import guide.lenses.snapchat.db.factory.HelperFactory;
import guide.lenses.snapchat.db.tables.elements.TabItem;
import guide.lenses.snapchat.db.tables.items.Video;
import guide.lenses.snapchat.db.tables.options.TextOptions;
import guide.lenses.snapchat.widgets.LockLayout;

import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoFragment extends Fragment implements LockLayout.OnItemBuyed {

    private static final String TAG_TAB_ID = "tabId";

    /**
     * Set by the one-argument constructor, or reloaded in onCreateView from the saved id when the
     * framework recreated the fragment through the no-argument constructor.
     */
    private TabItem tab = null;
    private String url;
    /**
     * Thumbnails are cached in memory and on disk and decoded as RGB_565, which uses two bytes per
     * pixel instead of four. The youtube drawable is shown when the URI is empty.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.youtube)
            .build();

    /**
     * The framework needs this public no-argument constructor to recreate the fragment; tab then
     * stays null until onCreateView restores it.
     */
    public VideoFragment() {

    }

    /**
     * Arguments passed here are lost when the framework recreates the fragment, which is why
     * onSaveInstanceState keeps the tab id.
     */
    @SuppressLint("ValidFragment")
    public VideoFragment(TabItem tab) {
        this.tab = tab;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the id is saved; onCreateView looks the tab up again by this id.
        outState.putString(TAG_TAB_ID, tab.getIdTabItem());

    }

    /**
     * Returns a new video fragment for the given tab.
     */
    public static VideoFragment newInstance(TabItem tabItem) {
        return new VideoFragment(tabItem);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Restores only when no tab was passed in, as after recreation; a failed lookup is printed
        // and leaves tab null.
        if (savedInstanceState != null && tab == null) {
            String tabID = savedInstanceState.getString(TAG_TAB_ID);
            try {
                tab = HelperFactory.getHelper().getTabItemDao().getTab(tabID);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.video_layout_fragment, null);
        // Any failure while loading or binding the video is printed, and the video view is then
        // not added to the layout.
        try {
            View videoView = inflater.inflate(R.layout.video_layout, null);
            Video video = HelperFactory.getHelper().getVideoDao().getVideo(tab.getValue());
            // A record without a link keeps the inflated defaults, but the video view is still
            // added.
            if (video != null && !TextUtils.isEmpty(video.getValue())) {
                initVideo(videoView, video);
            }
            view.addView(videoView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both the lock wrapper and the background depend on a background type being set, so a
        // priced tab with no type is not wrapped.
        if(!TextUtils.isEmpty(tab.getTypeBg())) {
            if(tab.getPrice() > 0){
                // The content goes inside the lock layout's container and the lock root replaces
                // view, so the background set below lands on the wrapper. The cast expects
                // lock_layout's root to be a LinearLayout.
                View lock = inflater.inflate(R.layout.lock_layout,null);
                ((LockLayout)lock.findViewById(R.id.lockLayout)).setPrice(tab,this);
                ((LinearLayout)lock.findViewById(R.id.container)).addView(view);
                view = (LinearLayout) lock;
            }
            if(tab.getTypeBg().equals("image")) {
                if(!TextUtils.isEmpty(tab.getValueBg())){
                    view.setBackgroundResource(getBackgroundID(tab.getValueBg()));
                }
            }
            else if(tab.getTypeBg().equals("color")){
                if(!TextUtils.isEmpty(tab.getValueBg())) {
                    // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                    // IllegalArgumentException on others.
                    view.setBackgroundColor(Color.parseColor(tab.getValueBg()));
                }
            }
        }
        return view;
    }

    /**
     * Resolves a mipmap by name at run time; getIdentifier returns 0 when no such resource exists.
     */
    private int getBackgroundID(String name) {
        return getActivity().getResources().getIdentifier(name, "mipmap", getActivity().getPackageName());
    }

    /**
     * Captures the text after youtu.be/, v/, u/<word>/, embed/ or watch?v=, stopping at #, & or ?.
     * For example, ...watch?v=abc123&t=5 yields abc123. Returns null when the pattern does not
     * match the whole string.
     */
    private String getYoutubeID(String utube) {
        String vId = null;
        Pattern pattern = Pattern.compile(".*(?:youtu.be\\/|v\\/|u\\/\\w\\/|embed\\/|watch\\?v=)([^#\\&\\?]*).*");
        Matcher matcher = pattern.matcher(utube);
        if (matcher.matches()) {
            vId = matcher.group(1);
        }
        return vId;
    }

    /**
     * Builds the high-quality thumbnail address from the id taken out of the link.
     */
    private String getYouTubeImage(String url) {
        String youtubeID = getYoutubeID(url);
        return "http://img.youtube.com/vi/"+youtubeID+"/hqdefault.jpg";
    }

    private void initVideo(View view, Video video) throws SQLException {
        final ImageView play = (ImageView) view.findViewById(R.id.youtubePlay);
        ImageView icon = (ImageView) view.findViewById(R.id.youtubeIcon);
        // The play overlay becomes visible only once the thumbnail has loaded; on failure or
        // cancellation it keeps its layout visibility.
        ImageLoader.getInstance().displayImage(getYouTubeImage(video.getValue()), icon, imageOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                play.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        initText((TextView) view.findViewById(R.id.videoTitle), video.getTitle());
        initText((TextView) view.findViewById(R.id.videoDescription), video.getDescription());
        url = video.getValue();
        // Both views pass the full stored link, not the extracted id, under the youtubeID extra.
        play.setOnClickListener(new YouTubeClick(video.getValue()));
        icon.setOnClickListener(new YouTubeClick(video.getValue()));
    }

    private class YouTubeClick implements View.OnClickListener {
        private final String id;

        public YouTubeClick(String id) {
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), YoutubePlayerActivity.class);
            intent.putExtra("youtubeID", id);
            startActivity(intent);
        }
    }

    /**
     * Hides the view when there are no options. Otherwise it sets the text, plus a parsed color
     * and a typeface loaded from the asset path in getFont when those are given.
     */
    private void initText(TextView text, TextOptions options) throws SQLException {
        if (options == null) {
            text.setVisibility(View.GONE);
        } else {
            text.setText(options.getText().getText());
            if (!TextUtils.isEmpty(options.getColor())) {
                text.setTextColor(Color.parseColor(options.getColor()));
            }
            if (!TextUtils.isEmpty(options.getFont())) {
                Typeface myTypeface = Typeface.createFromAsset(getActivity().getAssets(), options.getFont());
                text.setTypeface(myTypeface);
            }
        }
    }

    /**
     * Forwards the coin count from LockLayout to the host, which must be a ScreenActivity for the
     * cast to succeed.
     */
    @Override
    public void setCoinsCount(int coinsCount) {
        ((ScreenActivity)getActivity()).setCoinsCount(coinsCount);
    }
}
