package com.valvorix.video.model.vo;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntDef;
import android.text.TextUtils;
import android.view.Gravity;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.api.response.ApiResponse;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

/**
 * Subtitle data has two parts. The server's list of subtitle languages is read from the
 * "subtitles" JSON key. A Local record holds the settings for one video: file path, language,
 * on/off, time offset and screen position. Local round-trips through both a SQLite row and a
 * Parcel. getLocal creates a default Local on demand, so callers always get an object.
 */
public class Subtitle extends ApiResponse implements Parcelable {

    /**
     * Restricts the annotated ints to POSITION_TOP (1) or POSITION_BOTTOM (2).
     * RetentionPolicy.CLASS keeps it for lint checks only, not at runtime.
     */
    @Target({ElementType.FIELD, ElementType.PARAMETER})
    @IntDef({POSITION_TOP, POSITION_BOTTOM})
    @Retention(RetentionPolicy.CLASS)
    public @interface SubTitlePosition {}

    public static final int POSITION_TOP = 1;
    public static final int POSITION_BOTTOM = 2;

    @SerializedName("subtitles")
    private List<Remote> languages;
    private Local local;

    public Subtitle() {
    }

    /**
     * The read order, languages and then local, must match writeToParcel. A null local written
     * there is read back as null.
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

    public static final Creator<Subtitle> CREATOR = new Creator<Subtitle>() {
        @Override
        public Subtitle createFromParcel(Parcel in) {
            return new Subtitle(in);
        }

        @Override
        public Subtitle[] newArray(int size) {
            return new Subtitle[size];
        }
    };

    public List<Remote> getLanguages() {
        return languages;
    }

    public void setLanguages(List<Remote> languages) {
        this.languages = languages;
    }

    /**
     * Creates a default Local on first use and keeps it, so repeated calls return the same object.
     */
    public Local getLocal() {
        if (local == null) {
            local = new Local();
        }
        return local;
    }

    public void setLocal(Local local) {
        this.local = local;
    }

    public static final class Local implements Parcelable {
        public static final Creator<Local> CREATOR = new Creator<Local>() {
            @Override
            public Local createFromParcel(Parcel in) {
                return new Local(in);
            }

            @Override
            public Local[] newArray(int size) {
                return new Local[size];
            }
        };
        public String path;
        public String code;
        public String languageCode;
        /**
         * A new Local starts with subtitles on, a zero offset and position Gravity.TOP.
         */
        public boolean subtitleOn = true;
        public int timelineOffsetInMs;
        private int position = Gravity.TOP;

        public Local() {
        }

        /**
         * Reads one settings row by column name. Any subtitle_on value other than 1 reads as off.
         */
        public Local(Cursor c) {
            path = c.getString(c.getColumnIndex("path"));
            code = c.getString(c.getColumnIndex("code"));
            languageCode = c.getString(c.getColumnIndex("language_code"));
            int on = c.getInt(c.getColumnIndex("subtitle_on"));
            subtitleOn = on == 1;
            int p = c.getInt(c.getColumnIndex("position"));
            // any stored value other than 48 falls back to 80
            position = p == Gravity.TOP ? Gravity.TOP : Gravity.BOTTOM;
            timelineOffsetInMs = c.getInt(c.getColumnIndex("timeline_offset"));
        }

        /**
         * The read order path, code, language, on flag, offset, position must match writeToParcel.
         * The position is clamped the same way as in the Cursor constructor.
         */
        protected Local(Parcel in) {
            path = in.readString();
            code = in.readString();
            languageCode = in.readString();
            subtitleOn = in.readByte() != 0;
            timelineOffsetInMs = in.readInt();
            int p = in.readInt();
            position = p == Gravity.TOP ? Gravity.TOP : Gravity.BOTTOM;
        }

        /**
         * Sets only the video code and language. The rest keep their defaults: no path, subtitles
         * on, zero offset, top position.
         */
        public Local(String code, String languageCode) {
            this.code = code;
            this.languageCode = languageCode;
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
         * Always puts code, the on flag, the position and the offset. Empty path and language_code
         * are left out of the row. subtitle_on goes in as a Boolean, and the Cursor constructor
         * reads it back as an int equal to 1.
         */
        public ContentValues toContentValues() {
            ContentValues contentValues = new ContentValues();
            contentValues.put("code", code);
            if (!TextUtils.isEmpty(path)) {
                contentValues.put("path", path);
            }
            if (!TextUtils.isEmpty(languageCode)) {
                contentValues.put("language_code", languageCode);
            }
            contentValues.put("subtitle_on", subtitleOn);
            contentValues.put("position", position);
            contentValues.put("timeline_offset", timelineOffsetInMs);

            return contentValues;
        }

        public int getPosition() {
            return position;
        }

        /**
         * Accepts any int. Only a Cursor or Parcel read clamps a value other than Gravity.TOP to
         * Gravity.BOTTOM.
         */
        public void setPosition(int position) {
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
     * One language offered by the server, read from the JSON keys name, lang and uri. Its Parcel
     * order is name, language code, then url.
     */
    public static final class Remote implements Parcelable {

        @SerializedName("name")
        public String languageName;
        @SerializedName("lang")
        public String languageCode;
        @SerializedName("uri")
        public String url;

        public Remote() {
        }

        protected Remote(Parcel in) {
            languageName = in.readString();
            languageCode = in.readString();
            url = in.readString();
        }

        public static final Creator<Remote> CREATOR = new Creator<Remote>() {
            @Override
            public Remote createFromParcel(Parcel in) {
                return new Remote(in);
            }

            @Override
            public Remote[] newArray(int size) {
                return new Remote[size];
            }
        };

        @Override
        public String toString() {
            return "Data{" +
                    "languageName='" + languageName + '\'' +
                    ", languageCode='" + languageCode + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(languageName);
            dest.writeString(languageCode);
            dest.writeString(url);
        }
    }

}
