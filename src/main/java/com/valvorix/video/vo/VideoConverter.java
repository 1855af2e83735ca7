/*
 * Turns RemoteVideo response models into Video objects through Video.Builder. asLocalVideoSeries
 * expands one response into a single Video for a movie or one per episode for a series,
 * asLocalVideoMetasForCollection and asLocalizedVideos map lists item by item, and asLocalVideo
 * maps one record. appendMetaData copies from the metadata block and appendMetaData2 from meta,
 * and parseInt converts the response's numeric strings, giving -1 for empty or malformed values.
 */
package com.valvorix.video.vo;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class VideoConverter {

    /**
     * Converts the video has episodes to list of videos.
     */
    public static List<Video> asLocalVideoSeries(RemoteVideo responseVideo) {
        List<Video> resultVideos;
        if (responseVideo == null) {
            resultVideos = new ArrayList<>();
        } else {
            resultVideos = new ArrayList<>();
            Video.Builder builder = new Video.Builder();
            // Reads only metadata, never meta, so a series described only through meta gets no
            // metadata fields here.
            appendMetaData(builder, responseVideo);
            builder.tpl(responseVideo.tpl);

            if (parseInt(responseVideo.type) == 1) {// Movie
                builder.code(responseVideo.code)
                        .parentCode(responseVideo.code)
                        .episodePictures(responseVideo.pictures == null ? null : responseVideo.pictures.images());
                resultVideos.add(builder.build());

            } else {// Series
                builder.parentCode(responseVideo.parentCode)
                        .parentTitle(responseVideo.parentTitle)
                        .parentPicture(responseVideo.parentPicture);

                if (responseVideo.episodes == null) {
                    resultVideos = new ArrayList<>();
                } else {
                    // Each episode starts from a clone of the builder that holds the shared
                    // metadata and parent fields, and its own code, title, rates and picture are
                    // set on that copy.
                    for (RemoteVideo.Episode episode : responseVideo.episodes) {
                        Video.Builder newBuilder = builder.clone();
                        // type here is called after appendMetaData, so it is the later of the two
                        // type values set on this builder.
                        newBuilder.code(episode.code)
                                .title(episode.title)
                                .type(episode.type)
                                .mediaRates(episode.rates)
                                .episodePicture(episode.picture)
                                .episodeNumber(parseInt(episode.episodeNumber));
                        resultVideos.add(newBuilder.build());
                    }
                }
            }
        }
        return resultVideos;
    }

    /**
     * remoteVideos must not be null. Only parentCode, metadata and pictures are copied, so no code
     * is set and a record described only through meta gets no metadata.
     */
    public static List<Video> asLocalVideoMetasForCollection(List<RemoteVideo> remoteVideos) {
        List<Video> videos = new ArrayList<>();

        for (RemoteVideo rV : remoteVideos) {
            Video.Builder builder = new Video.Builder();

            appendMetaData(builder, rV);

            builder.parentCode(rV.code);
            if (rV.pictures != null) {
                builder.episodePictures(rV.pictures.images());
            }
            videos.add(builder.build());
        }

        return videos;
    }

    /**
     * Trims before parsing, so " 7 " gives 7, while null, empty or "abc" give -1; a real value of
     * -1 cannot be told apart from a failure.
     */
    private static int parseInt(String intStr) {
        int i = -1;
        if (!TextUtils.isEmpty(intStr)) {
            try {
                i = Integer.parseInt(intStr.trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return i;
    }

    /**
     * The list and each element must be non-null, because asLocalVideo reads fields without
     * checking.
     */
    public static List<Video> asLocalizedVideos(List<RemoteVideo> remoteVideos) {
        List<Video> videos = new ArrayList<>();
        for (RemoteVideo rV : remoteVideos) {
            videos.add(asLocalVideo(rV));
        }
        return videos;
    }

    /**
     * Does nothing when metadata is null, so tag, type and status, which come from top-level
     * fields, are then not set either.
     */
    private static void appendMetaData(Video.Builder builder, RemoteVideo rV) {
        if (rV.metadata != null) {
            builder.imdb(rV.metadata.imdbId)
                    .tag(parseInt(rV.tag))
                    .type(parseInt(rV.type))
                    .status(parseInt(rV.status))
                    .summary(rV.metadata.summary)
                    .genre(rV.metadata.genre)
                    .duration(rV.metadata.duration)
                    .rating(rV.metadata.rating)
                    .director(rV.metadata.director)
                    .cast(rV.metadata.cast)
                    .title(rV.getMetadataTitle())
                    .region(rV.metadata.region)
                    .language(rV.metadata.language)
                    .releaseDate(rV.metadata.releaseDate);
        }
    }

    /**
     * Converts single video from remote to video.
     */
    public static Video asLocalVideo(RemoteVideo remoteVideo) {

        Video.Builder builder = new Video.Builder();
        if (remoteVideo.metadata != null) {
            appendMetaData(builder, remoteVideo);
        }else if (remoteVideo.meta != null) {
            appendMetaData2(builder, remoteVideo);
        }

        builder.code(remoteVideo.code)
                .parentCode(remoteVideo.parentCode)
                .episodePictures(remoteVideo.pictures == null ? null : remoteVideo.pictures.images())
                .publishTime(remoteVideo.publishTime)
                .shareLink(remoteVideo.shareLink)
                .duration(remoteVideo.duration)
                .rating(remoteVideo.score)
                .member(remoteVideo.member)
                .views(remoteVideo.views)
                .hasSubtitles(remoteVideo.hasSubtitles)
                .playCount(remoteVideo.playCount);

        if (remoteVideo.image1 != null) {
            builder.episodePicture(remoteVideo.image1);
        }

        return builder.build();
    }

    /**
     * Same as appendMetaData but reads meta, whose title is a single string, and also sets
     * hasSubtitles, which asLocalVideo sets again from the top-level field.
     */
    private static void appendMetaData2(Video.Builder builder, RemoteVideo rV) {
        if(rV.meta != null){
            builder.imdb(rV.meta.imdbId)
                    .tag(parseInt(rV.tag))
                    .type(parseInt(rV.type))
                    .status(parseInt(rV.status))
                    .summary(rV.meta.summary)
                    .genre(rV.meta.genre)
                    .duration(rV.meta.duration)
                    .rating(rV.meta.rating)
                    .director(rV.meta.director)
                    .cast(rV.meta.cast)
                    .title(rV.meta.title)
                    .region(rV.meta.region)
                    .language(rV.meta.language)
                    .releaseDate(rV.meta.releaseDate)
                    .hasSubtitles(rV.meta.hassubtitles);
        }
    }


}
