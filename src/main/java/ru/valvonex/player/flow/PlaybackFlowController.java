/*
 * Defines the contract UI code uses to run playback of one piece of content. Listeners and
 * collaborators are registered through the setters, loading starts with initContent or initialize,
 * and playback is then driven with the play, pause, seek and advertising commands. Results come
 * back through the nested listeners: OnPlayListener receives an InitializedContentData once
 * content is ready, OnErrorListener receives initialization, reload, player and cast failures, and
 * OnRefreshListener receives progress, title and advertising state. By extending
 * RemoteDeviceController.OnDeviceEventsListener, every implementation also takes events from a
 * remote playback device.
 */
package ru.valvonex.player.flow;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.SurfaceView;

import org.json.JSONObject;

import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.content.ShortContentInfo;
import ru.valvonex.models.files.Localization;
import ru.valvonex.models.files.SubtitlesFile;
import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.player.adapter.MediaPlayerProxy;
import ru.valvonex.player.adv.MraidPlayer;
import ru.valvonex.player.cast.RemoteDeviceController;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.model.HolderSettingsProvider;
import ru.valvonex.player.model.InitData;
import ru.valvonex.player.model.VideoOutputData;
import ru.valvonex.player.session.PlaybackInfoProvider;
import ru.valvonex.player.session.PlaybackSessionController;
import ru.valvonex.player.session.PlaybackWatcher;
import ru.valvonex.player.settings.ContentSettingsController;
import ru.valvonex.player.timedtext.TimedTextController;

/**
 * Контроллер процесса воспроизведения: инициализация контента, реклама, команды
 * "играть, пауза, стоп, перемотка", а также события удалённого устройства.
 *
 * @see RemoteDeviceController.OnDeviceEventsListener
 */
