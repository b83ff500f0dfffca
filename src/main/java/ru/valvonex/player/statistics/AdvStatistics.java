/*
 * Tracks playback of one ad and posts its tracking pixels through the event bus. tick is called
 * with the elapsed second. For video ads it works out the percentage watched and fires the start,
 * quartile, watched, five-second and periodic pixels, while completion and close arrive through
 * onVideoCompletion and onVideoClose. Start, quartile, completion, watched and close each fire at
 * most once per instance, because of flags in the shared AdvStatisticData, and the methods that
 * touch it synchronize on this object. Every URL ends up in an EventBus model message tagged
 * MSG_SEND_PX_AUDIT, and the watched event also stores the ad through the injected database
 * factory.
 */
package ru.valvonex.player.statistics;

import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ru.valvonex.models.BaseValue;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.adv.AdvBlockType;
import ru.valvonex.models.adv.AdvStatisticData;
import ru.valvonex.models.adv.IAdvStatistics;
import ru.valvonex.models.content.VideoFull;
import ru.valvonex.models.rpc.RpcAdvContext;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.tools.EventBus;
import ru.valvonex.utils.ArrayUtils;

public class AdvStatistics extends BaseValue implements IAdvStatistics {

	/**
	 * create() is called anew each time an ad is recorded as watched.
	 */
	private final IAdvDatabase.Factory mDatabaseFactory;
	/**
	 * Holds the once-only flags, the last seen second and the adriver event counter. Nothing here
	 * resets them, so each guarded event fires at most once for the life of this object.
	 */
	private final AdvStatisticData mAdvStatisticData;

	public static final int MSG_SEND_PX_AUDIT = 6129;

	public AdvStatistics(IAdvDatabase.Factory databaseFactory) {
		super();
		mDatabaseFactory = databaseFactory;
		mAdvStatisticData = new AdvStatisticData();
	}

	@Override
	public void tick(RpcContext rpcContext, VideoFull videoFull, int content_id,
			AdvBlockType blockType, Adv adv, int sec) {
		synchronized (this) {
			switch (adv.getType()) {
				case VIDEO: {
					if (adv.duration > 0) {
						final int sec_to_mark = adv.sec_to_mark;
						final int percent_to_mark = adv.percent_to_mark;
						// The percentage is truncated: duration 30 and sec 8 give 26.67, stored as
						// 26, so only the 25% milestone fires. Milestones are tested with >=
						// rather than ==, so a skipped second still triggers them on a later tick,
						// and the flag inside each send stops repeats.
						int percent = (int) (sec / (double) adv.duration * 100);

						if (sec == 1) sendAdvStart(blockType, adv);
						if (percent >= 25) send25Percent(adv);
						if (percent >= 50) send50Percent(adv);
						if (percent >= 75) send75Percent(adv);

						if (conditionToSendAdvWatched(sec_to_mark, sec, percent_to_mark, percent)) {
							sendAdvWatched(rpcContext, videoFull, content_id, adv);
						}

						if (sec == 5 && !TextUtils.isEmpty(adv.fiveSecondPoint)) {
							sendFiveSecondPoint(adv);
						}

						// Fires at second 0 and at every fifth second, and each call gets a fresh
						// rnd and the next type number.
						if (0 == sec || sec % 5 == 0) {
							sendAdriverPixel(adv);
						}

						// Counts distinct seconds, so repeated ticks for the same second are
						// counted once.
						if (mAdvStatisticData.LastSec != sec) {
							mAdvStatisticData.LastSec = sec;
							++mAdvStatisticData.SecCount;
							onNewSec(mAdvStatisticData.SecCount, adv.rpcAdvContext);
						}
					}
				} break;

				case MRAID: {
					if (adv.mraidLoaded) {
						// An MRAID ad counts as watched once it has loaded, and goes through the
						// statistics object attached to the ad rather than this one.
						adv.advStatistics.sendAdvWatched(rpcContext, videoFull, content_id, adv);
					}
				} break;
			}
		}
	}

	@Override
	public void onVideoCompletion(AdvBlockType blockType, Adv adv) {
		send100Percent(blockType, adv);
	}

	@Override
	public void onVideoClose(Adv adv) {
		sendAdvClose(adv);
	}

	private synchronized void onNewSec(int sec, final RpcAdvContext rpcAdvContext) {
	}

	@Override
	public synchronized void sendAdvStart(AdvBlockType blockType, Adv adv) {
		if (!mAdvStatisticData.IsStartSent) {
			mAdvStatisticData.IsStartSent = true;
			sendAudits(0, adv.pxVastAudit);
		}
	}

	@Override
	@Deprecated
	public void sendAdvSkip(AdvBlockType blockType) {
	}

	@Override
	public synchronized void sendAdvClicked(int contentId, AdvBlockType advBlockType, Adv adv) {
		// The click guard lives on the Adv itself, not in mAdvStatisticData, so it follows the ad
		// object.
		if (!adv.clicked) {
			adv.clicked = true;
			sendStatisticsPixel(adv.addClick);
			sendStatisticsPixel(adv.px_audit_click);
		}
	}

	@Override
	public synchronized void sendAdvWatched(RpcContext rpcContext, VideoFull currentContent, int currentContentId, Adv adv) {
		if (!mAdvStatisticData.IsAdvWatchedSent) {
			mAdvStatisticData.IsAdvWatchedSent = true;
			// Stored with the watch id and the subsite id prefixed with "s", so subsite 7 becomes
			// "s7".
			mDatabaseFactory.create().addAdv(adv, rpcContext.watchid, "s" + rpcContext.actualSubsiteId);
			if ("postroll".equals(adv.type)) {
				sendPostrollWatched(currentContent);
			} else if ("midroll".equals(adv.type)) {
				sendMidrollWatched(currentContent);
			}
			sendAudits(0, adv.px_audit);
		}
	}

