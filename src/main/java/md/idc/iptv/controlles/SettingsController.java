/*
 * Connects a settings preference screen to the account's cached server settings: it wires click
 * and change handlers onto preferences, fills their summaries, and shows single-choice dialogs for
 * the chosen option. initSettings copies the cached settings into parallel title/value arrays,
 * which onPrefClick and createDialog later read, so those handlers depend on a successful
 * initSettings. Picking a server-side option calls saveSettings, which posts the choice and, on
 * success, calls updateSettings to fetch everything again and redraw the summaries. Local-only
 * options (auto-in, player, parental mode, TV UI) are written straight to SharedPreferences.
 */
package md.idc.iptv.controlles;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import io.realm.RealmList;

import java.util.HashMap;
import java.util.Map;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.activity.AccountActivity;
import md.idc.iptv.entities.MessageWrapper;
import md.idc.iptv.entities.RealmString;
import md.idc.iptv.entities.login.Account;
import md.idc.iptv.entities.login.BitrateItem;
import md.idc.iptv.entities.login.Server;
import md.idc.iptv.entities.login.Settings;
import md.idc.iptv.entities.login.StreamStandardItem;
import md.idc.iptv.service.ConnectionHelper;
import md.idc.iptv.service.IdcTvRequest;
import md.idc.iptv.util.ErrorHelper;
import md.idc.iptv.util.Helper;

/**
 * Everything it touches on screen goes through PreferenceListener, so with no listener or no
 * activity each entry point returns without doing anything.
 */
public class SettingsController {
	private PreferenceListener mListener;
	/**
	 * Picks the dark dialog theme for every dialog and gives the TV-UI switch its initial checked
	 * state.
	 */
	private final boolean mTV;
	private final SharedPreferences mPreferences;
	/**
	 * The T/V arrays are parallel: index i of a titles array labels index i of its values array,
	 * and a dialog row index is used as that shared index.
	 */
	private String[] mwUrlT, mwUrlV, bitrateV;
	private String[] bitrateT;
	private String[] players;
	private String[] parentModes;
	private String[] streamStandardT;
	private String[] streamStandardV;
	private String[] httpCachingV;
	private String[] streamServerT;
	private String[] streamServerV;
	private String[] timeShiftV;
	/**
	 * True only while initSettings runs from a fresh server response, so that a failure there does
	 * not queue yet another fetch.
	 */
	private boolean mShowingServerSettings;

	/**
	 * Passing a null listener skips all wiring, and a later setListener only stores the listener
	 * without running initView.
	 */
	public SettingsController(PreferenceListener listener, boolean tvUI) {
		mTV = tvUI;
		mPreferences = IdcApp.getPrefs();
		if (listener != null) {
			mListener = listener;
			// инициализируем View
			if (!initView()) {
				// инициализируем данными
				updateSettings();
			}
		}
	}

	/**
	 * Replaces the target of later callbacks only; the handlers, summaries and arrays are not
	 * rebuilt.
	 */
	public void setListener(PreferenceListener listener) {
		mListener = listener;
	}

	/**
	 * Устанавливаем listeners и отображаем настройки
	 */
	private boolean initView() {
		setListeners();
		return initSettings();
	}

