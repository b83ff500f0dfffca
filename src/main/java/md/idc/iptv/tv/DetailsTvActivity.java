/*
 * Hosts the details screen and picks its fragment from the "type" string extra: "vod_megogo" and
 * "vod_ivi" get their own fragments, and any other value gets InfoTVFragment, placed into
 * R.id.content.
 */
package md.idc.iptv.tv;

import android.os.Bundle;
import androidx.leanback.app.DetailsFragment;

import md.idc.iptv.R;

public class DetailsTvActivity extends BaseTVActivity {

    /**
     * Keys shared with callers: the transition name for the poster and the extra names for the
     * movie and its related list.
     */
    public static final String SHARED_ELEMENT_NAME = "poster";
    public static final String MOVIE_ITEM = "movieItem";
    public static final String RELATED_VIDEOS = "related";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_tv);
        DetailsFragment fragment;
        String type = getIntent().getStringExtra("type");
        // A switch on a null String throws NullPointerException, so callers must always supply the
        // "type" extra.
        switch (type) {
            case "vod_megogo":
                fragment = new MegogoInfoTVFragment();
                break;
            case "vod_ivi":
                fragment = new IviInfoTVFragment();
                break;
            default:
                fragment = new InfoTVFragment();
        }
        getFragmentManager().beginTransaction()
                .replace(R.id.content, fragment)
                .commit();
    }
}
