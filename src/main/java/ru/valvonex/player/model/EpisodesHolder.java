/*
 * Keeps a growing list of episode videos for one piece of content and loads more in the background
 * on request. Loading works either in numbered batches of 20 episodes or, when the content has
 * seasons, one whole season at a time. loadNextEpisodes and loadPrevEpisodes go through
 * dispatchLoadTask, which starts an AsyncTask at once or queues the request while another load
 * runs. Each finished task merges new episodes at the end or start of the list, updates hasNext
 * and hasPrev, notifies its listener and then runs the next queued request. Only the
 * EpisodesLoader call runs on the background thread.
 */
package ru.valvonex.player.model;

import android.os.AsyncTask;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import ru.valvonex.logging.L;
import ru.valvonex.models.content.ShortContentInfo;
import ru.valvonex.models.content.Video;
import ru.valvonex.player.flow.EpisodesProvider;
import ru.valvonex.player.flow.FlowEpisodesProvider;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;

/**
 * Предоставляет данные об эпизодах / сериях.
 * Подгружает их порциями по номерам эпизодов или по сезонам и запоминает.
 */
public class EpisodesHolder implements EpisodesProvider {

    private ShortContentInfo mContentInfo;
    private Video[] mEpisodeVideos;
    /**
     * Fixed at construction: seasons mode needs both a positive seasons_count and a non-empty
     * seasons array, and updateContentInfo does not recompute it.
     */
    private final boolean mHasSeasons;
    /**
     * Both direction flags start true, so before the first load, callers are told that more
     * episodes may exist in each direction.
     */
    private boolean mHasNext = true;
    private boolean mHasPrev = true;
    private boolean mIsLoading = false;

    private final EpisodesLoader mEpisodesLoader;
    /**
     * Waiting requests are kept in arrival order. One is taken after each finished load, so the
     * queue drains one task at a time.
     */
    private final Queue<Runnable> mLoadTasks = new LinkedList<>();

    /**
     * Загружает данные об эпизодах.
     */
    public interface EpisodesLoader {
        /**
         * Загружает данные об эпизодах по порядковому номеру или сезону
         * @param contentId id контента
         * @param season номер сезона
         * @param fromEpisode начиная с этого эпизода
         * @param toEpisode заканчивая этим эпизодом
         * @return массив Video
         */
        Video[] loadEpisodes(int contentId, int season, int fromEpisode, int toEpisode);
    }

    public EpisodesHolder(ShortContentInfo contentInfo, EpisodesLoader episodesLoader) {
        Assert.assertNotNull("contentInfo == null : 4028818A52A1BBC40152A1BBC4BB0000", contentInfo);
        Assert.assertNotNull("episodesLoader == null : 4028818A52F94D370152F94D475A0001", episodesLoader);

        mContentInfo = contentInfo;
        mHasSeasons = contentInfo.seasons_count > 0 && !ArrayUtils.isEmpty(contentInfo.seasons);
        mEpisodesLoader = episodesLoader;
    }

    @Override
    public void updateContentInfo(@NonNull ShortContentInfo contentInfo) {
        Assert.assertNotNull(contentInfo);
        mContentInfo = contentInfo;
    }

    @Override
    public boolean isEmpty() {
        return ArrayUtils.isEmpty(mEpisodeVideos);
    }

    @Override
    public int getCount() {
        return mEpisodeVideos != null ? mEpisodeVideos.length : 0;
    }

    @Override
    public Video getEpisodeVideo(int index) {
        return mEpisodeVideos != null && index >= 0 && index < mEpisodeVideos.length ? mEpisodeVideos[index] : null;
    }

    @Override
    public int indexOf(Video video) {
        return indexOf(video, mEpisodeVideos);
    }

