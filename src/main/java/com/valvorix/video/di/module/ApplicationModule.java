/*
 * Root Dagger module that supplies app-wide objects: the Context, default SharedPreferences, a
 * Gson with custom list and Member deserializers, a Retrofit ApiService, and local and remote data
 * sources for channels, users, videos, comments and more. Two values set at construction are
 * shared by everything it builds: the Context and one HostSelectionInterceptor, which goes both
 * into the HTTP client and into every remote data source. Remote sources take the ApiService,
 * which Dagger builds from the Gson binding, so data flows Gson to ApiService to each remote
 * source. No method carries a scope annotation, so each injection calls the method again and
 * yields a new object.
 */
package com.valvorix.video.di.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jaldevex.me.commons.util.NetworkUtil;
import com.jaldevex.me.tracker.WMTracker;
import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.CachingControlInterceptor;
import com.valvorix.video.model.api.HostSelectionInterceptor;
import com.valvorix.video.model.api.WiseDeserializer;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.ChannelsDataSource;
import com.valvorix.video.model.data.contract.CollectionDataSource;
import com.valvorix.video.model.data.contract.CommentDataSource;
import com.valvorix.video.model.data.contract.DownloadsDataSource;
import com.valvorix.video.model.data.contract.HistoryDataSource;
import com.valvorix.video.model.data.contract.MessageDataSource;
import com.valvorix.video.model.data.contract.NewChannelsDataSource;
import com.valvorix.video.model.data.contract.PostDS;
import com.valvorix.video.model.data.contract.PostSummariesDataSource;
import com.valvorix.video.model.data.contract.ReportDataSource;
import com.valvorix.video.model.data.contract.SearchDataSource;
import com.valvorix.video.model.data.contract.SubjectsDataSource;
import com.valvorix.video.model.data.contract.SubscribeDataSource;
import com.valvorix.video.model.data.contract.SubtitleDataSource;
import com.valvorix.video.model.data.contract.UserDataSource;
import com.valvorix.video.model.data.contract.UsersDS;
import com.valvorix.video.model.data.contract.VideoDetailsDataSource;
import com.valvorix.video.model.data.contract.VideosDataSource;
import com.valvorix.video.model.data.local.ChannelsLocalDataSource;
import com.valvorix.video.model.data.local.CollectionLocalDataSource;
import com.valvorix.video.model.data.local.CommentLocalDataSource;
import com.valvorix.video.model.data.local.DownloadsLocalDataSource;
import com.valvorix.video.model.data.local.HistoryLocalDataSource;
import com.valvorix.video.model.data.local.NewChannelsLocalDataSource;
import com.valvorix.video.model.data.local.PlayHistoryLocalDataSource;
import com.valvorix.video.model.data.local.SubtitleLocalDataSource;
import com.valvorix.video.model.data.local.UserLocalDataSource;
import com.valvorix.video.model.data.local.VideoDetailsLocalDataSource;
import com.valvorix.video.model.data.remote.ChannelsRemoteDataSource;
import com.valvorix.video.model.data.remote.CollectionRemoteDataSource;
import com.valvorix.video.model.data.remote.CommentRemoteDataSource;
import com.valvorix.video.model.data.remote.HistoryRemoteDataSource;
import com.valvorix.video.model.data.remote.MessageRemoteDataSource;
import com.valvorix.video.model.data.remote.NewChannelsRemoteDataSource;
import com.valvorix.video.model.data.remote.PostRemoteDS;
import com.valvorix.video.model.data.remote.PostSummariesRemoteDS;
import com.valvorix.video.model.data.remote.ReportRemoteDS;
import com.valvorix.video.model.data.remote.SearchRemoteDataSource;
import com.valvorix.video.model.data.remote.SubjectsRemoteDataSource;
import com.valvorix.video.model.data.remote.SubscribeRemoteDataSource;
import com.valvorix.video.model.data.remote.SubtitleRemoteDataSource;
import com.valvorix.video.model.data.remote.UserRemoteDataSource;
import com.valvorix.video.model.data.remote.UsersRemoteDS;
import com.valvorix.video.model.data.remote.VideoDetailsRemoteDataSource;
import com.valvorix.video.model.data.remote.VideosRemoteDataSource;
import com.valvorix.video.model.di.Local;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.vo.Domain;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.RemoteVideo;
import com.valvorix.video.uimodule.hybrid.taglist.vo.PostDataSource;
import com.valvorix.video.uimodule.hybrid.taglist.vo.PostRemoteDataSource;
import com.valvorix.video.uimodule.hybrid.taglist.vo.PostsDataSource;
import com.valvorix.video.uimodule.hybrid.taglist.vo.PostsRemoteDataSource;
import com.valvorix.video.util.DeviceUtils;

