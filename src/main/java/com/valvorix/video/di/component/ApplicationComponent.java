/*
 * Declares the application-wide Dagger graph, whose bindings come from ApplicationModule. The two
 * inject methods fill the members of remote data sources that are created outside the graph. The
 * other methods expose the API service, SharedPreferences and the repositories, so that components
 * declaring this one as a dependency can obtain them. The generated components in this package
 * reach these through small Provider adapters, and those adapters reject a null result.
 */
package com.valvorix.video.di.component;

import android.content.SharedPreferences;

import com.valvorix.video.di.module.ApplicationModule;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.ChannelsRepository;
import com.valvorix.video.model.data.CollectionRepository;
import com.valvorix.video.model.data.CommentRepository;
import com.valvorix.video.model.data.DownloadsRepository;
import com.valvorix.video.model.data.HistoryRepository;
import com.valvorix.video.model.data.MessageRepository;
import com.valvorix.video.model.data.NewChannelsRepository;
import com.valvorix.video.model.data.PlayHistoryRepository;
import com.valvorix.video.model.data.PostRepo;
import com.valvorix.video.model.data.PostSummariesRepository;
import com.valvorix.video.model.data.ReportRepository;
import com.valvorix.video.model.data.SearchRepository;
import com.valvorix.video.model.data.ShowNowRepository;
import com.valvorix.video.model.data.SubjectsRepository;
import com.valvorix.video.model.data.SubscribeRepository;
import com.valvorix.video.model.data.SubtitleRepository;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.UsersRepo;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.model.data.remote.ChannelsRemoteDataSource;
import com.valvorix.video.model.data.remote.UserRemoteDataSource;
import com.valvorix.video.uimodule.hybrid.taglist.vo.PostRepository;
import com.valvorix.video.uimodule.hybrid.taglist.vo.PostsRepository;

import dagger.Component;

@Component(modules = {ApplicationModule.class})
public interface ApplicationComponent {

  // Members injection for an instance built elsewhere: the caller passes an existing object and
  // Dagger fills its injectable members.
  void inject(ChannelsRemoteDataSource repository);

  void inject(UserRemoteDataSource repository);

  // Exposed to sub-graphs.
  ApiService apiService();

  UserRepository getUserRepository();

  UsersRepo getUsersRepo();

  ChannelsRepository getChannelsRepository();

  NewChannelsRepository getNewChannelsRepository();

  SharedPreferences getSharedPreferences();

  VideoDetailsRepository getVideoDetailsRepository();

  CommentRepository getCommentRepository();

  // The name says stats, but this returns the DownloadsRepository binding, and dependent
  // components request that type through this method.
  DownloadsRepository getStatsRepository();

  HistoryRepository getHistoryRepository();

  SubscribeRepository getSubscribeRepository();

  PlayHistoryRepository getPlayHistoryRepository();

  SearchRepository getSearchRepository();

  VideosRepository getVideosRepository();

  SubjectsRepository getSubjectsRepository();

  CollectionRepository getCollectionRepository();

  SubtitleRepository getSubtitleRepository();

  ShowNowRepository getShowNowRepository();

  MessageRepository getMessageRepository();

  ReportRepository getReportRepository();

  // These two types come from the hybrid tag-list package, and listing them here makes them
  // available to every dependent component.
  PostRepository getPostRepository();

  PostsRepository getPostsRepository();

  PostRepo getPostRepo();

  PostSummariesRepository getPostSummariesRepo();
}