public interface PlaybackFlowController<O extends VideoOutputData>
		extends VideoPlayerController, RemoteDeviceController.OnDeviceEventsListener {
	/**
	 * The listener is typed with the controller's own output data type O, so a controller and its
	 * listener agree on the kind of VideoOutputData in use.
	 */
	void setOnPlayListener(OnPlayListener<O> onPlayListener);

	void setOnErrorListener(OnErrorListener onErrorListener);

	void setOnRefreshListener(OnRefreshListener onRefreshListener);

	/**
	 * Takes InitData as the description of what to play. Its outcome is reported through
	 * OnPlayListener (onInitialize or onNothingToPlay) or through
	 * OnErrorListener.onVideoInitializingFailed.
	 */
	void initContent(InitData initData);

	void reInitializeFromCurrentPosition();

	void setSurfaceView(SurfaceView surfaceView);

	void setMraidPlayer(MraidPlayer mraidPlayer);

	/**
	 * restoreInstanceState and saveInstanceState work on an Android Bundle, so they are called
	 * from the host's own state saving and restoring.
	 */
	void restoreInstanceState(Bundle savedInstanceState);

	void saveInstanceState(Bundle outState);

	void goToCurrentAdvOwner();

	void setSubtitlesFile(SubtitlesFile subtitlesFile);

	void setLocalization(Localization localization);

	void onConfigurationChanged();

	void resetNeedToReload();

	void setQuality(ContentQuality quality);

	void setQualitySilent(ContentQuality quality);

	void playOrPause();

	void skipAdv();

	void seekToMs(int skipSeconds);

	void seekTo(int pos);

	void fastForward();

	void rewind();

	/**
	 * Слушатель событий инициализации и воспроизведения
	 */
	interface OnPlayListener<D extends VideoOutputData> {

		/**
		 * Receives the read-only InitializedContentData, whose constructor is package-private, so
		 * only code in this package produces what arrives here.
		 */
		void onInitialize(InitializedContentData initializedData);

		void onNothingToPlay();

		/**
		 * Remote and local starts are separate callbacks: onPlayRemote carries no content, while
		 * onPlay carries the ShortContentInfo being played.
		 */
		void onPlayRemote();

		void onPlay(ShortContentInfo contentInfo);

		void beforePlayNext(ShortContentInfo shortContentInfo);
	}

	void initialize();

	void initializeIfNeeded();

	void setPlayAfterInitialized(boolean playAfterInitialized);

	void pauseAndSuspend();

	void resume();

	void resumeAndProceed();

	void pause();

	void stopPlayback();

	void cancelAdvs();

	void setPlaybackListener(MediaPlayerProxy.PlaybackListener playbackListener);

	void setOnTimedTextListener(TimedTextController.OnTimedTextListener listener);

	void setOnBufferingUpdateListener(MediaPlayerProxy.OnBufferingUpdateListener listener);

	void setControllerListener(PlaybackSessionController.ControllerListener controllerListener);

	/**
	 * Both factory setters take factories with two variants: an online one keyed by content and
	 * video id, and an offline one that works only from offline files.
	 */
	void setWatchElseProviderFactory(FlowWatchElseProviderFactory providerFactory);

	void setEpisodesProviderFactory(FlowEpisodesProviderFactory providerFactory);

	void setOnAdvEndedListener(PlaybackSessionController.OnAdvEndedListener listener);

	void setOnPlaybackStartedListener(PlaybackSessionController.OnPlaybackStartedListener listener);

	void setSplashController(PlayerSplashController splashController);

	void setLoaderHandlerListener(PlaybackWatcher.LoaderHandler listener);
	void setPlaybackStateChangedListener(PlaybackInfoProvider.OnPlaybackStateChangedListener listener);

	void destroy();

	void restartPlayback();

	void handleDestroy();

	void handleAdvClick();

	void setOnSplashListener(PlayerSplashController.OnSplashListener listener);

	void saveOfflineContentWatched();

	void setContentSettingsListener(ContentSettingsListener listener);

	void setSuspendedState(boolean suspended);

	void setNeedToStartPaused(boolean needToStartPaused);

	void reset();


	/**
	 * Receives the content settings controller together with a HolderSettingsProvider, a fixed set
	 * of version, localizations, subtitles, qualities, content info and context.
	 */
	interface ContentSettingsListener {
		void onContentSettings(ContentSettingsController controller,
                               HolderSettingsProvider settingsProvider);
	}

	/**
	 * Фабрика для создания провайдеров по получению данных об эпизодах
	 */
	interface FlowEpisodesProviderFactory {

		/**
		 * @return Провайдер для загрузки эпизодов
		 */
		EpisodesProvider getEpisodesProvider(ShortContentInfo contentInfo, int videoId);

		/**
		 * @return Провайдер для работы с другими эпизодами (без загрузки, только из offline файлов)
		 */
		EpisodesProvider getOfflineEpisodesProvider(ShortContentInfo contentInfo);
	}

	/**
	 * Фабрика для создания провайдеров по получению данных о похожих видео
	 */
	interface FlowWatchElseProviderFactory {

		/**
		 * @return Провайдер для загрузки видео похожего контента
		 */
		WatchElseProvider getWatchElseProvider(ShortContentInfo contentInfo, int videoId);

		/**
		 * @return Провайдер для работы с похожими видео (без загрузки, только из offline файлов)
		 */
		WatchElseProvider getOfflineWatchElseProvider(ShortContentInfo contentInfo);
	}

	/**
	 * Обработчик ошибок
	 */
	interface OnErrorListener {
		/** Ошибка при инициализации контента */
		void onVideoInitializingFailed(JSONObject requestBundle, String errorMessage);

		/**
		 * Ошибка при перезагрузке видео
		 */
		void onReloadVideoError(int retries, @Nullable VersionInfo versionInfo,
                                ShortContentInfo contentInfo,
                                @NonNull PlayerError playerError,
                                boolean controllerDestroyed);

		/** Обработка ошибки проигрывателя */
		void onMediaPlayerError(ShortContentInfo contentInfo,
                                @NonNull PlayerError playerError,
                                final boolean controllerDestroyed);

		void onShowErrorLocation();

		/**
		 * onError carries nothing but the controllerDestroyed flag that the reload and player
		 * error callbacks also take.
		 */
		void onError(boolean controllerDestroyed);

		/** Ошибка. Нет файлов для воспроизведения на устройстве */
		void onVideoFilesForCastUnavailable();

		/** Ошибка. Нет трейлеров для воспроизведения на устройстве */
		void onVideoTrailersUnavailable();

		/** Ошибка проверки контента для воспроизведения на устройстве */
		void onCheckContentForCastFailed();
	}

	/**
	 * Обработчик обновления 'состояния проигрывателя'
	 */
	interface OnRefreshListener {
		/** Обновления состояния проигрывателя */
		void onVideoRefresh(ShortContentInfo content, PlaybackSessionController sessionController,
                            boolean isPlaying, final int skipable, final int progress, final int secondaryProgress,
                            PlaybackInfoProvider.PlaybackState playbackState);

		/** Обновление состояния рекламы */
		void onAdvRefresh(ShortContentInfo content, PlaybackSessionController sessionController);

		/**
		 * Gets only the content, unlike onVideoRefresh, which also carries the session controller,
		 * playing flag, skip value, progress, secondary progress and playback state.
		 */
		void onTitleRefresh(ShortContentInfo content);
	}
}