import dagger.Provides;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class ApplicationModule {

    /**
     * Application context used for preferences, the local stores, the HTTP cache directory and
     * user token and IP lookups.
     */
    private final Context mContext;

    /**
     * One interceptor instance handed to the HTTP client and to every remote data source, so any
     * state it holds is seen by all of them.
     */
    private final HostSelectionInterceptor mInterceptor;

    public ApplicationModule(Context context, HostSelectionInterceptor interceptor) {
        this.mContext = context;
        mInterceptor = interceptor;
    }

    @Provides
    Context providesContext() {
        return mContext;
    }

    /**
     * Default preferences for mContext, looked up again on each injection.
     */
    @Provides
    SharedPreferences providesSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    @Local
    @Provides
    ChannelsDataSource providesChannelsLocalDataSource() {
        return new ChannelsLocalDataSource(mContext);
    }

    @Remote
    @Provides
    ChannelsDataSource providesChannelsRemoteDataSource(ApiService service) {
        return new ChannelsRemoteDataSource(service, mInterceptor);
    }

    @Remote
    @Provides
    UserDataSource providesUserRemoteDataSource(ApiService service) {
        return new UserRemoteDataSource(mContext, service, mInterceptor);
    }

    /**
     * Local user storage is bound through the nested UserDataSource.Local type instead of a
     * qualifier, so it is requested by that type alone.
     */
    @Provides
    UserDataSource.Local providesUserLocalDataSource() {
        return new UserLocalDataSource(mContext);
    }

    @Remote
    @Provides
    MessageDataSource providesMessageDataSource(ApiService service) {
        return new MessageRemoteDataSource(mContext, service, mInterceptor);
    }

    @Remote
    @Provides
    PostsDataSource providesPostsDataSource(ApiService service) {
        return new PostsRemoteDataSource(service, mContext, mInterceptor);
    }

    @Remote
    @Provides
    PostDataSource providesPostDataSource(ApiService service) {
        return new PostRemoteDataSource(service, mInterceptor);
    }

    @Remote
    @Provides
    VideosDataSource providesVideosRemoteDataSource(ApiService service) {
        return new VideosRemoteDataSource(mContext, service, mInterceptor);
    }

    @Remote
    @Provides
    VideoDetailsDataSource providesVideoDetailsRemoteDataSource(ApiService service) {
        return new VideoDetailsRemoteDataSource(service, mInterceptor);
    }

    @Local
    @Provides
    VideoDetailsDataSource providesVideoDetailsDataSource() {
        return new VideoDetailsLocalDataSource(mContext);
    }

    @Remote
    @Provides
    SearchDataSource provideSearchRemoteDataSource(ApiService service) {
        return new SearchRemoteDataSource(service, mInterceptor);
    }

    /**
     * Unlike the other local sources, this one is built without the context.
     */
    @Local
    @Provides
    HistoryDataSource provideHistoryLocalDataSource() {
        return new HistoryLocalDataSource();
    }

    @Remote
    @Provides
    HistoryDataSource provideHistoryRemoteDataSource(ApiService service) {
        return new HistoryRemoteDataSource(service, mInterceptor);
    }

    @Local
    @Provides
    CollectionDataSource provideCollectionLocalDataSource() {
        return new CollectionLocalDataSource(mContext);
    }

    @Remote
    @Provides
    CollectionDataSource provideCollectionRemoteDataSource(ApiService service) {
        return new CollectionRemoteDataSource(service, mInterceptor);
    }

    @Local
    @Provides
    DownloadsDataSource provideStatsLocalDataSource() {
        return new DownloadsLocalDataSource(mContext);
    }

    @Remote
    @Provides
    ReportDataSource provideReportRemoteDataSource(ApiService service) {
        return new ReportRemoteDS(service, mInterceptor);
    }

    @Remote
    @Provides
    SubtitleDataSource provideSubtitleRemoteDataSource(ApiService service) {
        return new SubtitleRemoteDataSource(mContext, service, mInterceptor);
    }

    /**
     * Bound by nested type with no qualifier, the same way as UserDataSource.Local.
     */
    @Provides
    SubtitleDataSource.Local provideSubtitleLocalDataSource() {
        return new SubtitleLocalDataSource(mContext);
    }

    @Remote
    @Provides
    SubscribeDataSource provideRemoteSubscribeDataSource(ApiService service) {
        return new SubscribeRemoteDataSource(service, mInterceptor);
    }

    /**
     * Bound by its concrete class, so injection points must ask for PlayHistoryLocalDataSource
     * itself.
     */
    @Provides
    PlayHistoryLocalDataSource providePlayHistoryLocalDataSource() {
        return new PlayHistoryLocalDataSource(mContext);
    }

    @Local
    @Provides
    NewChannelsDataSource provideNewChannelLocalDataSource() {
        return new NewChannelsLocalDataSource(mContext);
    }

    @Remote
    @Provides
    NewChannelsDataSource provideNewChannelRemoteDataSource(ApiService service) {
        return new NewChannelsRemoteDataSource(service, mInterceptor);
    }

    @Local
    @Provides
    CommentDataSource provideCommentLocalDataSource() {
        return new CommentLocalDataSource(mContext);
    }

    @Remote
    @Provides
    CommentDataSource provideCommentRemoteDataSource(ApiService service) {
        return new CommentRemoteDataSource(service, mInterceptor);
    }

    /**
     * Builds a new OkHttpClient, disk cache and Retrofit on every call and returns the ApiService
     * proxy. The shared interceptor touches each request twice: the call factory passes the
     * request to bindBaseUrl before creating the call, and the client then runs the interceptor
     * again as its first application interceptor.
     */
    @Provides
    public ApiService getBaseDomainApiService(Gson gson) {
        final HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();

        // Make sure you disable logging before release build.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // The caching interceptor is a network interceptor, so OkHttp runs it only around real
        // network exchanges, where it sees a response before the cache stores it; responses served
        // from the cache skip it.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        CachingControlInterceptor cachingControlInterceptor =
                CachingControlInterceptor.getInstance(mContext);
        httpClient.networkInterceptors().add(cachingControlInterceptor);
        // Application interceptors run in the order added: the host interceptor first, then
        // logging, which logs nothing at Level.NONE. The disk cache holds up to 20 * 1024 * 1024 =
        // 20,971,520 bytes in the app cache directory.
        httpClient.addInterceptor(mInterceptor)
                .addInterceptor(httpLoggingInterceptor)
                .cache(new Cache(mContext.getCacheDir(), 20 * 1024 * 1024)) //20MiB
                .retryOnConnectionFailure(true);
        // Connecting and reading each time out after 15 seconds.
        httpClient.connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS);
        OkHttpClient client = httpClient.build();
        // BASE_URL_AAA is the base Retrofit resolves relative paths against, but the request
        // actually executed is whatever bindBaseUrl returns. Gson converts the bodies, and the
        // RxJava adapter lets ApiService methods return Observables.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiGenerator.BASE_URL_AAA)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .callFactory(request -> client.newCall(mInterceptor.bindBaseUrl(request)))
                .build();
        return retrofit.create(ApiService.class);
    }

    @Provides
    Gson provideGson() {
        return new GsonBuilder()
                .setVersion(822.0)
                .registerTypeAdapter(new TypeToken<List<RemoteVideo>>() {
                }.getType(),
                        new WiseDeserializer<List<RemoteVideo>>())
                .registerTypeAdapter(new TypeToken<List<Member>>() {
                }.getType(),
                        new WiseDeserializer<List<Member>>())
                .registerTypeAdapter(Member.class, new WiseDeserializer<Member>())
                .create();
    }

    /**
     * Unlike the ApiService path, this Retrofit has no converter, call adapter or custom client,
     * so it uses Retrofit's default OkHttpClient and built-in converters.
     */
    @Provides
    public Retrofit providesRetrofit() {
        return new Retrofit.Builder().baseUrl(ApiGenerator.BASE_URL_AAA).build();
    }

    @Remote
    @Provides
    SubjectsDataSource provideSubjectsDataSource(ApiService service) {
        return new SubjectsRemoteDataSource(service, mInterceptor);
    }

    @Remote
    @Provides
    PostSummariesDataSource providePostSummariesDS(ApiService service) {
        return new PostSummariesRemoteDS(service, mInterceptor);
    }

    @Remote
    @Provides
    UsersDS provideUsersRemoteDS(ApiService service) {
        return new UsersRemoteDS(service, mInterceptor);
    }

    /**
     * Bound without a qualifier, unlike every other remote source here, so a PostDS injection
     * point needs none.
     */
    @Provides
    PostDS providePostDetailDS(ApiService service) {
        return new PostRemoteDS(service, mInterceptor);
    }

    /**
     * The listener reads the app version, the stored user token and the IP address when a Domain
     * arrives, not when the listener is provided, so the values are current at callback time. It
     * then passes them to WMTracker.init together with the domain's analytics value.
     */
    @Provides
    UserRepository.OnDomainInitListener provideOnDomainInitListener() {
        return (Domain domain) -> WMTracker.init(domain.getAnalytics(),
                DeviceUtils.appVersion(), UserRepository.getUserToken(mContext),
                NetworkUtil.getIpAddress(mContext));
    }
}
