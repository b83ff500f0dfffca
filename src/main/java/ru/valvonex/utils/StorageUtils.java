package ru.valvonex.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import md.idc.iptv.R;

/**
 * Утилиты для системной памяти.
 */
public final class StorageUtils {
    /**
     * Сервис удаления папок в отдельном потоке.
     */
    private static final ExecutorService DELETE_SERVICE = Executors.newSingleThreadExecutor();

    /**
     * Колл-во байт в КБайте.
     */
    private static final int BYTES = 1024;

    public interface OnClearDirectoryCompleteListener{
        void onClearDirectoryComplete();
    }

    /**
     * Получает путь к внутреннему хранилищу приложения.
     * @param context - контекст.
     * @return - путь.
     */
    @NonNull
    public static File getInternalStorageDirPath(@NonNull Context context){
        return context.getDir("files", Context.MODE_PRIVATE);
    }
    /**
     * Получает путь к внешнему хранилищу приложения.
     *
     * @param context - контекст.
     * @return - путь или null.
     */
    @Nullable
    public static File getExternalStoragePath(@NonNull Context context) {
        try {

            // Returns the Downloads folder itself, not the .ivi_downloads subfolder. The subfolder
            // is only created as a side effect, and if it cannot be made the result is null. Any
            // Throwable also gives null.
            final File result = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            final File root = new File(result, ".ivi_downloads/");
            if (root.exists() || root.mkdir()) {
                // сделали котолог
            } else {
                // не сделали каталог
                return null;
            }
            return result;
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Достпно ли внешнее хранилище для приложения?
     *
     * @param context - контекст.
     * @return - да/нет.
     */
    public static boolean isExternalStorageAvailable(@NonNull Context context) {
        try {
            final File result = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            final File root = new File(result, ".ivi_downloads/");
            // An existing folder counts only if it is readable and writable. mkdir returns false
            // for a folder that already exists, so an existing read-only one yields false.
            if ((root.exists() && root.canRead() && root.canWrite()) || root.mkdir()) {
                // каталог доступен или создан
                return true;
            } else {
                // не сделали каталог
                return false;
            }
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Получает путь к SD карте.
     *
     * @param context - контекст.
     * @return - путь или null.
     */
    @Nullable
    public static File getSDCardStoragePath(@NonNull Context context) {
        try {
            final File sdCard;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                File[] dirs = context.getExternalFilesDirs(Environment.DIRECTORY_DOWNLOADS);
                // Index 0 of getExternalFilesDirs is primary external storage, and index 1 is
                // taken as the SD card. An entry is null for storage that is not currently
                // available, so a removed card gives null.
                if (dirs != null && dirs.length > 1 && dirs[1] != null) {
                    sdCard = dirs[1];
                } else {
                    return null;
                }
            } else {
                return null;
            }
            return sdCard;
        } catch (final Throwable th) {
            return null;
        }
    }

    /**
     * Достпна ли SD-карта для приложения?
     *
     * @param context - контекст.
     * @return - да/нет.
     */
    public static boolean isSDCardAvailable(@NonNull Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                File[] dirs = context.getExternalFilesDirs(Environment.DIRECTORY_DOWNLOADS);
                return dirs != null && dirs.length > 1 && dirs[1] != null;
            } else {
                // всегда недоступна до api'шника 19
                return false;
            }
        } catch (final Throwable th) {
            return false;
        }
    }

    /**
     * Считывание файла с диска
     *
     * @throws IOException - In case of issues on reading / writing.
     */
    public static byte[] readFile(String fileName) throws IOException {
        @SuppressWarnings("resource")
        RandomAccessFile f = null;
        // Returns null when the file is missing or the array cannot be allocated. Other I/O errors
        // propagate, as can an error from close().
        try {
            f = new RandomAccessFile(fileName, "r");
            byte[] bytes = new byte[(int) f.length()];
            f.readFully(bytes);
            return bytes;
        } catch (FileNotFoundException | OutOfMemoryError ignored) {
        } finally {
            if (f != null) {
                //noinspection ThrowFromFinallyBlock
                f.close();
            }
        }
        return null;
    }

    /**
     * Создание файла и запись данных туда
     *
     * @throws IOException - In case of issues on reading / writing.
     */
    public static void createFile(String fileName, byte[] data) throws IOException {
        final File file = new File(fileName);
        if (!file.isDirectory()) {
            if (!file.exists()) {
                file.createNewFile();
            }
            final BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
            try {
                out.write(data);
            } finally {
                try {
                    out.flush();
                } finally {
                    out.close();
                }
            }
        }
    }

    /**
     * Колич-во памяти всего в байтах.
     *
     * @param dir - папка.
     * @return - кол-во.
     */
    public static long getTotalMemorySizeBytes(@NonNull File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getTotalSpace();
    }

    /**
     * Колич-во доступной памяти всего в байтах.
     *
     * @param dir - папка.
     * @return - кол-во.
     */
    public static long getFreeMemorySizeBytes(@NonNull File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getFreeSpace();
    }

    /**
     * Отображаемый размер хранилища.
     *
     * @param resources - ресурсы.
     * @param bytes     - кол-во в байтах.
     * @return - строка с размером.
     */
    public static String getReadableSize(Resources resources, long bytes) {
        final String[] units = resources.getStringArray(R.array.size_suffix);
        // The unit index is floor(log1024(bytes)). max clamps 0 bytes, whose log is negative
        // infinity, to index 0. Example: 1536 gives 1.06, so index 1 and "1.5 " + units[1].
        // size_suffix needs an entry for every index the input can reach.
        final int digitGroups = Math.max((int) (Math.log10(bytes) / Math.log10(BYTES)), 0);
        DecimalFormat format = new DecimalFormat("#,##0.#");
        return format.format(bytes / Math.pow(BYTES, digitGroups)) + " " + units[digitGroups];
    }
    /**
     * Отображаемый размер хранилища.
     *
     * @param resources - ресурсы.
     * @param used      - кол-во используемых байт.
     * @param all       - кол-во всего байт.
     * @return - строка с размером.
     */
    public static String getReadableSize(Resources resources, long used, long all) {
        final String[] units = resources.getStringArray(R.array.size_suffix);
        // The unit comes from all, and used is shown in that same unit. Example: used 512 MiB and
        // all 2 GiB give index 3 and the values "0.5" and "2".
        final int digitGroups = Math.max((int) (Math.log10(all) / Math.log10(BYTES)), 0);
        DecimalFormat format = new DecimalFormat("#,##0.#");
        return String.format(Locale.getDefault(), resources.getString(R.string.size_format_half), format.format(used / Math.pow(BYTES, digitGroups)), format.format(all / Math.pow(BYTES, digitGroups)), units[digitGroups]);
    }

    /**
     * Получить размер папки в байтах.
     *
     * @param path - путь к папке.
     * @return - размер папки в байтах.
     */
    public static long getFileFolderSize(@NonNull File path) {
        long bytes = 0;
        // A directory whose listing is null adds 0 bytes.
        if (path.isDirectory() && path.listFiles() != null) {
            for (File file : path.listFiles()) {
                if (file.isFile()) {
                    bytes += file.length();
                } else {
                    bytes += getFileFolderSize(file);
                }
            }
        } else if (path.isFile()) {
            bytes += path.length();
        }
        return bytes;
    }

    /**
     * Очистить папку от файлов и папок. Асинхронно.
     *
     * @param path     - путь к папке. Не удаляется!
     * @param listener - слушатель результата.
     */
    public static void clearDirectoryAsync(@NonNull String path, OnClearDirectoryCompleteListener listener) {
        File dir = new File(path);
        clearDirectoryAsync(dir, listener);
    }

    /**
     * Очистить папку от файлов и папок. Асинхронно.
     *
     * @param dir      - папка. Не удаляется!
     * @param listener - слушатель результата.
     */
    public static void clearDirectoryAsync(final File dir, final OnClearDirectoryCompleteListener listener) {
        // One shared single-thread executor runs every deletion, so tasks run one at a time in
        // submission order. The listener runs on that thread, even when dir is null or not a
        // directory.
        DELETE_SERVICE.execute(() -> {
            if (dir != null && dir.isDirectory() && dir.listFiles() != null) {
                for (File file : dir.listFiles()) {
                    if (file.isDirectory()) {
                        // Only files are removed. Nested folders are emptied but left in place,
                        // and dir itself is kept.
                        clearDirectorySync(file);
                    } else {
                        deleteFileSync(file);
                    }
                }
            }
            if (listener != null) {
                listener.onClearDirectoryComplete();
            }
        });
    }

    /**
     * Очистить папку от файлов и папок. Синхронно.
     *
     * @param dir - папка. Не удаляется!
     */
    public static void clearDirectorySync(final File dir) {
        if (dir != null && dir.isDirectory() && dir.listFiles() != null) {
            for (File file : dir.listFiles()) {
                if (file.isDirectory()) {
                    clearDirectorySync(file);
                } else {
                    deleteFileSync(file);
                }
            }
        }
    }

    /**
     * Удаляет файл из файловой системы. Синхронно.
     *
     * @param file - файл.
     */
    public static void deleteFileSync(final File file) {
        // Directories are skipped, and the result of delete() is ignored.
        if (file != null && !file.isDirectory() && file.exists()) {
            file.delete();
        }
    }

    /**
     * Удаляет файл из файловой системы. Асинхронно.
     *
     * @param path - путь к файлу.
     */
    public static void deleteFileAsync(@NonNull String path) {
        File file = new File(path);
        deleteFileAsync(file);
    }

    /**
     * Удаляет файл из файловой системы. Асинхронно.
     *
     * @param file - файл.
     */
    public static void deleteFileAsync(@NonNull final File file) {
        DELETE_SERVICE.execute(() -> {
            if (file != null && !file.isDirectory() && file.exists()) {
                file.delete();
            }
        });
    }
}
