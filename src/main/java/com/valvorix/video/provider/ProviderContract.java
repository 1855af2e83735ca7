package com.valvorix.video.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ProviderContract {

    /**
     * Every CONTENT_URI below is built from this value, so changing it changes all of them; it has
     * to match the authority the provider is registered under for a ContentResolver to reach it.
     */
    public static final String AUTHORITY = "com.qualevia.watchmee.provider";

    public static final class Channel implements BaseColumns {

        /**
         * TABLE is package-private here and in PlayHistory but public in the other classes, so
         * only code in this package can read these two table names.
         */
        static final String TABLE = "channels";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
        public static final String CHANNEL = "channel";

        /**
         * The private constructor blocks instances; the class only carries constants.
         */
        private Channel() {
        }
    }

    public static final class Video implements BaseColumns {

        public static final String TABLE = "video";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);

        public static final String CODE = "code";
        public static final String URL = "url";
        public static final String LOCAL_URL = "local_url";
        public static final String SIZE = "size";
        public static final String TITLE = "title";
        public static final String STATUS = "status";
        public static final String TYPE = "type";
        public static final String LANGUAGE = "language";
        public static final String REGION = "region";
        public static final String GENRE = "genre";
        public static final String RATING = "rating";
        public static final String DURATION = "duration";
        public static final String CAST = "cast";
        public static final String DIRECTOR = "director";
        public static final String IMDB = "imdb";
        public static final String EPISODES = "episodes";
        /**
         * Video and Episodes share the column strings "episode_no", "download_status" and
         * "download_progress", so code reading either table can use the same names.
         */
        public static final String EPISODE_NUMBER = "episode_no";
        public static final String SUMMARY = "summary";
        public static final String RELEASE_DATE = "release_date";
        /**
         * The constant name differs from the stored column name "mime"; queries must use the
         * constant's value, not its name.
         */
        public static final String MIME_TYPE = "mime";
        public static final String BITRATE = "bitrate";
        public static final String TAG = "tag";
        public static final String DOWNLOAD_STATUS = "download_status";
        public static final String DOWNLOAD_PROGRESS = "download_progress";
        public static final String PARENT_CODE = "parent_code";
        public static final String PARENT_TITLE = "parent_title";
        public static final String PARENT_PICTURE = "parent_picture";
        public static final String VIDEO_PICTURE = "video_picture";

        private Video() {
        }
    }

    public static final class PlayHistory implements BaseColumns {

        /**
         * Package-private, like Channel.TABLE.
         */
        static final String TABLE = "play_histories";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);

        public static final String CODE = "code";
        public static final String PLAY_POSITION = "play_position";
        public static final String RATE = "rate";

        private PlayHistory() {
        }
    }

    public static final class Subtitles implements BaseColumns {

        public static final String TABLE = "subtitles";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);

        /**
         * ON maps to the column "subtitle_on", not to "on".
         */
        public static final String ON = "subtitle_on";
        public static final String LANGUAGE_CODE = "language_code";
        public static final String TIMELINE_OFFSET = "timeline_offset";
        public static final String PATH = "path";
        public static final String CODE = "code";
        public static final String POSITION = "position";

        private Subtitles() {
        }
    }

    public static final class Metadata implements BaseColumns {

        public static final String TABLE = "metadatas";

        public final static String TITLE = "title";
        public final static String EPISODES = "episodes";
        public final static String TYPE = "type";
        public final static String LANGUAGE = "language";
        public final static String REGION = "region";
        public final static String GENRE = "genre";
        public final static String RATING = "rating";
        public final static String DURATION = "duration";
        public final static String CAST = "cast";
        public final static String DIRECTOR = "director";
        public final static String SUMMARY = "summary";
        public final static String RELEASE_DATE = "release_date";
        public final static String CODE = "code";
        public final static String LATEST_EPISODE = "latest_episode";
        /**
         * Metadata and Episodes both have "title" and "code" columns. These prefixed names differ
         * from Episodes' "e_title" and "e_code", so a result that combines both tables can hold
         * each value under its own name.
         */
        public static final String ALIAS_TITLE = "m_title";
        public static final String ALIAS_CODE = "m_code";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);

        private Metadata() {
        }
    }

    public static final class Episodes implements BaseColumns {

        public static final String TABLE = "episodes";
        public final static String TITLE = "title";
        public final static String TYPE = "type";
        public final static String SIZE = "size";
        public final static String M3U8_URL = "m3u8_url";
        public final static String CODE = "code";
        public final static String METADATA_ID = "metadata_id";
        public final static String DATA_1 = "data_1";
        public final static String EPISODE_NUMBER = "episode_no";
        public final static String DOWNLOAD_STATUS = "download_status";
        public final static String DOWNLOAD_PROGRESS = "download_progress";
        public final static String EPISODE_POSTER = "episode_poster";
        public static final String ALIAS_TITLE = "e_title";

        public static final String ALIAS_CODE = "e_code";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);

        private Episodes() {
        }
    }
}
