package ru.valvonex.player.timedtext;

import java.io.InputStream;

import ru.valvonex.utils.NetworkUtils;

public class TimedTextLoader {

    /**
     * Открывает поток по указанному url и скармливает его парсеру,
     *  дожидаясь результата
     * @param url ссылка для открытия
     * @param parser парсер для обработки полученных данных
     * @return результат, пользователю уже можно ничего больше не делать
     */
    public TimedText load(String url, final TimedTextParser parser){
        // This call blocks until the parser returns. TimedTextController calls it only from a
        // background AsyncTask.
        return NetworkUtils.handleConnection(url, new NetworkUtils.InputHandler<TimedText>() {
            @Override
            public TimedText handleInput(InputStream input) {
                return parser.parse(input);
            }
        });
    }
}
