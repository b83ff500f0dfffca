/*
 * Receives one ad's playback events: ticks with the current second, start, skip, click, quarter
 * marks, completion, close, the five-second point and the pixel. It also receives reports of
 * watched midrolls and postrolls for the content.
 */
package ru.valvonex.models.adv;

import ru.valvonex.models.content.VideoFull;
import ru.valvonex.models.rpc.RpcContext;

/** Statistics of one ad (player.statistics.AdvStatistics). */
public interface IAdvStatistics {
    void tick(RpcContext rpcContext, VideoFull videoFull, int content_id, AdvBlockType blockType, Adv adv, int sec);

    void onVideoCompletion(AdvBlockType blockType, Adv adv);

    void onVideoClose(Adv adv);

    void sendAdvStart(AdvBlockType blockType, Adv adv);

    void sendAdvSkip(AdvBlockType blockType);

    void sendAdvClicked(int contentId, AdvBlockType advBlockType, Adv adv);

    void sendAdvWatched(RpcContext rpcContext, VideoFull currentContent, int currentContentId, Adv adv);

    /**
     * The 25, 50 and 75 percent calls take only the ad; send100Percent also needs the block type.
     */
    void send25Percent(Adv adv);

    void send50Percent(Adv adv);

    void send75Percent(Adv adv);

    void send100Percent(AdvBlockType blockType, Adv adv);

    void sendMidrollWatched(VideoFull currentContent);

    void sendPostrollWatched(VideoFull currentContent);

    void sendAdvClose(Adv adv);

    void sendFiveSecondPoint(Adv adv);

    void sendAdriverPixel(Adv adv);
}
