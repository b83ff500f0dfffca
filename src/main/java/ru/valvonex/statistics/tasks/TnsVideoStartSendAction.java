package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.mapi.Requester;
import ru.valvonex.processor.Value;

/**
 * TNS counter of the video's start, built from message 6118: it loads the counter's URL.
 */
public class TnsVideoStartSendAction extends BaseStatSendAction {

    @Value
    public String mUrl;

    public TnsVideoStartSendAction() {
    }

    public TnsVideoStartSendAction(String url) {
        mUrl = url;
    }

    @Override
    public void send() throws Exception {
        Requester.loadUrl(mUrl);
        L.dTag("<statistics>", "sending tns video start ", mUrl);
    }
}
