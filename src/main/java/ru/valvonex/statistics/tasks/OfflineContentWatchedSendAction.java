package ru.valvonex.statistics.tasks;

import ru.valvonex.models.ContentStatisticsBlock;

/**
 * Content-watched report of an offline file (message 6117 with isOffline): sent as the online one.
 */
public class OfflineContentWatchedSendAction extends ContentWatchedSendAction {

    public OfflineContentWatchedSendAction() {
    }

    public OfflineContentWatchedSendAction(ContentStatisticsBlock statisticsBlock) {
        super(statisticsBlock);
    }
}
