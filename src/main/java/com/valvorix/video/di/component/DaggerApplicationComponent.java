/*
 * Builds the application's dependency graph from a single ApplicationModule and hands out the API
 * service, shared preferences and one repository per data domain. A caller gets a Builder,
 * supplies the module and calls build(), which runs initialize() once to create every javax.inject
 * Provider field. Providers are chained, so each one receives the provider objects it depends on
 * rather than finished values. The Gson provider feeds the ApiService provider, which feeds every
 * remote data source. Each getter then asks those data-source providers for values and constructs
 * a fresh repository with them, so the fields are read-only after construction.
 */
package com.valvorix.video.di.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.valvorix.video.di.module.ApplicationModule;
import com.valvorix.video.di.module.ApplicationModule_GetBaseDomainApiServiceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideCollectionLocalDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideCollectionRemoteDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideCommentLocalDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideCommentRemoteDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideGsonFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideHistoryLocalDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideHistoryRemoteDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideNewChannelLocalDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideNewChannelRemoteDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideOnDomainInitListenerFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvidePlayHistoryLocalDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvidePostDetailDSFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvidePostSummariesDSFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideRemoteSubscribeDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideReportRemoteDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideSearchRemoteDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideStatsLocalDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideSubjectsDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideSubtitleLocalDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideSubtitleRemoteDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideUsersRemoteDSFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvidesChannelsLocalDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvidesChannelsRemoteDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvidesContextFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvidesMessageDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvidesPostDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvidesPostsDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvidesSharedPreferencesFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvidesUserLocalDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvidesUserRemoteDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvidesVideoDetailsDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvidesVideoDetailsRemoteDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvidesVideosRemoteDataSourceFactory;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.ChannelsRepository;
import com.valvorix.video.model.data.ChannelsRepository_Factory;
import com.valvorix.video.model.data.CollectionRepository;
import com.valvorix.video.model.data.CollectionRepository_Factory;
import com.valvorix.video.model.data.CommentRepository;
import com.valvorix.video.model.data.CommentRepository_Factory;
import com.valvorix.video.model.data.DownloadsRepository;
import com.valvorix.video.model.data.DownloadsRepository_Factory;
import com.valvorix.video.model.data.HistoryRepository;
import com.valvorix.video.model.data.HistoryRepository_Factory;
import com.valvorix.video.model.data.MessageRepository;
import com.valvorix.video.model.data.MessageRepository_Factory;
import com.valvorix.video.model.data.NewChannelsRepository;
import com.valvorix.video.model.data.NewChannelsRepository_Factory;
import com.valvorix.video.model.data.PlayHistoryRepository;
import com.valvorix.video.model.data.PlayHistoryRepository_Factory;
import com.valvorix.video.model.data.PostRepo;
import com.valvorix.video.model.data.PostRepo_Factory;
import com.valvorix.video.model.data.PostSummariesRepository;
import com.valvorix.video.model.data.PostSummariesRepository_Factory;
import com.valvorix.video.model.data.ReportRepository;
import com.valvorix.video.model.data.ReportRepository_Factory;
import com.valvorix.video.model.data.SearchRepository;
import com.valvorix.video.model.data.SearchRepository_Factory;
import com.valvorix.video.model.data.ShowNowRepository;
import com.valvorix.video.model.data.ShowNowRepository_Factory;
import com.valvorix.video.model.data.SubjectsRepository;
import com.valvorix.video.model.data.SubjectsRepository_Factory;
import com.valvorix.video.model.data.SubscribeRepository;
import com.valvorix.video.model.data.SubscribeRepository_Factory;
import com.valvorix.video.model.data.SubtitleRepository;
import com.valvorix.video.model.data.SubtitleRepository_Factory;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.UserRepository_Factory;
import com.valvorix.video.model.data.UsersRepo;
import com.valvorix.video.model.data.UsersRepo_Factory;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.data.VideoDetailsRepository_Factory;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.model.data.VideosRepository_Factory;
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
import com.valvorix.video.model.data.local.PlayHistoryLocalDataSource;
import com.valvorix.video.model.data.local.VideosLocalDataSource;
import com.valvorix.video.model.data.local.VideosLocalDataSource_Factory;
import com.valvorix.video.model.data.remote.ChannelsRemoteDataSource;
import com.valvorix.video.model.data.remote.UserRemoteDataSource;
import com.valvorix.video.uimodule.hybrid.taglist.vo.PostDataSource;
import com.valvorix.video.uimodule.hybrid.taglist.vo.PostRepository;
import com.valvorix.video.uimodule.hybrid.taglist.vo.PostRepository_Factory;
import com.valvorix.video.uimodule.hybrid.taglist.vo.PostsDataSource;
import com.valvorix.video.uimodule.hybrid.taglist.vo.PostsRepository;
import com.valvorix.video.uimodule.hybrid.taglist.vo.PostsRepository_Factory;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements ApplicationComponent by holding a Provider for each binding the module supplies. The
 * Provider fields are assigned exactly once, in initialize(), which the private constructor calls
 * before an instance can escape to callers.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
    /**
     * Supplies the listener that UserRepository is constructed with; it comes from the module
     * alone and has no dependencies of its own.
     */
    private Provider<UserRepository.OnDomainInitListener> provideOnDomainInitListenerProvider;
    private Provider<Context> providesContextProvider;
    private Provider<SharedPreferences> providesSharedPreferencesProvider;
    private Provider<Gson> provideGsonProvider;
    /**
     * Root of most remote wiring: every remote or API-backed data source provider below is created
     * with this provider, so the module's ApiService is what they are built from.
     */
    private Provider<ApiService> getBaseDomainApiServiceProvider;
    /**
     * The local and remote channel sources share the ChannelsDataSource type, so only the field
     * (and the module method behind it) tells them apart; swapping the two arguments at a call
     * site would still compile.
     */
    private Provider<ChannelsDataSource> providesChannelsLocalDataSourceProvider;
    private Provider<ChannelsDataSource> providesChannelsRemoteDataSourceProvider;
    private Provider<ChannelsRepository> channelsRepositoryProvider;
    private Provider<UserDataSource> providesUserRemoteDataSourceProvider;
    /**
     * User local storage is typed by the nested UserDataSource.Local interface, unlike the remote
     * side, which uses the outer UserDataSource type.
     */
    private Provider<UserDataSource.Local> providesUserLocalDataSourceProvider;
    private Provider<UserRepository> userRepositoryProvider;
    private Provider<VideosDataSource> providesVideosRemoteDataSourceProvider;
    private Provider<VideosLocalDataSource> videosLocalDataSourceProvider;
    private Provider<VideosRepository> videosRepositoryProvider;
    private Provider<VideoDetailsDataSource> providesVideoDetailsRemoteDataSourceProvider;
    /**
     * Both video-detail providers have the type VideoDetailsDataSource; only the one built with
     * the ApiService provider is the remote one, and VideoDetailsRepository receives it first.
     */
    private Provider<VideoDetailsDataSource> providesVideoDetailsDataSourceProvider;
    private Provider<VideoDetailsRepository> videoDetailsRepositoryProvider;
    private Provider<SearchDataSource> provideSearchRemoteDataSourceProvider;
    private Provider<SearchRepository> searchRepositoryProvider;
    private Provider<HistoryDataSource> provideHistoryLocalDataSourceProvider;
    private Provider<HistoryDataSource> provideHistoryRemoteDataSourceProvider;
    private Provider<HistoryRepository> historyRepositoryProvider;
    private Provider<CollectionDataSource> provideCollectionLocalDataSourceProvider;
    private Provider<CollectionDataSource> provideCollectionRemoteDataSourceProvider;
    private Provider<CollectionRepository> collectionRepositoryProvider;
    /**
     * Despite its name, this provider feeds DownloadsRepository; the matching getter is
     * getStatsRepository().
     */
    private Provider<DownloadsDataSource> provideStatsLocalDataSourceProvider;
    private Provider<DownloadsRepository> downloadsRepositoryProvider;
    private Provider<SubtitleDataSource> provideSubtitleRemoteDataSourceProvider;
    private Provider<SubtitleDataSource.Local> provideSubtitleLocalDataSourceProvider;
    private Provider<SubtitleRepository> subtitleRepositoryProvider;
    private Provider<ReportDataSource> provideReportRemoteDataSourceProvider;
    private Provider<ReportRepository> reportRepositoryProvider;
    private Provider<PlayHistoryLocalDataSource> providePlayHistoryLocalDataSourceProvider;
    private Provider<PlayHistoryRepository> playHistoryRepositoryProvider;
    private Provider<SubscribeDataSource> provideRemoteSubscribeDataSourceProvider;
    private Provider<SubscribeRepository> subscribeRepositoryProvider;
    private Provider<NewChannelsDataSource> provideNewChannelLocalDataSourceProvider;
    private Provider<NewChannelsDataSource> provideNewChannelRemoteDataSourceProvider;
    private Provider<NewChannelsRepository> newChannelsRepositoryProvider;
    private Provider<CommentDataSource> provideCommentRemoteDataSourceProvider;
    private Provider<CommentDataSource> provideCommentLocalDataSourceProvider;
    private Provider<CommentRepository> commentRepositoryProvider;
    /**
     * One message data-source provider backs two repositories: MessageRepository and
     * ShowNowRepository both read from it.
     */
    private Provider<MessageDataSource> providesMessageDataSourceProvider;
    private Provider<MessageRepository> messageRepositoryProvider;
    private Provider<PostsDataSource> providesPostsDataSourceProvider;
    private Provider<PostsRepository> postsRepositoryProvider;
    private Provider<PostDataSource> providesPostDataSourceProvider;
    private Provider<PostRepository> postRepositoryProvider;
    private Provider<ShowNowRepository> showNowRepositoryProvider;
    private Provider<SubjectsDataSource> provideSubjectsDataSourceProvider;
    private Provider<SubjectsRepository> subjectsRepositoryProvider;
    private Provider<PostSummariesDataSource> providePostSummariesDSProvider;
    private Provider<PostSummariesRepository> postSummariesRepositoryProvider;
    private Provider<UsersDS> provideUsersRemoteDSProvider;
    private Provider<UsersRepo> usersRepoProvider;
    private Provider<PostDS> providePostDetailDSProvider;
    private Provider<PostRepo> postRepoProvider;

    /**
     * Only reachable through Builder.build(), which has already rejected a missing module, so
     * initialize() always sees a non-null applicationModule.
     */
    private DaggerApplicationComponent(Builder builder) {
        // This check runs only when the JVM has assertions enabled; otherwise a null builder fails
        // inside initialize() with a NullPointerException when builder.applicationModule is read.
        assert builder != null;
        initialize(builder);
    }

    /**
     * Entry point for creating the component; the returned Builder has no module set, so
     * applicationModule(...) must be called before build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here: every provider passed as an argument must already be assigned, because a
     * field read before its assignment would hand null to the factory. For example, Gson is set
     * first, then ApiService from Gson, then each remote data source from ApiService, then the
     * repository that wraps those sources.
     */
    private void initialize(final Builder builder) {

        // Created first because the ApiService provider on the next step takes it as input.
        this.provideGsonProvider = ApplicationModule_ProvideGsonFactory.create(builder.applicationModule);

        // Combines the module with the Gson provider; all later remote data-source factories
        // receive this provider, so it must exist before any of them.
        this.getBaseDomainApiServiceProvider = ApplicationModule_GetBaseDomainApiServiceFactory.create(
                builder.applicationModule, provideGsonProvider);

        // Local data sources are created from the module alone and have no dependency on the
        // ApiService or Gson chain.
        this.providesChannelsLocalDataSourceProvider =
                ApplicationModule_ProvidesChannelsLocalDataSourceFactory.create(builder.applicationModule);

        this.providesChannelsRemoteDataSourceProvider = ApplicationModule_ProvidesChannelsRemoteDataSourceFactory
                .create(builder.applicationModule, getBaseDomainApiServiceProvider);

        // Receives the local provider first and the remote one second, matching
        // ChannelsRepository_Factory's parameter order; both have the same type, so the order is
        // not type-checked.
        this.channelsRepositoryProvider = ChannelsRepository_Factory
                .create(providesChannelsLocalDataSourceProvider, providesChannelsRemoteDataSourceProvider);

        // Context is assigned here, after the channel wiring but before its first use by the user
        // and video providers below.
        this.providesContextProvider = ApplicationModule_ProvidesContextFactory.create(builder.applicationModule);

        this.providesUserRemoteDataSourceProvider = ApplicationModule_ProvidesUserRemoteDataSourceFactory
                .create(builder.applicationModule, getBaseDomainApiServiceProvider);

        this.providesUserLocalDataSourceProvider =
                ApplicationModule_ProvidesUserLocalDataSourceFactory.create(builder.applicationModule);

        // Assigned before userRepositoryProvider because that factory takes it as its fourth
        // argument.
        this.provideOnDomainInitListenerProvider =
                ApplicationModule_ProvideOnDomainInitListenerFactory.create(builder.applicationModule);

        // Takes four providers in the order context, remote, local, listener, the same order
        // getUserRepository() uses when it calls the constructor directly.
        this.userRepositoryProvider = UserRepository_Factory.create(
                providesContextProvider,
                providesUserRemoteDataSourceProvider,
                providesUserLocalDataSourceProvider,
                provideOnDomainInitListenerProvider);

        this.providesVideosRemoteDataSourceProvider = ApplicationModule_ProvidesVideosRemoteDataSourceFactory
                .create(builder.applicationModule, getBaseDomainApiServiceProvider);

        // The video local data source has its own factory fed only by the context provider, rather
        // than a module method.
        this.videosLocalDataSourceProvider = VideosLocalDataSource_Factory.create(providesContextProvider);

        // Argument order is remote, context, local, mirroring the VideosRepository constructor
        // used in getVideosRepository().
        this.videosRepositoryProvider = VideosRepository_Factory.create(
                providesVideosRemoteDataSourceProvider,
                providesContextProvider,
                videosLocalDataSourceProvider);

        this.providesVideoDetailsRemoteDataSourceProvider = ApplicationModule_ProvidesVideoDetailsRemoteDataSourceFactory
                .create(builder.applicationModule, getBaseDomainApiServiceProvider);

        this.providesVideoDetailsDataSourceProvider =
                ApplicationModule_ProvidesVideoDetailsDataSourceFactory.create(builder.applicationModule);

        this.videoDetailsRepositoryProvider = VideoDetailsRepository_Factory.create(
                providesVideoDetailsRemoteDataSourceProvider,
                providesVideoDetailsDataSourceProvider);

        // Search has only a remote source, so SearchRepository_Factory receives this single
        // provider.
        this.provideSearchRemoteDataSourceProvider = ApplicationModule_ProvideSearchRemoteDataSourceFactory
                .create(builder.applicationModule, getBaseDomainApiServiceProvider);

        this.searchRepositoryProvider = SearchRepository_Factory.create(provideSearchRemoteDataSourceProvider);

        this.provideHistoryLocalDataSourceProvider =
                ApplicationModule_ProvideHistoryLocalDataSourceFactory.create(builder.applicationModule);

        this.provideHistoryRemoteDataSourceProvider = ApplicationModule_ProvideHistoryRemoteDataSourceFactory
                .create(builder.applicationModule, getBaseDomainApiServiceProvider);

        this.historyRepositoryProvider = HistoryRepository_Factory.create(
                provideHistoryLocalDataSourceProvider,
                provideHistoryRemoteDataSourceProvider);

        this.provideCollectionLocalDataSourceProvider =
                ApplicationModule_ProvideCollectionLocalDataSourceFactory.create(builder.applicationModule);

        this.provideCollectionRemoteDataSourceProvider = ApplicationModule_ProvideCollectionRemoteDataSourceFactory
                .create(builder.applicationModule, getBaseDomainApiServiceProvider);

        this.collectionRepositoryProvider = CollectionRepository_Factory.create(
                provideCollectionLocalDataSourceProvider,
                provideCollectionRemoteDataSourceProvider);

        // Downloads data is built from the module's "stats" local source only; no ApiService is
        // involved.
        this.provideStatsLocalDataSourceProvider =
                ApplicationModule_ProvideStatsLocalDataSourceFactory.create(builder.applicationModule);

        this.downloadsRepositoryProvider = DownloadsRepository_Factory.create(provideStatsLocalDataSourceProvider);

        this.provideSubtitleRemoteDataSourceProvider = ApplicationModule_ProvideSubtitleRemoteDataSourceFactory
                .create(builder.applicationModule, getBaseDomainApiServiceProvider);

        this.provideSubtitleLocalDataSourceProvider =
                ApplicationModule_ProvideSubtitleLocalDataSourceFactory.create(builder.applicationModule);

        this.subtitleRepositoryProvider = SubtitleRepository_Factory.create(
                provideSubtitleRemoteDataSourceProvider,
                provideSubtitleLocalDataSourceProvider);

        // Shared preferences depend only on the module; placing this assignment later is harmless
        // because nothing earlier in initialize() reads it.
        this.providesSharedPreferencesProvider =
                ApplicationModule_ProvidesSharedPreferencesFactory.create(builder.applicationModule);

        this.provideReportRemoteDataSourceProvider = ApplicationModule_ProvideReportRemoteDataSourceFactory
                .create(builder.applicationModule, getBaseDomainApiServiceProvider);

        this.reportRepositoryProvider = ReportRepository_Factory.create(provideReportRemoteDataSourceProvider);

        // Play history is purely local: both its data source and its repository take no
        // ApiService.
        this.providePlayHistoryLocalDataSourceProvider =
                ApplicationModule_ProvidePlayHistoryLocalDataSourceFactory.create(builder.applicationModule);

        this.playHistoryRepositoryProvider =
                PlayHistoryRepository_Factory.create(providePlayHistoryLocalDataSourceProvider);

        this.provideRemoteSubscribeDataSourceProvider = ApplicationModule_ProvideRemoteSubscribeDataSourceFactory
                .create(builder.applicationModule, getBaseDomainApiServiceProvider);

        this.subscribeRepositoryProvider = SubscribeRepository_Factory.create(
                provideRemoteSubscribeDataSourceProvider);

        this.provideNewChannelLocalDataSourceProvider =
                ApplicationModule_ProvideNewChannelLocalDataSourceFactory.create(builder.applicationModule);

        this.provideNewChannelRemoteDataSourceProvider = ApplicationModule_ProvideNewChannelRemoteDataSourceFactory
                .create(builder.applicationModule, getBaseDomainApiServiceProvider);

        this.newChannelsRepositoryProvider = NewChannelsRepository_Factory.create(
                provideNewChannelLocalDataSourceProvider,
                provideNewChannelRemoteDataSourceProvider);

        this.provideCommentRemoteDataSourceProvider = ApplicationModule_ProvideCommentRemoteDataSourceFactory
                .create(builder.applicationModule, getBaseDomainApiServiceProvider);

        this.provideCommentLocalDataSourceProvider =
                ApplicationModule_ProvideCommentLocalDataSourceFactory.create(builder.applicationModule);

        this.commentRepositoryProvider = CommentRepository_Factory.create(
                provideCommentRemoteDataSourceProvider,
                provideCommentLocalDataSourceProvider);

        // Created from the module and ApiService; both messageRepositoryProvider and
        // showNowRepositoryProvider are built from this same provider instance.
        this.providesMessageDataSourceProvider = ApplicationModule_ProvidesMessageDataSourceFactory.create(
                builder.applicationModule, getBaseDomainApiServiceProvider);

        this.messageRepositoryProvider = MessageRepository_Factory.create(
                providesMessageDataSourceProvider);

        this.providesPostsDataSourceProvider = ApplicationModule_ProvidesPostsDataSourceFactory.create(
                builder.applicationModule, getBaseDomainApiServiceProvider);

        this.postsRepositoryProvider = PostsRepository_Factory.create(providesPostsDataSourceProvider);

        this.providesPostDataSourceProvider = ApplicationModule_ProvidesPostDataSourceFactory.create(
                builder.applicationModule, getBaseDomainApiServiceProvider);

        this.postRepositoryProvider = PostRepository_Factory.create(providesPostDataSourceProvider);

        // Reuses the message data-source provider instead of a dedicated one, so ShowNow data
        // comes from the same module binding as messages.
        this.showNowRepositoryProvider = ShowNowRepository_Factory.create(providesMessageDataSourceProvider);

        // The last four groups (subjects, post summaries, users, post detail) each follow the same
        // pattern: one ApiService-backed data source and a repository built on it alone.
        this.provideSubjectsDataSourceProvider = ApplicationModule_ProvideSubjectsDataSourceFactory.create(
                builder.applicationModule, getBaseDomainApiServiceProvider);

        this.subjectsRepositoryProvider = SubjectsRepository_Factory.create(provideSubjectsDataSourceProvider);

        this.providePostSummariesDSProvider = ApplicationModule_ProvidePostSummariesDSFactory.create(
                builder.applicationModule, getBaseDomainApiServiceProvider);

        this.postSummariesRepositoryProvider = PostSummariesRepository_Factory.create(providePostSummariesDSProvider);

        this.provideUsersRemoteDSProvider = ApplicationModule_ProvideUsersRemoteDSFactory.create(
                builder.applicationModule, getBaseDomainApiServiceProvider);

        this.usersRepoProvider = UsersRepo_Factory.create(provideUsersRemoteDSProvider);

        this.providePostDetailDSProvider = ApplicationModule_ProvidePostDetailDSFactory.create(
                builder.applicationModule, getBaseDomainApiServiceProvider);

        // Final assignment; after this every field is non-null, provided every factory create call
        // returned a non-null provider.
        this.postRepoProvider = PostRepo_Factory.create(providePostDetailDSProvider);
    }

    @Override
    public ApiService apiService() {
        return getBaseDomainApiServiceProvider.get();
    }

    @Override
    public ChannelsRepository getChannelsRepository() {
        // Builds a new ChannelsRepository on every call, asking each data-source provider for a
        // value at call time; callers that need one shared repository must keep the returned
        // object themselves.
        return new ChannelsRepository(
                providesChannelsLocalDataSourceProvider.get(),
                providesChannelsRemoteDataSourceProvider.get());
    }

    @Override
    public UserRepository getUserRepository() {
        // Constructed directly with a value from each of the four providers, in the same order
        // used when the user repository provider was wired.
        return new UserRepository(
                providesContextProvider.get(),
                providesUserRemoteDataSourceProvider.get(),
                providesUserLocalDataSourceProvider.get(),
                provideOnDomainInitListenerProvider.get());
    }

    @Override
    public VideosRepository getVideosRepository() {
        // The context provider is asked twice: once for the repository itself and once for a new
        // VideosLocalDataSource created inline, so each call also gets its own local data source.
        return new VideosRepository(
                providesVideosRemoteDataSourceProvider.get(),
                providesContextProvider.get(),
                new VideosLocalDataSource(providesContextProvider.get()));
    }

    @Override
    public VideoDetailsRepository getVideoDetailsRepository() {
        return new VideoDetailsRepository(
                providesVideoDetailsRemoteDataSourceProvider.get(),
                providesVideoDetailsDataSourceProvider.get());
    }

    @Override
    public SearchRepository getSearchRepository() {
        // Search wiring has a single remote source; nothing local takes part in this repository.
        return new SearchRepository(provideSearchRemoteDataSourceProvider.get());
    }

    @Override
    public HistoryRepository getHistoryRepository() {
        return new HistoryRepository(
                provideHistoryLocalDataSourceProvider.get(),
                provideHistoryRemoteDataSourceProvider.get());
    }

    @Override
    public CollectionRepository getCollectionRepository() {
        return new CollectionRepository(
                provideCollectionLocalDataSourceProvider.get(),
                provideCollectionRemoteDataSourceProvider.get());
    }

    /**
     * Exposed under the "stats" name but returns a DownloadsRepository built on the module's stats
     * local data source.
     */
    @Override
    public DownloadsRepository getStatsRepository() {
        return new DownloadsRepository(provideStatsLocalDataSourceProvider.get());
    }

    @Override
    public SubtitleRepository getSubtitleRepository() {
        return new SubtitleRepository(
                provideSubtitleRemoteDataSourceProvider.get(),
                provideSubtitleLocalDataSourceProvider.get());
    }

    @Override
    public SharedPreferences getSharedPreferences() {
        // Returns the module's preferences object directly; no repository wraps it.
        return providesSharedPreferencesProvider.get();
    }

    @Override
    public ReportRepository getReportRepository() {
        return new ReportRepository(provideReportRemoteDataSourceProvider.get());
    }

    @Override
    public PlayHistoryRepository getPlayHistoryRepository() {
        // Built only from the local play-history source; no network layer is involved.
        return new PlayHistoryRepository(providePlayHistoryLocalDataSourceProvider.get());
    }

    @Override
    public SubscribeRepository getSubscribeRepository() {
        return new SubscribeRepository(provideRemoteSubscribeDataSourceProvider.get());
    }

    @Override
    public NewChannelsRepository getNewChannelsRepository() {
        // The local source comes first and the remote second, the order NewChannelsRepository's
        // constructor expects.
        return new NewChannelsRepository(
                provideNewChannelLocalDataSourceProvider.get(),
                provideNewChannelRemoteDataSourceProvider.get());
    }

    @Override
    public CommentRepository getCommentRepository() {
        // Comments put the remote source first and the local one second, the reverse of channels,
        // history and collections.
        return new CommentRepository(
                provideCommentRemoteDataSourceProvider.get(),
                provideCommentLocalDataSourceProvider.get());
    }

    @Override
    public MessageRepository getMessageRepository() {
        return new MessageRepository(providesMessageDataSourceProvider.get());
    }

    @Override
    public PostsRepository getPostsRepository() {
        return new PostsRepository(providesPostsDataSourceProvider.get());
    }

    @Override
    public PostRepository getPostRepository() {
        return new PostRepository(providesPostDataSourceProvider.get());
    }

    @Override
    public ShowNowRepository getShowNowRepository() {
        // Shares its data source with getMessageRepository(); both get a value from
        // providesMessageDataSourceProvider.
        return new ShowNowRepository(providesMessageDataSourceProvider.get());
    }

    @Override
    public void inject(UserRemoteDataSource urds) {
        // The no-op members injector leaves the object untouched, so no field of the passed data
        // source is set by this call.
        MembersInjectors.<UserRemoteDataSource>noOp().injectMembers(urds);
    }

    @Override
    public void inject(ChannelsRemoteDataSource crds) {
        // Same no-op injection as for the user remote source: the channel remote data source gets
        // no members from this component.
        MembersInjectors.<ChannelsRemoteDataSource>noOp().injectMembers(crds);
    }

    @Override
    public SubjectsRepository getSubjectsRepository() {
        return new SubjectsRepository(provideSubjectsDataSourceProvider.get());
    }

    @Override
    public PostSummariesRepository getPostSummariesRepo() {
        // Each call asks the post-summaries provider again and wraps the value in a new
        // repository.
        return new PostSummariesRepository(providePostSummariesDSProvider.get());
    }

    @Override
    public UsersRepo getUsersRepo() {
        return new UsersRepo(provideUsersRemoteDSProvider.get());
    }

    @Override
    public PostRepo getPostRepo() {
        // Post detail data comes from its own ApiService-backed provider, separate from the
        // providers used by PostRepository and PostsRepository.
        return new PostRepo(providePostDetailDSProvider.get());
    }

    /**
     * Collects the one required module before the component is created; it can only be obtained
     * through DaggerApplicationComponent.builder().
     */
    public static final class Builder {
        private ApplicationModule applicationModule;

        private Builder() {
        }

        /**
         * Fails fast with IllegalStateException when applicationModule(...) was never called, so
         * the component is never built with a missing module.
         */
        public ApplicationComponent build() {
            if (applicationModule == null) {
                // The message names the module class by its canonical name, for example
                // "...ApplicationModule must be set".
                throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerApplicationComponent(this);
        }

        public Builder applicationModule(ApplicationModule applicationModule) {
            // A null argument is rejected here by checkNotNull, so the only way to reach build()
            // without a module is to skip this call entirely; calling it twice keeps the last
            // module.
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            // Returns the same builder so the module setter and build() can be chained in one
            // expression.
            return this;
        }
    }
}
