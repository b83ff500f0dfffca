/*
 * Declares the app-wide Hilt singletons. The OkHttp client and Gson feed into the Retrofit
 * instance, which creates ApiServices. The Room database supplies ChannelsDao. Each provider runs
 * once per SingletonComponent, so the server address and timeouts are fixed when Retrofit is first
 * built.
 */
package md.idc.iptv.di

import android.content.Context
import androidx.preference.PreferenceManager
import androidx.room.Room
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import md.idc.iptv.Constants
import md.idc.iptv.R
import md.idc.iptv.repository.api.ApiServices
import md.idc.iptv.repository.api.network.LiveDataCallAdapterFactory
import md.idc.iptv.repository.db.AppDatabase
import md.idc.iptv.repository.db.channels.ChannelsDao
import md.idc.iptv.utils.AppExecutors
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's singletons: the HTTP client, the middleware API and the channel database.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * All three timeouts are read from Constants as seconds.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(Constants.TIMEOUT_CONNECT, TimeUnit.SECONDS)
        .readTimeout(Constants.TIMEOUT_READ, TimeUnit.SECONDS)
        .writeTimeout(Constants.TIMEOUT_WRITE, TimeUnit.SECONDS)
        .build()

    @Provides
    @Singleton
    fun provideGson(): Gson = GsonBuilder().create()

    /**
     * The host preference is read only once, when the singleton Retrofit is built. A changed
     * setting therefore applies only to a new component.
     */
    @Provides
    @Singleton
    fun provideRetrofit(@ApplicationContext context: Context, okHttpClient: OkHttpClient, gson: Gson): Retrofit {
        // The middleware host setting of the older version, e.g. "http://127.0.0.1:8080".
        val host = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.mw_url_key), null)
        return Retrofit.Builder()
            .baseUrl(if (host.isNullOrEmpty()) Constants.URL_API else host.trimEnd('/') + "/api/json/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(LiveDataCallAdapterFactory())
            .build()
    }

    /**
     * Retrofit creates the interface implementation once, and every injection point shares it.
     */
    @Provides
    @Singleton
    fun provideApiServices(retrofit: Retrofit): ApiServices = retrofit.create(ApiServices::class.java)

    /** Main-thread queries are allowed: the channel screens write the current EPG from the main thread. */
    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "iptv.db").allowMainThreadQueries().build()

    /**
     * The DAO comes from the single database instance, so every injection shares it.
     */
    @Provides
    @Singleton
    fun provideChannelsDao(database: AppDatabase): ChannelsDao = database.channelsDao()

    @Provides
    @Singleton
    fun provideAppExecutors(): AppExecutors = AppExecutors()
}
