/*
 * Puts the search fragment that matches the caller's "type" extra into the content container.
 * "vod_ivi" and "vod_megogo" each get their own fragment, and any other value gets
 * SearchTVFragment.
 */
package md.idc.iptv.tv;

import android.os.Bundle;
import androidx.leanback.app.SearchFragment;

import md.idc.iptv.R;

public class SearchActivity extends BaseTVActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details_tv);
		String type = getIntent().getStringExtra("type");
		SearchFragment fragment;
		switch (type) {
			case "vod_ivi":
				fragment = new SearchIviTVFragment();
				break;
			case "vod_megogo":
				fragment = new SearchMegogoTVFragment();
				break;
			default:
				fragment = new SearchTVFragment();
				break;
		}
		getFragmentManager().beginTransaction()
				.replace(R.id.content, fragment).commit();
	}
}
