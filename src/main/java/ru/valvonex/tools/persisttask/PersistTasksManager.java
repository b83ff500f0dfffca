package ru.valvonex.tools.persisttask;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Менеджер для выполнения {@link PersistTask}ов, которые можно сохранять в БД для дозагрузки при некоторых условиях.
 * <br/><br/>
 * Процесс выполнения PersistTaskа реализован следующим образом:
 * сначала вызывается метод для загрузки тасков из базы данных, затем метод для запуска.
 * <br/><br/>
 *
 * <b>loadStoredTasks:</b> Метод вызывает loadPersistTasks() из PersistTaskStorage для получения тасок из БД,
 * после получения тасок мы фильтруем их с помощью переданного ITaskFilter и запускаем каждую в методе
 * execute. Ключи всех тасок из БД мы сохраняем в HashSet - mTasksFromStorage, чтобы в методе execute
 * отличать их от новых тасок.
 * <br/><br/>
 *
 * <b>execute: </b>При вызове метода выполняется таск, который ему пришел и после execute в зависимости от результата
 * выполнения таска, запускаем mStorageHandler, метод sendMessage с номером действия (MSG_SAVE_TASK или MSG_DELETE_TASK)
 * и с переданным туда таском, далее в mStorageHandler мы запускаем методы из PersistTaskStorage.
 * <br/><br/>
 *
 * <b>storage.savePersistTask: </b>Когда таск, которого не было в БД, не удалось выполнить,
 * мы сохраняем его методом savePersistTask
 * <br/><br/>
 *
 * <b>storage.deletePersistTask: </b>Когда таск, загруженный из БД, успешно выполнен,
 * мы удаляем его из базы.
 * */
public class PersistTasksManager {
    private static final int MSG_DELETE_TASK    = 1;
    private static final int MSG_SAVE_TASK      = 2;
    private static final int MSG_LOAD_ALL_TASKS = 3;

    /**
     * Keys of stored tasks whose run has not finished yet. Removing a key in execute both tests
     * and clears it, so a later run of the same key counts as a new task.
     */
    private final Collection<String> mTasksFromStorage = Collections.synchronizedSet(new HashSet<>());
    private final Executor mExecutor = Executors.newCachedThreadPool();
    private Handler mStorageHandler;
    private PersistTaskStorage mStorage;

    private PersistTasksManager() { }

    public static PersistTasksManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setStorage(PersistTaskStorage storage) {
        mStorage = storage;

        HandlerThread storageThread = new HandlerThread(PersistTasksManager.class.getName() + "_storage");
        storageThread.start();

        // All storage calls run one at a time on this thread, in the order the messages were sent.
        mStorageHandler = new Handler(storageThread.getLooper(), message -> {
            switch (message.what) {
                case MSG_DELETE_TASK:
                    mStorage.deletePersistTask((PersistTask) message.obj);
                    break;
                case MSG_SAVE_TASK:
                    final PersistTask task = (PersistTask) message.obj;
                    mStorage.savePersistTask(task);
                    // Called only after savePersistTask has returned.
                    task.onAddedToDatabase();
                    break;
                case MSG_LOAD_ALL_TASKS: {
                    final Collection<PersistTask> tasks = mStorage.loadPersistTasks();
                    // The filter edits the loaded collection in place, so tasks it drops are
                    // neither run nor tracked.
                    if (tasks != null && message.obj != null) {
                        ((ITaskFilter) message.obj).filter(tasks);
                    }
                    if (tasks != null && !tasks.isEmpty()) {
                        for (PersistTask task1 : tasks) {
                            // The key must be recorded before execute, so that the finished run is
                            // seen as a stored task. It is then deleted on success and not saved
                            // again on failure.
                            mTasksFromStorage.add(task1.getKey());
                            final PersistTasksManager instance = getInstance();
                            instance.execute(task1);
                        }
                    }
                    break;
                }
            }

            // Returning false lets the Handler fall through to its own handleMessage.
            return false;
        });
    }

    public void loadStoredTasks(ITaskFilter filter) {
        if (mStorageHandler != null) {
            // Does nothing before setStorage has been called. With a null filter every stored task
            // runs.
            final Message msg = mStorageHandler.obtainMessage(MSG_LOAD_ALL_TASKS, filter);
            mStorageHandler.sendMessage(msg);
        }
    }

    public void execute(final PersistTask task) {
        mExecutor.execute(() -> {
            // Stays false if the task throws, so a throwing task counts as failed.
            boolean again = false;

            try {
                again = task.execute();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Without storage the outcome is dropped and nothing is saved or deleted.
                if (mStorage != null && mStorageHandler != null) {
                    final boolean fromStorage = mTasksFromStorage.remove(task.getKey());
                    // A true result means done. A stored task that is done is deleted, and a new
                    // task that failed is saved. A stored task that failed stays in the database,
                    // and a new task that is done is never written.
                    if (again) {
                        if (fromStorage) {
                            final Message msg = mStorageHandler.obtainMessage(MSG_DELETE_TASK, task);
                            mStorageHandler.sendMessage(msg);
                        }
                    } else {
                        if (!fromStorage) {
                            final Message msg = mStorageHandler.obtainMessage(MSG_SAVE_TASK, task);
                            mStorageHandler.sendMessage(msg);
                        }
                    }
                }
            }
        });
    }

    private static class InstanceHolder {
        public static final PersistTasksManager INSTANCE = new PersistTasksManager();
    }
}
