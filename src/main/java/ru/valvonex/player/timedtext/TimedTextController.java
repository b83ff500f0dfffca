package ru.valvonex.player.timedtext;

import android.os.AsyncTask;
import android.text.TextUtils;

import ru.valvonex.logging.L;
import ru.valvonex.models.files.SubtitlesFile;
import ru.valvonex.models.format.Subtitles;
import ru.valvonex.player.adapter.MediaPositionProvider;
import ru.valvonex.tools.Ticker;
import ru.valvonex.utils.Assert;

/**
 * Контроллер для работы с тайм-текстом
 */
public class TimedTextController implements Ticker.OnTickListener {

    /**
     * Колбэк для отслеживания события показа следующей строки субтитров
     */
    public interface OnTimedTextListener {
        /**
         * Вызывается при обнаружении начала очередной строки субтитров
         * @param showTimeMillis время, когда строку субтитров нужно показать
         * @param text строка субтитров, которую нужно показать
         */
        void onTimedText(long showTimeMillis, CharSequence text);
    }

    /**
     * Nothing in this class reads or locks this object.
     */
    private final Object mLock = new Object();
    private volatile TimedText mTimedText;
    private volatile SubtitlesFile mSubtitlesFile;
    private volatile OnTimedTextListener mListener;
    private final MediaPositionProvider mPositionProvider;
    private volatile CharSequence mPrevText;

    public TimedTextController(MediaPositionProvider positionProvider, OnTimedTextListener listener) {
        mSubtitlesFile = null;
        mTimedText = null;
        mPrevText = null;
        Assert.assertNotNull(positionProvider);
        mPositionProvider = positionProvider;
        mListener = listener;
    }

    /**
     * The listener is read once into a local so that destroy() clearing it between the check and
     * the call cannot cause a NullPointerException.
     */
    private void fireListener(long showTimeMillis, CharSequence str){
        final OnTimedTextListener listener = mListener;
        if (listener != null){
            listener.onTimedText(showTimeMillis, str);
        }
    }

    /**
     * Начинает загрузку тайм-текста и последующую обработку
     * @param subtitlesFile субтитры, по которым следует загрузить файл
     */
    public void start(final SubtitlesFile subtitlesFile){
        try {
            //отмечаем, что нужно показывать именно эту дорожку, даже если в списке резко
            //видео-контент сменился или изменился список субтитров
            mSubtitlesFile = subtitlesFile;

            //убираем старый тайм-текст - он нам больше не нужен, потому что мы его заменим на новый
            mTimedText = null;

            //убираем предыдущий текст
            if (mPrevText != null){
                mPrevText = null;
            }

            if (subtitlesFile == null) {
                //нет субтитров - нет проблем
                L.d("Subtitles are absent");
                return;
            }

            final Subtitles subtitlesType = Subtitles.fromName(subtitlesFile.content_format);
            if (subtitlesType == null) {
                //неизвестный формат, мы такие не поддерживаем
                L.e("Unknown subtitles format \"", subtitlesFile.content_format, "\"!");
                return;
            }

            if (TextUtils.isEmpty(subtitlesFile.url)) {
                //нет ссылки на файл субтитров
                L.e("Url for subtitles format \"", subtitlesFile.content_format, "\" is empty!");
                return;
            }

            final TimedTextParser parser = TimedTextParserFactory.getParser(subtitlesType);
            if (parser == null){
                L.e("Parser for subtitles format \"", subtitlesFile.content_format, "\" not found!");
                return;
            }

            //здесь все хорошо
            final AsyncTask<Void, Void, TimedText> task = new AsyncTask<Void, Void, TimedText>(){
                @Override
                protected TimedText doInBackground(Void... voids) {
                    final TimedTextLoader loader = new TimedTextLoader();
                    return loader.load(subtitlesFile.url, parser);
                }

                @Override
                protected void onPostExecute(TimedText timedText) {
                    // This is an identity check. If start() was called again before this load
                    // finished, the stale result is dropped and never overwrites the newer track.
                    if (mSubtitlesFile == subtitlesFile){
                        //это все еще те же субтитры
                        mTimedText = timedText;
                    }
                }
            };
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }finally {
            // This runs on every path, including the early returns for a null file, an unknown
            // format, an empty url or a missing parser. It tells the view to clear the current
            // line, with -1 as the time.
            fireListener(-1, null);
        }
    }

    @Override
    public void onTick(boolean isPlaying, int position, boolean back, boolean forward, int speed) {
        // Until the new text is loaded, or after start() has cleared it, ticks deliver nothing.
        // start() has already sent the clearing call.
        if (mTimedText == null){
            return;
        }
        boolean needFireTimedText = false;
        // This stays -1 only in the else branch, where no position is read.
        long streamPosition = -1;
        CharSequence newText = null;
        try {
            if (mTimedText != null){
                streamPosition = mPositionProvider.getCurrentPosition();
                newText = mTimedText.getAt(streamPosition);
                // TextUtils.equals treats two nulls as equal. The listener fires only when the
                // line changes, so ticks inside the same line or the same gap send nothing.
                if (!TextUtils.equals(mPrevText, newText)){
                    needFireTimedText = true;
                    mPrevText = newText;
                }
            }else{
                mPrevText = null;
                newText = null;
                needFireTimedText = true;
            }
        }finally {
            if (needFireTimedText){
                fireListener(streamPosition, newText);
            }
        }
    }

    /**
     * Пора останавливаться, больше ничего не нужно
     */
    public void destroy() {
        // Only delivery stops. A load still in flight finishes, and later ticks still compute
        // text, but nothing reaches a listener.
        mListener = null;
    }
}
