package com.valvorix.video.model.vo;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoConverter {

    public static List<Video> asLocalVideoSeries(RemoteVideo responseVideo) {
        List<Video> result;
        if (responseVideo == null) {
            result = Collections.emptyList();
        } else {
            result = new ArrayList<>();
            Video.Builder builder = new Video.Builder();
            appendMetaData(builder, responseVideo);
            builder.tpl(responseVideo.tpl).shareLink(responseVideo.shareLink)
                    .member(responseVideo.member);

            if (parseInt(responseVideo.type) == 1) {
                builder.code(responseVideo.code)
                        .parentCode(responseVideo.code)
                        .episodePicture(responseVideo.pictures != null
                                ? responseVideo.pictures.getLastImageNotNull() : "");
                result.add(builder.build());
            } else {
                builder.parentCode(responseVideo.parentCode)
                        .parentTitle(responseVideo.parentTitle)
                        .parentPicture(responseVideo.parentPicture);

                if (responseVideo.episodes == null) {
                    result = Collections.emptyList();
                } else {
                    for (RemoteVideo.Episode episode : responseVideo.episodes) {
                        builder.code(episode.code).title(episode.mTitle)
                                .type(episode.type).episodePicture(episode.picture)
                                .episodeNumber(episode.episodeNumber);
                        result.add(builder.build());
                    }
                }
            }
        }
        return result;
    }

    public static List<Video> asLocalVideoMetasForCollection(List<RemoteVideo> remoteVideos) {
        List<Video> videos = new ArrayList<>();

        for (RemoteVideo remoteVideo : remoteVideos) {
            Video.Builder builder = new Video.Builder();
            appendMetaData(builder, remoteVideo);
            builder.parentCode(remoteVideo.code);
            if (remoteVideo.pictures != null) {
                builder.episodePicture(remoteVideo.pictures != null
                        ? remoteVideo.pictures.getLastImageNotNull() : "");
            }
            videos.add(builder.build());
        }
        return videos;
    }

    private static int parseInt(String intStr) {
        int number = -1;
        if (!TextUtils.isEmpty(intStr)) {
            try {
                number = Integer.parseInt(intStr.trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return number;
    }

    public static List<Video> asLocalizedVideos(List<RemoteVideo> remoteVideos) {
        List<Video> videos = new ArrayList<>();

        for (RemoteVideo remoteVideo : remoteVideos) {
            videos.add(asLocalVideo(remoteVideo));
        }
        return videos;
    }

    private static void appendMetaData(Video.Builder builder, RemoteVideo remoteVideo) {
        if (remoteVideo.metadata != null) {
            builder.imdb(remoteVideo.metadata.imdbId)
                    .tag(parseInt(remoteVideo.tag))
                    .type(parseInt(remoteVideo.type))
                    .status(parseInt(remoteVideo.status))
                    .summary(remoteVideo.metadata.summary)
                    .genre(remoteVideo.metadata.genre)
                    .duration(remoteVideo.metadata.duration)
                    .rating(remoteVideo.metadata.rating)
                    .director(remoteVideo.metadata.director)
                    .cast(remoteVideo.metadata.cast)
                    .title(remoteVideo.getMetadataTitle())
                    .region(remoteVideo.metadata.region)
                    .language(remoteVideo.metadata.language)
                    .releaseDate(remoteVideo.metadata.releaseDate);
        }


    }

    public static Video asLocalVideo(RemoteVideo remoteVideo) {
        Video.Builder builder = new Video.Builder();

        if (remoteVideo.metadata != null) {
            appendMetaData(builder, remoteVideo);
        } else if (remoteVideo.meta != null) {
            appendMetaData2(builder, remoteVideo);
        }

        builder.code(remoteVideo.code)
                .parentCode(remoteVideo.parentCode)
                .episodePicture(remoteVideo.pictures != null
                        ? remoteVideo.pictures.getLastImageNotNull() : "")
                .publishTime(remoteVideo.publishTime)
                .shareLink(remoteVideo.shareLink)
                .duration(remoteVideo.duration)
                .rating(remoteVideo.score)
                .member(remoteVideo.member)
                .hasSubtitles(remoteVideo.hasSubtitles)
                .playCount(remoteVideo.playCount);

        if (!TextUtils.isEmpty(remoteVideo.title)) {
            builder.title(remoteVideo.title);
        }

        return builder.build();
    }

    private static void appendMetaData2(Video.Builder builder, RemoteVideo remoteVideo) {
        if (remoteVideo.meta != null) {
            builder.imdb(remoteVideo.meta.imdbId)
                    .tag(parseInt(remoteVideo.tag))
                    .type(parseInt(remoteVideo.type))
                    .status(parseInt(remoteVideo.status))
                    .summary(remoteVideo.meta.summary)
                    .genre(remoteVideo.meta.genre)
                    .duration(remoteVideo.meta.duration)
                    .rating(remoteVideo.meta.rating)
                    .director(remoteVideo.meta.director)
                    .cast(remoteVideo.meta.cast)
                    .title(remoteVideo.meta.title)
                    .region(remoteVideo.meta.region)
                    .language(remoteVideo.meta.language)
                    .releaseDate(remoteVideo.meta.releaseDate)
                    .hasSubtitles(remoteVideo.meta.hassubtitles);
        }
    }
}