	@Override
	public synchronized void send25Percent(Adv adv) {
		if (!mAdvStatisticData.Is25PercentSent) {
			mAdvStatisticData.Is25PercentSent = true;
			sendAudits(25, adv.px_audits_25);
		}
	}

	@Override
	public synchronized void send50Percent(Adv adv) {
		if (!mAdvStatisticData.Is50PercentSent) {
			mAdvStatisticData.Is50PercentSent = true;
			sendAudits(50, adv.px_audits_50);
		}
	}

	@Override
	public synchronized void send75Percent(Adv adv) {
		if (!mAdvStatisticData.Is75PercentSent) {
			mAdvStatisticData.Is75PercentSent = true;
			sendAudits(75, adv.px_audits_75);
		}
	}

	@Override
	public synchronized void send100Percent(AdvBlockType blockType, Adv adv) {
		if (!mAdvStatisticData.Is100PercentSent) {
			mAdvStatisticData.Is100PercentSent = true;
			sendAudits(100, adv.px_audits_100);
			// Completion also emits one more adriver pixel besides the 100% audits.
			sendAdriverPixel(adv);
		}
	}

	@Override
	public void sendMidrollWatched(VideoFull currentContent) {
	}

	@Override
	public void sendPostrollWatched(VideoFull currentContent) {
	}

	@Override
	public synchronized void sendAdvClose(Adv adv) {
		if (!mAdvStatisticData.IsFinishSent) {
			mAdvStatisticData.IsFinishSent = true;
			final String close_px_audit = adv.close_px_audit;
			if (!isAuditEmpty(close_px_audit)) {
				sendStatisticsPixel(close_px_audit);
			}
			sendAdriverPixel(adv);
		}
	}

	/**
	 * Treats the literal text "null", in any case, as absent, along with null and empty strings.
	 */
	public static boolean isAuditEmpty(String audit) {
		return TextUtils.isEmpty(audit) || "null".equalsIgnoreCase(audit);
	}
	public static void sendAudits(int percent, String[] urls) {
		// Not synchronized, since it is static and touches no instance state. Empty entries are
		// dropped, and if none remain no message is posted. The percent goes out as the first
		// message argument.
		if (ArrayUtils.isEmpty(urls)) return;
		List<String> filteredUrls = null;
		for (String u : urls) {
			if (!isAuditEmpty(u)) {
				if (filteredUrls == null) {
					filteredUrls = new ArrayList<String>();
				}
				filteredUrls.add(u);
			}
		}
		if (filteredUrls != null) {
			EventBus.getInst().sendModelMessage(MSG_SEND_PX_AUDIT, percent, 0, filteredUrls.toArray(new String[filteredUrls.size()]));
		}
	}

	private static final int ADRIVER_RANDOM_BASE = 1000000;
	private static final Random ADRIVER_RANDOM_GEN = new SecureRandom();

	@Override
	public void sendFiveSecondPoint(Adv adv) {
		sendStatisticsPixel(adv.fiveSecondPoint);
	}

	@Override
	public synchronized void sendAdriverPixel(Adv adv) {
		if (!TextUtils.isEmpty(adv.adriverPixel)) {
			// rnd ranges from 0 to 999999.
			final int rnd = ADRIVER_RANDOM_GEN.nextInt(ADRIVER_RANDOM_BASE);
			final StringBuilder sb = new StringBuilder();
			// An existing "rnd=" value, with digits or none, is replaced in place. Otherwise rnd
			// is appended after "?" or "&", depending on whether a query exists, so "p?a=1"
			// becomes "p?a=1&rnd=42" before "&type=0" is added.
			if (adv.adriverPixel.contains("rnd")) {
				sb.append(adv.adriverPixel.replaceFirst("rnd=\\d*", "rnd=" + rnd));
			} else {
				sb.append(adv.adriverPixel);
				sb.append(adv.adriverPixel.contains("?") ? "&" : "?");
				sb.append("rnd=");
				sb.append(rnd);
			}
			// type carries the counter's value before the increment, so this instance's first
			// pixel has type=0 and the next has type=1.
			sb.append("&").append("type=").append(mAdvStatisticData.AdriverPixelEventsCounter++);
			sendStatisticsPixel(sb.toString());
		}
	}

	private static void sendStatisticsPixel(String px) {
		// Single-URL pixels go out with 101 in the percent slot, outside the 0 to 100 values that
		// sendAudits uses.
		EventBus.getInst().sendModelMessage(MSG_SEND_PX_AUDIT, 101, 0, new String[]{px});
	}

	private boolean conditionToSendAdvWatched(int sec_to_mark, int sec, int percent_to_mark, int percent) {
		// A positive second mark fires from that second on, so sec_to_mark 10 fires at second 10.
		// With neither mark set it fires at second 1. A positive percent_to_mark fires on its own,
		// so when both are set the earlier one wins, and sendAdvWatched's flag stops repeats.
		return (sec_to_mark > 0 && sec >= sec_to_mark)
				|| (sec_to_mark <= 0 && percent_to_mark <= 0 && sec == 1)
				|| (percent_to_mark > 0 && percent >= percent_to_mark)
				;
	}
}
