/*
 * Shows SettingsTVFragment in the content container and sends a settings screen event to analytics
 * each time the activity is created.
 */
package md.idc.iptv.tv;

import android.app.Activity;
import android.os.Bundle;

import md.idc.iptv.R;
import md.idc.iptv.util.AnalyticsHelper;

public class PreferencesTvActivity extends Activity {
	public static final int RESULT_RESTART = 10;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details_tv);
		getFragmentManager().beginTransaction()
				.replace(R.id.content, new SettingsTVFragment()).commit();
		// send analytics screen
		AnalyticsHelper.sendScreen(AnalyticsHelper.AnalyticsCategory.SETTINGS);
	}
}