	/**
	 * Устанавливаем все listeners
	 */
	private void setListeners() {
		// Each key looked up below is assumed to exist on the host's screen; the
		// TwoStatePreference casts assume those two keys are switch-style preferences.
		if (mListener == null || mListener.getActivity() == null) return;
		final Activity activity = mListener.getActivity();

		final Preference autoInPref = mListener.findPref(activity.getString(R.string.auto_in_key));
		((TwoStatePreference) autoInPref).setChecked(mPreferences.getBoolean(activity.getString(R.string.auto_in_key), true));
		autoInPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				SharedPreferences.Editor editor = mPreferences.edit();
				editor.putBoolean(activity.getString(R.string.auto_in_key), (boolean) newValue);
				editor.apply();
				// Returning true lets the switch keep the new state the user just gave it.
				return true;
			}
		});
		mListener.findPref(activity.getString(R.string.subscription_info_key))
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {
						onPrefClick(R.string.subscription_info_key);
						return true;
					}
				});
		mListener.findPref(activity.getString(R.string.subscription_key))
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {
						onPrefClick(R.string.subscription_key);
						return true;
					}
				});
		mListener.findPref(activity.getString(R.string.parent_mode_key))
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {
						onPrefClick(R.string.parent_mode_key);
						return true;
					}
				});
		mListener.findPref(activity.getString(R.string.change_parent_code_key))
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						onPrefClick(R.string.change_parent_code_key);
						return true;
					}
				});
		mListener.findPref(activity.getString(R.string.mw_url_key))
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						onPrefClick(R.string.mw_url_key);
						return true;
					}
				});
		// скрываем от пользователя
		mListener.findPref(activity.getString(R.string.mw_url_key)).setVisible(false);
		mListener.findPref(activity.getString(R.string.player_chosen_key))
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						onPrefClick(R.string.player_chosen_key);
						return true;
					}
				});

		mListener.findPref(activity.getString(R.string.stream_standard_key))
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						onPrefClick(R.string.stream_standard_key);
						return true;
					}
				});
		mListener.findPref(activity.getString(R.string.stream_server_key))
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						onPrefClick(R.string.stream_server_key);
						return true;
					}
				});
		mListener.findPref(activity.getString(R.string.time_shift_key))
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						onPrefClick(R.string.time_shift_key);
						return true;
					}
				});
		mListener.findPref(activity.getString(R.string.http_caching_key))
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						onPrefClick(R.string.http_caching_key);
						return true;
					}
				});
		mListener.findPref(activity.getString(R.string.bitrate_key))
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						onPrefClick(R.string.bitrate_key);
						return true;
					}
				});
		// The TV-UI switch is only wired on API 17 and higher; below that its state and handler
		// are left as the screen defines them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			final Preference tvUiPref = mListener.findPref(activity.getString(R.string.tv_ui_key));
			((TwoStatePreference) tvUiPref).setChecked(mTV);
			tvUiPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					Intent data = new Intent();
					data.putExtra(activity.getString(R.string.tv_ui_key), (boolean) newValue);
					// Result code 10 with the new flag in the extras reports the change to whoever
					// started this activity; the flag is also stored so it persists.
					activity.setResult(10, data);
					SharedPreferences.Editor editor = mPreferences.edit();
					editor.putBoolean(activity.getString(R.string.tv_ui_key), (boolean) newValue);
					editor.apply();
					return true;
				}
			});
		}
	}

	protected Settings getSettings() {
		return IdcApp.getSettings();
	}

	/**
	 * Пытаемся отобразить настройки. Если не получится, то загружаем их с сервера
	 *
	 * @return true, если настройки отобразить не удалось; в этом случае они запрашиваются заново
	 */
	private boolean initSettings() {
		// Returns true with no activity, which the constructor treats as "not shown" and which
		// starts no fetch.
		if (mListener == null || mListener.getActivity() == null) return true;
		Activity activity = mListener.getActivity();
		try {
			mwUrlT = activity.getResources().getStringArray(R.array.mw_url_titles);
			mwUrlV = activity.getResources().getStringArray(R.array.mw_url_values);
			String host = IdcApp.getHost();
			// There is no break, so the last match wins; if the current host matches none of the
			// values, the summary stays as it was.
			for (int i = 0; i < mwUrlV.length; i++) {
				if (mwUrlV[i].equalsIgnoreCase(host)) {
					mListener.findPref(activity.getString(R.string.mw_url_key))
							.setSummary(mwUrlT[i]);
				}
			}
			players = activity.getResources().getStringArray(R.array.players);
			int playerNumber = mPreferences.getInt(activity.getString(R.string.player_chosen_key), 0);
			// Brings an out-of-range stored index down to the last player. With three players and
			// a stored 3, the first check leaves 3 (3 > 3 is false) and Math.min then gives 2.
			playerNumber = playerNumber > players.length ? players.length - 1 : playerNumber;
			playerNumber = Math.min(playerNumber, players.length - 1);
			mListener.findPref(activity.getString(R.string.player_chosen_key)).setSummary(players[playerNumber]);

			parentModes = activity.getResources().getStringArray(R.array.parent_modes);
			// Parental mode defaults to index 1 when nothing is stored; only the upper bound is
			// clamped.
			int mode = mPreferences.getInt(activity.getString(R.string.parent_mode_key), 1);
			mode = Math.min(mode, parentModes.length - 1);
			mListener.findPref(activity.getString(R.string.parent_mode_key))
					.setSummary(parentModes[mode]);

			RealmList<StreamStandardItem> list;
			// A missing settings object or missing section throws here or below, and the catch
			// turns that into a toast and a refetch.
			list = getSettings().getStreamStandard().getList();
			streamStandardT = new String[list.size()];
			streamStandardV = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {
				streamStandardT[i] = list.get(i).getTitle();
				streamStandardV[i] = list.get(i).getValue();
				// Matching ignores case here, while the click handlers in onPrefClick compare with
				// equals, so a value that differs only in case gets a summary but opens its dialog
				// at row 0.
				if (streamStandardV[i].equalsIgnoreCase(getSettings().getStreamStandard().getValue())) {
					mListener.findPref(activity.getString(R.string.stream_standard_key)).setSummary(streamStandardT[i]);
				}
			}

			RealmList<RealmString> cachingList;
			cachingList = getSettings().getHttpCaching().getList();
			// Only values are kept for HTTP caching and no summary is set here; the summary is
			// only written after the user picks a value in its dialog.
			httpCachingV = new String[cachingList.size()];
			for (int i = 0; i < cachingList.size(); i++) {
				httpCachingV[i] = cachingList.get(i).getValue();
			}


			RealmList<Server> serverList;
			serverList = getSettings().getStreamServer().getList();
			streamServerT = new String[serverList.size()];
			streamServerV = new String[serverList.size()];
			for (int i = 0; i < serverList.size(); i++) {
				streamServerT[i] = serverList.get(i).getDescription();
				streamServerV[i] = serverList.get(i).getIp();
				if (getSettings().getStreamServer().getValue().equalsIgnoreCase(streamServerV[i])) {
					mListener.findPref(activity.getString(R.string.stream_server_key)).setSummary(streamServerT[i]);
				}
			}

			RealmList<RealmString> shiftList;
			shiftList = getSettings().getTimeShift().getList();
			timeShiftV = new String[shiftList.size()];
			for (int i = 0; i < shiftList.size(); i++) {
				timeShiftV[i] = shiftList.get(i).getValue();
			}
			// Time shift has no separate titles, so the raw current value becomes the summary.
			mListener.findPref(activity.getString(R.string.time_shift_key)).setSummary(getSettings().getTimeShift().getValue());

			RealmList<BitrateItem> bitrateList;
			bitrateList = getSettings().getBitrate().getItems();
			bitrateV = new String[bitrateList.size()];
			bitrateT = new String[bitrateList.size()];
			for (int i = 0; i < bitrateList.size(); i++) {
				bitrateV[i] = bitrateList.get(i).getValue();
				bitrateT[i] = bitrateList.get(i).getTitle();
				if (getSettings().getBitrate().getValue().equalsIgnoreCase(bitrateV[i])) {
					mListener.findPref(activity.getString(R.string.bitrate_key)).setSummary(bitrateT[i]);
				}
			}
			return false;
		} catch (Exception e) {
			if (!activity.isFinishing()) {
				Toast.makeText(activity, activity.getString(R.string.not_all_settings_received), Toast.LENGTH_LONG).show();
			}
			// A failure during a redraw that a server response started stops here, so repeated
			// incomplete responses do not cause fetch after fetch.
			if (!mShowingServerSettings) {
				updateSettings();
			}
			return true;
		}
	}

	/**
	 * For list options, the dialog's checked row is the index whose value equals the current
	 * setting, and row 0 is used when none matches. If initSettings never filled that array, the
	 * loop throws, the catch shows a toast, and no dialog opens.
	 */
	private void onPrefClick(final int id) {
		if (mListener == null || mListener.getActivity() == null) return;
		final Activity activity = mListener.getActivity();
		switch (id) {
			case R.string.bitrate_key: {
				int pos = 0;
				try {
					for (int i = 0; i < bitrateV.length; i++) {
						if (getSettings().getBitrate().getValue().equals(bitrateV[i])) {
							pos = i;
							break;
						}
					}
					showDialog(R.string.bitrate_key, pos);
				} catch (Exception e) {
					IdcApp.showToast(activity, activity.getString(R.string.not_all_settings_received));
				}
				break;
			}
			case R.string.subscription_info_key: {
				mListener.showAccountInfo();
				break;
			}
			case R.string.subscription_key: {
				// The flag is stored before AccountActivity starts, and the new task replaces the
				// whole back stack, including this screen.
				SharedPreferences.Editor editor = mPreferences.edit();
				editor.putBoolean(activity.getString(R.string.subscription_key), true);
				editor.apply();
				Intent intent = new Intent(activity, AccountActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				activity.startActivity(intent);
				break;
			}
			case R.string.player_chosen_key:
				// The stored player index is passed as the checked row without the clamping that
				// initSettings applies to the summary.
				showDialog(R.string.player_chosen_key, mPreferences.getInt(activity.getString(R.string.player_chosen_key), 0));
				break;
			case R.string.parent_mode_key:
				// Parental mode defaults to row 1 here, the same as the default used for its
				// summary.
				showDialog(R.string.parent_mode_key, mPreferences.getInt(activity.getString(R.string.parent_mode_key), 1));
				break;
			case R.string.mw_url_key: {
				int pos = 0;
				try {
					String host = IdcApp.getHost();
					for (int i = 0; i < mwUrlV.length; i++) {
						if (host.equals(mwUrlV[i])) {
							pos = i;
							break;
						}
					}
					showDialog(R.string.mw_url_key, pos);
				} catch (Exception e) {
					IdcApp.showToast(activity, activity.getString(R.string.not_all_settings_received));
				}
				break;
			}
			case R.string.change_parent_code_key:
				mListener.showChangeParentCode();
				break;
			case R.string.stream_standard_key: {
				int pos = 0;
				try {
					for (int i = 0; i < streamStandardV.length; i++) {
						if (getSettings().getStreamStandard().getValue().equals(streamStandardV[i])) {
							pos = i;
							break;
						}
					}
					showDialog(R.string.stream_standard_key, pos);
				} catch (Exception e) {
					IdcApp.showToast(activity, activity.getString(R.string.not_all_settings_received));
				}
				break;
			}
			case R.string.http_caching_key: {
				int pos = 0;
				try {
					for (int i = 0; i < httpCachingV.length; i++) {
						if (getSettings().getHttpCaching().getValue().equals(httpCachingV[i])) {
							pos = i;
							break;
						}
					}
					showDialog(R.string.http_caching_key, pos);
				} catch (Exception e) {
					IdcApp.showToast(activity, activity.getString(R.string.not_all_settings_received));
				}
				break;
			}
			case R.string.stream_server_key: {
				int pos = 0;
				try {
					for (int i = 0; i < streamServerV.length; i++) {
						if (getSettings().getStreamServer().getValue().equals(streamServerV[i])) {
							pos = i;
							break;
						}
					}
					showDialog(R.string.stream_server_key, pos);
				} catch (Exception e) {
					IdcApp.showToast(activity, activity.getString(R.string.not_all_settings_received));
				}
				break;
			}
			case R.string.time_shift_key: {
				int pos = 0;
				try {
					for (int i = 0; i < timeShiftV.length; i++) {
						if (getSettings().getTimeShift().getValue().equals(timeShiftV[i])) {
							pos = i;
							break;
						}
					}
					showDialog(R.string.time_shift_key, pos);
				} catch (Exception e) {
					IdcApp.showToast(activity, activity.getString(R.string.not_all_settings_received));
				}
				break;
			}
		}
	}

	/**
	 * Builds the single-choice dialog for a preference key and returns null for a key it does not
	 * handle or when there is no activity. Each row tap updates the summary from the titles array,
	 * saves the matching value, and closes the dialog.
	 */
	private Dialog createDialog(final int id, int pos) {
		if (mListener == null || mListener.getActivity() == null) return null;
		final Activity activity = mListener.getActivity();
		AlertDialog.Builder builder;
		if (mTV) {
			builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogDarkStyle));
		} else {
			builder = new AlertDialog.Builder(activity);
		}
		switch (id) {
			case R.string.bitrate_key:
				builder.setTitle(activity.getString(R.string.bitrate));
				// bitrateT and bitrateV are read when a row is tapped, not copied here, so a
				// redraw in between changes what the row maps to.
				builder.setSingleChoiceItems(bitrateT, pos, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						mListener.findPref(activity.getString(R.string.bitrate_key))
								.setSummary(bitrateT[item]);
						saveSettings("bitrate", bitrateV[item]);
						dialog.dismiss();
					}
				});
				return builder.create();
			case R.string.mw_url_key:
				builder.setTitle(activity.getString(R.string.mw_url_cut));
				// The rows show the raw URL values while the summary shows the matching title; the
				// choice is only stored locally and is never sent to the server.
				builder.setSingleChoiceItems(mwUrlV, pos, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						SharedPreferences.Editor editor = mPreferences.edit();
						editor.putString(activity.getString(R.string.mw_url_key), mwUrlV[item]);
						editor.apply();
						mListener.findPref(activity.getString(R.string.mw_url_key))
								.setSummary(mwUrlT[item]);
						dialog.dismiss();
					}
				});
				return builder.create();
			case R.string.player_chosen_key:
				builder.setTitle(activity.getString(R.string.player_chosen));
				builder.setSingleChoiceItems(players, pos, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						SharedPreferences.Editor editor = mPreferences.edit();
						// Only two player codes are stored: 0 for the first row and 1 for any
						// other, so picking row 2 stores 1.
						editor.putInt(activity.getString(R.string.player_chosen_key), (item == 0 ? 0 : 1));
						editor.apply();
						mListener.findPref(activity.getString(R.string.player_chosen_key))
								.setSummary(players[item]);
						dialog.dismiss();
					}
				});
				// The "differences" button opens a second, message-only dialog with a fixed text
				// about the players.
				builder.setPositiveButton(activity.getString(R.string.differences), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						AlertDialog.Builder mDescrBuilder;
						if (mTV) {
							mDescrBuilder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogDarkStyle));
						} else {
							mDescrBuilder = new AlertDialog.Builder(activity);
						}
						mDescrBuilder.setTitle(activity.getString(R.string.player_descr));
						mDescrBuilder.setMessage(activity.getString(R.string.read_me_players));
						AlertDialog dialog1 = mDescrBuilder.create();
						dialog1.show();
					}
				});
				return builder.create();
			case R.string.parent_mode_key:
				builder.setTitle(activity.getString(R.string.parent_mode_message));
				builder.setSingleChoiceItems(parentModes, pos, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						SharedPreferences.Editor editor = mPreferences.edit();
						// pos is the row that was checked when the dialog opened; choosing a
						// different mode clears the saved parental code and asks for it again,
						// while choosing the same mode changes neither.
						if (pos != item) {
							// сбрасываем родительский код и его состояние
							editor.putString("protectedPass", "");
							editor.putBoolean("askParentCode", true);
							Toast.makeText(activity, activity.getString(R.string.parent_code_reset), Toast.LENGTH_LONG).show();
						}
						editor.putInt(activity.getString(R.string.parent_mode_key), item);
						editor.apply();
						mListener.findPref(activity.getString(R.string.parent_mode_key))
								.setSummary(parentModes[item]);
						dialog.dismiss();
					}
				});
				return builder.create();
			case R.string.stream_standard_key:
				builder.setTitle(activity.getString(R.string.stream_standard));
				builder.setSingleChoiceItems(streamStandardT, pos, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						mListener.findPref(activity.getString(R.string.stream_standard_key))
								.setSummary(streamStandardT[item]);
						saveSettings("stream_standard", streamStandardV[item]);
						dialog.dismiss();
					}
				});
				// The explanation text is built when the button is pressed, from each standard's
				// title and description in the current cached settings, with a blank line after
				// each.
				builder.setPositiveButton(activity.getString(R.string.differences), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						AlertDialog.Builder mDescrBuilder;
						if (mTV) {
							mDescrBuilder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogDarkStyle));
						} else {
							mDescrBuilder = new AlertDialog.Builder(activity);
						}
						mDescrBuilder.setTitle(activity.getString(R.string.standard_descr));

						StringBuilder STANDARD_DEF = new StringBuilder();

						for (StreamStandardItem item : getSettings().getStreamStandard().getList()) {
							STANDARD_DEF.append(item.getTitle()).append(" - ").append(item.getDescription()).append("\n\n");
						}

						mDescrBuilder.setMessage(STANDARD_DEF.toString());

						AlertDialog dialog1 = mDescrBuilder.create();
						dialog1.show();
					}
				});
				return builder.create();
			case R.string.http_caching_key:
				builder.setTitle(activity.getString(R.string.buffer_uptime_msec));
				builder.setSingleChoiceItems(httpCachingV, pos, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						mListener.findPref(activity.getString(R.string.http_caching_key))
								.setSummary(String.valueOf(Double.parseDouble(httpCachingV[item]) / 1000));
						saveSettings("http_caching", httpCachingV[item]);
						dialog.dismiss();
						// The value also goes into the default SharedPreferences as an int. A
						// value that parses as a double but not as an int, such as "2000.5",
						// stores 0 there and also sets network_caching to "0".
						SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
						SharedPreferences.Editor editor = sharedPref.edit();
						try {
							editor.putInt("network_caching_value", Integer.parseInt(httpCachingV[item]));
						} catch (NumberFormatException e) {
							editor.putInt("network_caching_value", 0);
							editor.putString("network_caching", "0");
						}
						editor.apply();
					}
				});
				return builder.create();
			case R.string.stream_server_key:
				builder.setTitle(activity.getString(R.string.broadcasting_server));
				builder.setSingleChoiceItems(streamServerT, pos, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						mListener.findPref(activity.getString(R.string.stream_server_key))
								.setSummary(streamServerT[item]);
						saveSettings("stream_server", streamServerV[item]);
						dialog.dismiss();
					}
				});
				return builder.create();
			case R.string.time_shift_key:
				builder.setTitle(activity.getString(R.string.broadcasting_delay));
				builder.setSingleChoiceItems(timeShiftV, pos, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						mListener.findPref(activity.getString(R.string.time_shift_key))
								.setSummary(timeShiftV[item]);
						// Time shift is the only option whose successful save also runs an extra
						// step in the response handler before the refetch.
						saveSettings("timeshift", timeShiftV[item]);
						dialog.dismiss();
					}
				});
				return builder.create();
			default:
				return null;
		}
	}

	/**
	 * Sends one setting as var/val with the UI language. A successful reply triggers a full
	 * refetch through updateSettings; an error reply or a network failure is passed to ErrorHelper
	 * instead.
	 */
	private void saveSettings(final String var, String val) {
		Map<String, String> params = new HashMap<>();
		params.put("var", var);
		params.put("val", val);
		params.put("lang", Helper.getCurrentLanguage());
		IdcTvRequest jsObjRequest = new IdcTvRequest(
				ConnectionHelper.getSetSettingsUrl(),
				MessageWrapper.class,
				params, new IdcTvRequest.Listener<MessageWrapper>() {
			@Override
			public void onResponse(MessageWrapper response, IdcTvRequest request) {
				// The error field inside the reply body is checked separately from network errors;
				// when ErrorHelper reports one, no refetch happens.
				if (mListener == null || ErrorHelper.requestKartinaError(mListener.getActivity(), response.getError(), request)) {
					return;
				}
				if (var.equals("timeshift")) {
					DB.flushEpg();
				}
				updateSettings();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (mListener == null) {
					return;
				}
				ErrorHelper.requestError(mListener.getActivity(), error);
			}
		}
		);
		IdcApp.getInstance().addToRequestQueue(jsObjRequest, "set_settings");
		// говорим приложению, что нужно перезагрузить ТВ-список
		PreferencesController.setValue(R.string.channels_reload, true);
	}

	/**
	 * Fetches every setting (var=all), replaces the account's settings with the result, then
	 * redraws through initSettings. Network errors are ignored with no message, so the screen
	 * keeps what it already shows.
	 */
	private void updateSettings() {
		Map<String, String> params = new HashMap<>();
		params.put("lang", Helper.getCurrentLanguage());
		params.put("var", "all");
		IdcTvRequest stringRequest = new IdcTvRequest(
				ConnectionHelper.getSettingsUrl(),
				Account.class,
				params, new IdcTvRequest.Listener<Account>() {
			@Override
			public void onResponse(Account response, IdcTvRequest request) {
				if (mListener == null || ErrorHelper.requestKartinaError(mListener.getActivity(), response.getError(), request))
					return;
				Account account = IdcApp.getAccount();
				account.setSettings(response.getSettings()); // replace old settings with new one
				DB.saveSettings(account); // save to DB
				// resetAccount runs before the redraw, so that getSettings inside initSettings
				// reads the settings just stored.
				IdcApp.resetAccount();
				mShowingServerSettings = true;
				// The flag is set only for this call and cleared in finally, even if the redraw
				// throws.
				try {
					initSettings(); // show
				} finally {
					mShowingServerSettings = false;
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}
		);
		IdcApp.getInstance().addToRequestQueue(stringRequest, "get_settings");
	}

	/**
	 * Shows the dialog only when createDialog built one, that is, when there is an activity and
	 * the key is handled.
	 */
	private void showDialog(int id, int pos) {
		Dialog dialog = createDialog(id, pos);
		if (dialog != null) {
			dialog.show();
		}
	}

	/**
	 * Implemented by the screen that hosts the preferences: it looks preferences up by key,
	 * supplies the activity used for strings, dialogs and toasts, and opens the account-info and
	 * change-parental-code views.
	 */
	public interface PreferenceListener {

		Preference findPref(String key);

		Activity getActivity();

		void showAccountInfo();

		void showChangeParentCode();
	}
}
