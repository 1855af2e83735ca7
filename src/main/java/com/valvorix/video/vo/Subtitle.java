/*
 * Carries a video's subtitle state: the remote subtitle languages listed in the server response
 * under subtitles, and a Local record of the user's subtitle settings kept in a database.
 * Subtitle, Local and Remote are each Parcelable, and each Parcel constructor reads its fields in
 * the order its writeToParcel writes them, so the two sides must change together. Local converts
 * to and from database rows through toContentValues and its Cursor constructor, which use the same
 * column names. getLocal creates an empty Local on first access, so callers receive an object even
 * when none was set.
 */
package com.valvorix.video.vo;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntDef;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.api.response.BaseResponse;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

public class Subtitle extends BaseResponse implements Parcelable {

    /**
     * Lets lint check that fields and parameters marked with it receive only POSITION_TOP or
     * POSITION_BOTTOM; nothing is checked at runtime.
     */
    @Target({ElementType.FIELD, ElementType.PARAMETER})
    @IntDef({POSITION_TOP, POSITION_BOTTOM})
    @Retention(RetentionPolicy.CLASS)
    public @interface SubTitlePosition {}

    public static final int POSITION_TOP = 1;
    public static final int POSITION_BOTTOM = 2;

    /**
     * Stays null until setLocal or getLocal assigns it, and it is also null after unparceling when
     * none was written.
     */
    private Local local;

    @SerializedName("subtitles")
    private List<Remote> languages;

    public static final Parcelable.Creator<Subtitle> CREATOR = new Creator<Subtitle>() {
        @Override
        public Subtitle createFromParcel(Parcel in) {
            return new Subtitle(in);
        }

        @Override
        public Subtitle[] newArray(int size) {
            return new Subtitle[size];
        }
    };

    public Subtitle() {
    }

    /**
     * Reads languages and then local, the order writeToParcel writes them.
     */
    protected Subtitle(Parcel in) {
        languages = in.createTypedArrayList(Remote.CREATOR);
        local = in.readParcelable(Local.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(languages);
        dest.writeParcelable(local, flags);
    }

    public List<Remote> getLanguages() {
        return languages;
    }

    public void setLanguages(List<Remote> languages) {
        this.languages = languages;
    }

    public Local getLocal() {
        if(local == null){
            local = new Local();
        }
        return local;
    }

    public void setLocal(Local local) {
        this.local = local;
    }

    /**
     * Entity will be saved to database.
     */
    public static final class Local implements Parcelable {
        /**
         * Settings for one video's chosen subtitle; a new instance has subtitles on, position top
         * and a zero timeline offset.
         */
        public String path;
        public String code;
        public String languageCode;
        public boolean subtitleOn = true;
        public int timelineOffsetInMs;
        @SubTitlePosition
        private int position = POSITION_TOP;

        public static final Parcelable.Creator<Local> CREATOR = new Creator<Local>() {
            @Override
            public Local createFromParcel(Parcel in) {
                return new Local(in);
            }

            @Override
            public Local[] newArray(int size) {
                return new Local[size];
            }
        };

        public Local() {
        }

        /**
         * Column names match those written by toContentValues. subtitle_on counts as on only when
         * it is 1, and position maps 1 to top and every other value, including 0, to bottom.
         */
        public Local(Cursor c) {
            path = c.getString(c.getColumnIndex("path"));
            code = c.getString(c.getColumnIndex("code"));
            languageCode = c.getString(c.getColumnIndex("language_code"));
            int on = c.getInt(c.getColumnIndex("subtitle_on"));
            subtitleOn =  on== 1;
            int p = c.getInt(c.getColumnIndex("position"));
            position = p != 1 ? POSITION_BOTTOM : POSITION_TOP;
            timelineOffsetInMs = c.getInt(c.getColumnIndex("timeline_offset"));
        }

        /**
         * Reads path, code, languageCode, the on flag as one byte, the offset, then the position,
         * matching writeToParcel below.
         */
        protected Local(Parcel in) {
            path = in.readString();
            code = in.readString();
            languageCode = in.readString();
            subtitleOn = in.readByte() != 0;
            timelineOffsetInMs = in.readInt();
            int p = in.readInt();
            // Here an unrecognised position falls back to top, while the Cursor constructor falls
            // back to bottom.
            position = p == POSITION_BOTTOM ? POSITION_BOTTOM : POSITION_TOP;
        }

        /**
         * The remaining fields keep their initial values: path null, subtitles on, position top,
         * offset 0.
         */
        public Local(String videoCode, String language) {
            code = videoCode;
            languageCode = language;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(path);
            dest.writeString(code);
            dest.writeString(languageCode);
            dest.writeByte((byte) (subtitleOn ? 1 : 0));
            dest.writeInt(timelineOffsetInMs);
            dest.writeInt(position);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * code is always put, even when null; path and language_code are left out when null or
         * empty rather than written as null. subtitle_on goes in as a Boolean, which SQLite stores
         * as 1 or 0, so the Cursor constructor reads it back correctly.
         */
        public ContentValues toContentValues() {
            ContentValues values = new ContentValues();
            values.put("code", code);
            if (!TextUtils.isEmpty(path)) {
                values.put("path", path);
            }
            if (!TextUtils.isEmpty(languageCode)) {
                values.put("language_code", languageCode);
            }
            values.put("subtitle_on", subtitleOn);
            values.put("position", position);
            values.put("timeline_offset", timelineOffsetInMs);
            return values;
        }

        public int getPosition() {
            return position;
        }

        /**
         * The annotation is only a lint hint, so any int can be stored; writeToParcel keeps it as
         * given, and the Parcel constructor turns anything other than POSITION_BOTTOM into top.
         */
        public void setPosition(@SubTitlePosition int position) {
            this.position = position;
        }

        @Override
        public String toString() {
            return "LocalCache{" +
                    "path='" + path + '\'' +
                    ", code='" + code + '\'' +
                    ", languageCode='" + languageCode + '\'' +
                    ", subtitleOn=" + subtitleOn +
                    ", timelineOffsetInMs=" + timelineOffsetInMs +
                    ", position=" + position +
                    '}';
        }
    }

    /**
     * One subtitle language offered by the server: its display name, language code and file
     * location, taken from the name, lang and uri keys.
     */
    public static final class Remote implements Parcelable {
        @SerializedName("name") public String languageName;
        @SerializedName("lang") public String languageCode;
        @SerializedName("uri") public String url;

        public static final Parcelable.Creator<Remote> CREATOR = new Creator<Remote>() {
            @Override
            public Remote createFromParcel(Parcel in) {
                return new Remote(in);
            }

            @Override
            public Remote[] newArray(int size) {
                return new Remote[size];
            }
        };

        public Remote() {
        }

        /**
         * Reads languageName, languageCode and url in the order writeToParcel writes them.
         */
        protected Remote(Parcel in) {
            languageName = in.readString();
            languageCode = in.readString();
            url = in.readString();
        }

        @Override public String toString() {
            return "Data{" +
                    "languageName='" + languageName + '\'' +
                    ", languageCode='" + languageCode + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }

        @Override public int describeContents() {
            return 0;
        }

        @Override public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(languageName);
            dest.writeString(languageCode);
            dest.writeString(url);
        }
    }
}