    /**
     * Matches by video id, not by object identity or equals; returns -1 for a null video or when
     * ArrayUtils.isEmpty reports the array empty.
     */
    public static int indexOf(Video video, Video[] episodes) {
        if (video != null && !ArrayUtils.isEmpty(episodes)) {
            for (int i = 0; i < episodes.length; i++) {
                if (episodes[i].id == video.id) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static int indexOf(Video video, List<Video> episodes) {
        if (video != null && episodes != null && !episodes.isEmpty()) {
            for (int i = 0; i < episodes.size(); i++) {
                if (episodes.get(i).id == video.id) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public boolean isLoading() {
        return mIsLoading;
    }


    // --- Public API - хранение информации о контенте, загрузка / предоставление данных об эпизодах --- //

    @Override
    public ShortContentInfo getContentInfo() {
        return mContentInfo;
    }

    @Override
    public boolean hasNextEpisodes() {
        return mHasNext;
    }

    @Override
    public boolean hasPrevEpisodes() {
        return mHasPrev;
    }

    @Override
    public void loadNextEpisodes(final FlowEpisodesProvider.OnEpisodesLoadListener listener) {
        dispatchLoadTask(true, listener);
    }

    @Override
    public void loadPrevEpisodes(final FlowEpisodesProvider.OnEpisodesLoadListener listener) {
        dispatchLoadTask(false, listener);
    }

    @Override
    public Video getNextEpisode(boolean freeOnly) {
        // Only content whose isVideo flag is false has a next episode; for a single video the
        // result is null.
        if (!mContentInfo.isVideo) {
            // With no current video, the first stored episode that passes the freeOnly check is
            // returned. Otherwise the scan first finds the current video by id and returns a later
            // episode. For example, stored ids 5, 6, 7 with current 5, freeOnly true and only 7
            // free give 7.
            boolean found = mContentInfo.videoForPlayer == null;
            if (!ArrayUtils.isEmpty(mEpisodeVideos)) {
                for (Video episodeVideo: mEpisodeVideos) {
                    if (!found) {
                        found = mContentInfo.videoForPlayer.id == episodeVideo.id;
                    } else {
                        //noinspection ConstantConditions
                        if (!freeOnly || episodeVideo.isFree()) {
                            return episodeVideo;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Запускает загрузку сразу или ставит её в очередь, если загрузка уже идёт
     */
    private void dispatchLoadTask(final boolean forward, final FlowEpisodesProvider.OnEpisodesLoadListener listener) {
        // AsyncTask runs onPreExecute inside execute on the calling thread, so mIsLoading is
        // already true once a task starts, and an immediate second call is queued instead of
        // running in parallel.
        if (!mIsLoading) {
            load(forward, listener);
        } else {
            mLoadTasks.add(new Runnable() {

                @Override
                public void run() {
                    load(forward, listener);
                }
            });
        }
    }

    private void load(boolean forward, FlowEpisodesProvider.OnEpisodesLoadListener listener) {
        final Video video;
        // Picks the anchor for the next range: none when nothing is stored, the first episode
        // going back, and going forward the second-to-last (or only) episode. With episodes 1 to
        // 20 stored, the forward anchor is 19; getFrom gives 0, so the next batch starts at 20,
        // and filterNewVideos drops the overlapping 20. Anchoring on 20 would start at 40 and skip
        // 21 to 39.
        if (ArrayUtils.isEmpty(mEpisodeVideos)) {
            video = null;
        } else if (forward) {
            if (mEpisodeVideos.length > 1) {
                video = mEpisodeVideos[mEpisodeVideos.length - 2];
            } else {
                video = mEpisodeVideos[mEpisodeVideos.length - 1];
            }
        } else {
            video = mEpisodeVideos[0];
        }

        if (mHasSeasons) {
            int season;
            if (video == null) {
                season = mContentInfo.videoForPlayer.season;
            } else {
                season = video.season + (forward ? 1 : -1);
            }
            // A season below 1 starts no task, so the listener gets no callback and mIsLoading
            // stays false. The next queued request runs here instead, because no onPostExecute
            // will run it.
            if (season > 0) {
                loadSeason(season, forward, listener);
            } else {
                Runnable followTask = mLoadTasks.poll();
                if (followTask != null) {
                    followTask.run();
                }
            }
        } else {
            if (video != null) {
                // Going back from a first stored episode 21 gives 20 minus 20, the range 0 to 19.
                // Going back from episode 1 gives -20, and its range end of -1 makes
                // doInBackground skip loading.
                final int fromEpisode = getFrom(video.episode) + (forward ? 1 : -1) * EpisodesLoadTask.PACKAGE_SIZE;
                loadEpisodes(fromEpisode, forward, listener);
            } else if (mContentInfo.compilationInfo != null) {
                final int fromEpisode = ArrayUtils.indexOf(mContentInfo.compilationInfo.episodes, mContentInfo.videoForPlayer.episode) + 1;
                loadEpisodes(getFrom(fromEpisode), forward, listener);
            } else {
                loadEpisodes(getFrom(mContentInfo.episode), forward, listener);
            }
        }
    }

    /**
     * Rounds down to a multiple of PACKAGE_SIZE: 37 gives 20, 20 gives 20 and 5 gives 0.
     */
    private static int getFrom(int episodesCount) {
        return episodesCount - episodesCount % EpisodesLoadTask.PACKAGE_SIZE;
    }

    private void loadEpisodes(int from, boolean forward, FlowEpisodesProvider.OnEpisodesLoadListener listener) {
        new EpisodesLoadTask(from, forward, listener).execute();
    }

    private void loadSeason(int season, boolean forward, FlowEpisodesProvider.OnEpisodesLoadListener listener) {
        new SeasonLoadTask(season, forward, listener).execute();
    }

    @NonNull
    @Override
    public Iterator<Video> iterator() {
        return ArrayUtils.isEmpty(mEpisodeVideos) ?
                new EmptyIterator() :
                ArrayUtils.asModifiableList(mEpisodeVideos).iterator();
    }


    // --- Inner Classes --- //

    private class EpisodesLoadTask extends AsyncTask<Void, Void, Video[]> {

        /**
         * Sets both the range width and the hasNext rule: a full forward batch of 20 means more
         * may follow.
         */
        private static final int PACKAGE_SIZE = 20;

        private final int mFromEpisode;
        private final int mToEpisode;
        private final boolean mForward;
        private final FlowEpisodesProvider.OnEpisodesLoadListener mListener;

        public EpisodesLoadTask(int from, boolean forward, FlowEpisodesProvider.OnEpisodesLoadListener listener) {
            mFromEpisode = from;
            mToEpisode = mFromEpisode + PACKAGE_SIZE - 1;
            mForward = forward;
            mListener = listener;
        }

        @Override
        protected void onPreExecute() {
            Assert.assertFalse("mIsLoading == true : 4028818A52A1BBC40152A21500850001", mIsLoading);
            mIsLoading = true;
        }

        @Override
        protected Video[] doInBackground(Void[] params) {
            try {
                // A negative start is raised to 0, and season -1 is passed for numbered loading. A
                // range ending at 0 or below skips the loader, and any exception is logged and
                // treated as an empty result.
                return mToEpisode > 0 ? mEpisodesLoader.loadEpisodes(mContentInfo.getContentId(), -1, Math.max(0, mFromEpisode), mToEpisode) : null;
            } catch (Exception ex) {
                L.e(ex);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Video[] loadedEpisodeVideos) {
            // Set from the raw batch before duplicates are removed. It also becomes true when
            // either direction flag changes, so the listener is told to refresh even with no new
            // items.
            boolean hasNewEpisodes = false;
            if (!ArrayUtils.isEmpty(loadedEpisodeVideos)) {
                addVideos(loadedEpisodeVideos);
                hasNewEpisodes = true;
            }

            // Backward loads keep the current hasNext. hasPrev is recomputed after every load from
            // the first stored episode.
            boolean hasNext = mForward ? getHasNext(loadedEpisodeVideos) : mHasNext;
            boolean hasPrev = getHasPrev(loadedEpisodeVideos);

            if (mHasNext != hasNext || mHasPrev != hasPrev) {
                hasNewEpisodes = true;
                mHasNext = hasNext;
                mHasPrev = hasPrev;
            }

            if (mListener != null) {
                mListener.onEpisodesLoadFinished(hasNewEpisodes);
            }
            // Cleared before the queued request runs, because that request's onPreExecute asserts
            // mIsLoading is false.
            mIsLoading = false;

            Runnable followTask = mLoadTasks.poll();
            if (followTask != null) {
                followTask.run();
            }
        }

        private void addVideos(Video[] loadedEpisodeVideos) {
            loadedEpisodeVideos = filterNewVideos(loadedEpisodeVideos);
            // Forward batches are appended and backward ones prepended, so the stored array runs
            // from the earliest loaded range to the latest.
            mEpisodeVideos = mForward ? ArrayUtils.concat(mEpisodeVideos, loadedEpisodeVideos) :
                    ArrayUtils.concat(loadedEpisodeVideos, mEpisodeVideos);
        }

        private Video[] filterNewVideos(Video[] loadedEpisodeVideos) {
            List<Video> oldEpisodes = null;

            if (!ArrayUtils.isEmpty(loadedEpisodeVideos)) {
                for (Video edpisode: loadedEpisodeVideos) {
                    if (EpisodesHolder.this.indexOf(edpisode) != -1) {
                        if (oldEpisodes == null) {
                            oldEpisodes = new ArrayList<>();
                        }
                        oldEpisodes.add(edpisode);
                    }
                }
            }

            // When no loaded episode is already stored, the loaded array is returned as it is,
            // without copying.
            if (oldEpisodes != null) {
                return filter(loadedEpisodeVideos, oldEpisodes);
            }
            return loadedEpisodeVideos;
        }

        private Video[] filter(Video[] videos, List<Video> filterVideos) {
            List<Video> newEpisodes = new ArrayList<>(videos.length);
            for (Video episode: videos) {
                if (indexOf(episode, filterVideos) == -1) {
                    newEpisodes.add(episode);
                }
            }
            return newEpisodes.toArray(new Video[newEpisodes.size()]);
        }

        protected boolean getHasNext(Video loadedEpisodeVideos[]) {
            // A batch shorter than PACKAGE_SIZE, or no batch, ends forward loading; exactly 20
            // items keep it on.
            return !ArrayUtils.isEmpty(loadedEpisodeVideos) && loadedEpisodeVideos.length >= PACKAGE_SIZE;
        }

        protected boolean getHasPrev(Video loadedEpisodeVideos[]) {
            // Ignores the batch and checks the first stored episode: any number above 1 means
            // earlier episodes may exist.
            return !ArrayUtils.isEmpty(mEpisodeVideos) && mEpisodeVideos[0].episode > 1;
        }
    }

    private class SeasonLoadTask extends EpisodesLoadTask {

        private static final int LOAD_ALL_TO = -1;
        private final int mSeason;

        public SeasonLoadTask(int season, boolean forward, FlowEpisodesProvider.OnEpisodesLoadListener listener) {
            super(0, forward, listener);
            mSeason = season;
        }

        @Override
        protected Video[] doInBackground(Void[] params) {
            final int to;
            if (mContentInfo.seasonsContentTotal != null) {
                // A season with a known total of 12 is requested as episodes 0 to 12. A total of 0
                // or less, or no totals at all, sends LOAD_ALL_TO as the end.
                int seasonContentTotal = mContentInfo.seasonsContentTotal.getSeasonContentTotal(mSeason);
                to = seasonContentTotal <= 0 ? LOAD_ALL_TO : seasonContentTotal;
            } else {
                to = LOAD_ALL_TO;
            }
            try {
                return mEpisodesLoader.loadEpisodes(mContentInfo.id, mSeason, 0, to);
            } catch (Exception ex) {
                L.e(ex);
                return null;
            }
        }

        @Override
        protected boolean getHasNext(Video[] loadedEpisodeVideos) {
            // Compares with the last entry of the seasons array: with seasons 1, 2, 3, loading
            // season 2 keeps hasNext true and season 3 ends it.
            return !ArrayUtils.isEmpty(mContentInfo.seasons) && mSeason < mContentInfo.seasons[mContentInfo.seasons.length - 1];
        }

        @Override
        protected boolean getHasPrev(Video[] loadedEpisodeVideos) {
            // Earlier seasons are taken to exist while the first stored episode's season differs
            // from the first entry of the seasons array.
            return !ArrayUtils.isEmpty(mEpisodeVideos)
                    && !ArrayUtils.isEmpty(mContentInfo.seasons)
                    && mEpisodeVideos[0].season != mContentInfo.seasons[0];
        }
    }
}
