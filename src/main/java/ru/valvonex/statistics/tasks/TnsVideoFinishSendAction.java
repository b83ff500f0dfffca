package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.mapi.Requester;
import ru.valvonex.processor.Value;

/**
 * TNS counter of the video's finish, built from message 6122: it loads the counter's URL.
 */
public class TnsVideoFinishSendAction extends BaseStatSendAction {

    @Value
    public String mUrl;

    public TnsVideoFinishSendAction() {
    }

    public TnsVideoFinishSendAction(String url) {
        mUrl = url;
    }

    @Override
    public void send() throws Exception {
        Requester.loadUrl(mUrl);
        L.dTag("<statistics>", "sending tns video finish ", mUrl);
    }
}
