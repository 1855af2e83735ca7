package com.valvorix.video.model.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ProviderContract {
  public static final String AUTHORITY = "com.qualevia.watchmee.provider";

  /**
   * Trending post contact
   */
  public static final class TrendingPost implements BaseColumns {
    private TrendingPost() {
      // Empty constructor to prevent instances of this class
    }

    public static final String TABLE = "trending_post";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
    /**
     * Video cover url
     */
    public static final String COVER_URL = "image_url";
    /**
     * Video code
     */
    public static final String CODE = "code";
    /**
     * Title
     */
    public static final String TITLE = "title";
    /**
     * Plain column names for resolution and view count, spelled the same as UploadInfo.RESOLUTION
     * and UploadInfo.VIEWS.
     */
    public static final String RESOLUTION = "resolution";
    public static final String VIEWS = "views";
    /**
     * Shared url
     */
    public static final String SHARE_LINK = "share_link";
    /**
     * Number of shares
     */
    public static final String SHARES_NUMBER = "shares";
    /**
     *  Number of comments
     */
    public static final String COMMENTS_NUMBER = "comments_number";
    /**
     *  Likes number
     */
    public static final String LIKES_NUMBER = "likes_number";
    /**
     *  Duration
     */
    public static final String DURATION = "duration";
    /**
     * The follow state is stored in a column named "follow_status"; only the constant is called
     * IS_FOLLOW, so hand-written SQL must use the string value.
     */
    public static final String IS_FOLLOW = "follow_status";
    /**
     *  Id
     */
    public static final String AUTHOR_ID = "author_id";
    /**
     * AUTHOR maps to the column "author_name", not "author"; with AUTHOR_ID and AUTHOR_AVATAR it
     * gives the author's name, id and avatar in the same row.
     */
    public static final String AUTHOR = "author_name";
    public static final String AUTHOR_AVATAR = "author_avatar";
    /**
     * The table has two fixed comment slots rather than a child table: slot 1 is
     * COMMENT_USERNAME1, COMMENT_USERID1 and COMMENT1, slot 2 the same with suffix 2, so a row can
     * carry at most two comments.
     */
    public static final String COMMENT_USERNAME1 = "comment_user1";
    public static final String COMMENT_USERNAME2 = "comment_user2";
    public static final String COMMENT_USERID1 = "comment_userid1";
    public static final String COMMENT_USERID2 = "comment_userid2";
    public static final String COMMENT1 = "comment1";
    public static final String COMMENT2 = "comment2";
    public static final String TAGS = "tags";
    public static final String TEMPLATE_ID = "template_id";
    public static final String SEQUENCE_ID = "sequence_id";
  }//store trending post

    /**
     * File info contact
     */
    public static final class UploadInfo implements BaseColumns {
        private UploadInfo() {
            // Empty constructor to prevent instances of this class
        }

        /**
         * Several column strings here are camelCase ("upId", "upTime", "upSize") while the rest
         * are lower case, so code must use them exactly as defined.
         */
        public static final String TABLE = "uploadinfo";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
        public static final String UPID = "upId";
        public static final String PATH = "path";
        public static final String THUMBNAILS = "thumbnails";
        public static final String TAG = "tag";
        public static final String CONTENT = "content";
        public static final String STATUS = "status";
        public static final String UPURI = "upuri";
        public static final String UPTIME = "upTime";
        public static final String RESOLUTION = "resolution";
        public static final String SIZE = "size";
        public static final String DURATION = "duration";
        public static final String TOUCHCODE = "touchcode";
        /**
         * The constant BLOCKIND holds the column string "blockin", so the two spellings differ.
         */
        public static final String BLOCKIND = "blockin";
        public static final String RATING = "rating";
        public static final String VIEWS = "views";
        /**
         * UPSIZE ("upSize") and SIZE ("size") are separate columns of the same row.
         */
        public static final String UPSIZE = "upSize";
    }//Upload video record


  /**
   * Channel contact
   */
  public static final class Channel implements BaseColumns {
    private Channel() {
      // Empty constructor to prevent instances of this class
    }

    /**
     * Unlike the other TABLE constants this one is package-private, so code outside this package
     * can reach the channels table only through CONTENT_URI.
     */
    static final String TABLE = "channels";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);

    /**
     * The table's only column besides BaseColumns; Channel.asContentValues fills it with the whole
     * channel rendered by toString().
     */
    public static final String CHANNEL = "channel";
  }

  /**
   * Video contact
   */
  public static final class Video implements BaseColumns {
    private Video() {
      // Empty constructor to prevent instances of this class
    }

    /**
     * Besides its own fields, a row can carry its parent's code, title and picture in PARENT_CODE,
     * PARENT_TITLE and PARENT_PICTURE, plus episode numbering and download state.
     */
    public static final String TABLE = "video";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);

    /**
     * Video url
     */
    public static final String URL = "url";
    /**
     * Video local Url
     */
    public static final String LOCAL_URL = "local_url";
    /**
     * Video code
     */
    public static final String CODE = "code";
    public static final String COOKIE = "cookie";
    public static final String TAG = "tag";
    public static final String RATING = "rating";
    /**
     * Modified time
     */
    public static final String MODIFIED_TIME = "modified_time";
    /**
     * Status
     */
    public static final String STATUS = "status";
    /**
     * Mime type
     */
    public static final String MIME_TYPE = "mime";
    public static final String DURATION = "duration";
    public static final String TEMPLATE = "template";
    /**
     * Bitrate
     */
    public static final String BITRATE = "bitrate";
    public static final String SIZE = "size";
    public static final String TITLE = "title";

    public static final String VIDEO_PICTURE = "video_picture";
    public static final String TYPE = "type";
    public static final String PARENT_CODE = "parent_code";

    public static final String REGION = "region";

    public static final String LANGUAGE = "language";

    public static final String RELEASE_DATE = "release_date";

    public static final String IMDB = "imdb";

    public static final String EPISODES = "episodes";

    /**
     * The episode number and its text form live in two columns, "episode_no" and "episode_no_str"
     * (EPISODE_NUMBER_STRING); Episodes.EPISODE_NUMBER uses the same "episode_no" string.
     */
    public static final String EPISODE_NUMBER = "episode_no";
    /**
     * Parent picture
     */
    public static final String PARENT_PICTURE = "parent_picture";

    /**
     * Parent title
     */
    public static final String PARENT_TITLE = "parent_title";

    public static final String GENRE = "genre";
    public static final String SUMMARY = "summary";

    public static final String CAST = "cast";
    public static final String DIRECTOR = "director";

    /**
     * DOWNLOAD_PROGRESS and DOWNLOAD_STATUS share their strings with the Episodes columns of the
     * same names; DOWNLOAD_RESOLUTION exists only here.
     */
    public static final String DOWNLOAD_PROGRESS = "download_progress";

    public static final String DOWNLOAD_RESOLUTION = "download_resolution";

    public static final String DOWNLOAD_STATUS = "download_status";

    public static final String EPISODE_NUMBER_STRING = "episode_no_str";
  }


  public static final class Metadata implements BaseColumns {
    private Metadata() {
      // Empty constructor to prevent instances of this class
    }

    public static final String TABLE = "metadatas";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
    /**
     * ALIAS_TITLE and ALIAS_CODE are not among this table's column constants; their "m_" prefix
     * keeps them apart from the plain "title" and "code" strings that Episodes also defines, whose
     * aliases use "e_".
     */
    public static final String ALIAS_TITLE = "m_title";
    public static final String ALIAS_CODE = "m_code";
    /**
     * Type
     */
    public static final String TYPE = "type";
    public static final String CODE = "code";
    public static final String TITLE = "title";
    public static final String RATING = "rating";
    public static final String DURATION = "duration";
    public static final String SUMMARY = "summary";
    public static final String GENRE = "genre";
    public static final String LANGUAGE = "language";
    public static final String REGION = "region";
    public static final String RELEASE_DATE = "release_date";
    public static final String CAST = "cast";
    public static final String DIRECTOR = "director";
    public static final String EPISODES = "episodes";
    public static final String LATEST_EPISODE = "latest_episode";
  }

  public static final class Episodes implements BaseColumns {
    private Episodes() {
      // Empty constructor to prevent instances of this class
    }

    public static final String TABLE = "episodes";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);

    /**
     * These mirror Metadata.ALIAS_CODE and Metadata.ALIAS_TITLE with an "e_" prefix instead of
     * "m_".
     */
    public static final String ALIAS_CODE = "e_code";
    public static final String ALIAS_TITLE = "e_title";

    public static final String CODE = "code";
    public static final String TITLE = "title";
    public static final String EPISODE_NUMBER = "episode_no";
    /**
     * M3U8_URL names the column for the episode's HLS playlist address; DATA_1 is a generic column
     * whose content this contract does not define.
     */
    public static final String M3U8_URL = "m3u8_url";
    public static final String SIZE = "size";
    public static final String DATA_1 = "data_1";

    public static final String TYPE = "type";

    public static final String EPISODE_POSTER = "episode_poster";

    /**
     * METADATA_ID is the column named after the Metadata table; Metadata defines no column
     * pointing back.
     */
    public static final String METADATA_ID = "metadata_id";

    public static final String DOWNLOAD_PROGRESS = "download_progress";

    public static final String DOWNLOAD_STATUS = "download_status";
  }

    public static final class Subtitles implements BaseColumns {
        private Subtitles() {
            // Empty constructor to prevent instances of this class
        }

        public static final String TABLE = "subtitles";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
        public static final String LANGUAGE_CODE = "language_code";
        public static final String PATH = "path";
        public static final String CODE = "code";
        /**
         * The constant ON holds the column string "subtitle_on", which its name alone does not
         * show.
         */
        public static final String ON = "subtitle_on";
        public static final String TIMELINE_OFFSET = "timeline_offset";

        public static final String POSITION = "position";
    }

    public static final class PlayHistory implements BaseColumns {
        private PlayHistory() {
            // Empty constructor to prevent instances of this class
        }

        /**
         * Rows pair a CODE and PARENT_CODE with a saved play position, modification time and rate;
         * PARENT_CODE and MODIFIED_TIME use the same strings as the Video columns of those names.
         */
        public static final String TABLE = "play_histories";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);

        public static final String CODE = "code";
        public static final String PARENT_CODE = "parent_code";
        public static final String PLAY_POSITION = "play_position";
        public static final String MODIFIED_TIME = "modified_time";
        public static final String RATE = "rate";
    }

}
