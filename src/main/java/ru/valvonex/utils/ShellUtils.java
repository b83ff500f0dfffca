package ru.valvonex.utils;

import androidx.annotation.NonNull;

import java.io.PrintWriter;
import java.util.Collection;

public final class ShellUtils {

    /**
     * Получить вывод выполнения команды консоли.
     *
     * @param cmd - команда.
     * @return - коллекция строк вывода.
     */
    @NonNull
    public static String[] getShellExecOutput(@NonNull String... cmd) {
        // Every failure returns an empty array, the same as a command that printed nothing. This
        // includes an empty cmd, which throws at cmd[0].
        Process ps = null;
        try {
            // Only cmd[0] is started, split on whitespace by Runtime.exec. The other elements are
            // written to its stdin one per line, so {"sh", "ls"} starts sh and feeds it "ls".
            ps = Runtime.getRuntime().exec(cmd[0]);
            if (cmd.length > 1) {
                PrintWriter os = null;
                try {
                    os = new PrintWriter(ps.getOutputStream());
                    for (int i = 1; i < cmd.length; i++) {
                        os.println(cmd[i]);
                    }
                    os.flush();
                } catch (Exception ex) {
                    //ничего не делаем если ошибка
                } finally {
                    if (os != null) {
                        try {
                            // Closing stdin gives the child end-of-input, so a shell reading
                            // commands from it can exit.
                            os.close();
                        } catch (Exception ex) {
                            //ничего не делаем если ошибка
                        }
                    }
                }
            }
            final Collection<String> strings = IoUtils.readStrings(ps.getInputStream(), true);
            return strings.toArray(new String[strings.size()]);
        } catch (Exception ex) {
            //ничего не делаем если ошибка
            return new String[0];
        } finally {
            if (ps != null) {
                try {
                    ps.destroy();
                } catch (Exception ex) {
                    //ничего не делаем если ошибка
                }
            }
        }
    }

    /**
     * Проверка, является ли файл исполняемым в консоли.
     *
     * @param path - путь до исполняемого файла.
     * @return - исполняется или нет.
     */
    public static boolean isShellExecutable(@NonNull String path) {
        Process ps = null;
        try {
            // waitFor blocks until the process exits. True only for exit code 0; any exception,
            // including interruption, gives false.
            ps = Runtime.getRuntime().exec(path);
            int result = ps.waitFor();
            return result == 0;
        } catch (Exception ex) {
            //ничего не делаем если ошибка
            return false;
        } finally {
            if (ps != null) {
                try {
                    ps.destroy();
                } catch (Exception ex) {
                    //ничего не делаем если ошибка
                }
            }
        }
    }
}
