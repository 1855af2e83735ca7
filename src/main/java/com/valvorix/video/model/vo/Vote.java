/*
 * Holds the vote state of a topic, filled by Gson from JSON and passed between Android components
 * as a Parcelable. A Vote owns its list of Option objects. setSelectedVoteId and
 * Option.increaseVote let the screen record the user's vote locally, and getVotesCount re-sums the
 * options on each call, so the total follows without a reload.
 */
package com.valvorix.video.model.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A vote of a topic: its options with their counts, and the option the user chose, if any.
 */
public class Vote implements Parcelable {

    @SerializedName("id")
    private String mVoteId;

    @SerializedName("title")
    private String mTitle;

    /**
     * Id of the option the user voted for; empty while the user has not voted.
     */
    @SerializedName("voted")
    private String mSelectedVoteId;

    @SerializedName("options")
    private List<Option> mOptions;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one order without
     * the other would put values into the wrong fields.
     */
    protected Vote(Parcel in) {
        mVoteId = in.readString();
        mTitle = in.readString();
        mSelectedVoteId = in.readString();
        // Rebuilds the options through Option.CREATOR. A list written as null comes back as null,
        // and getOptions later replaces it with an empty list.
        mOptions = in.createTypedArrayList(Option.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mVoteId);
        dest.writeString(mTitle);
        dest.writeString(mSelectedVoteId);
        dest.writeTypedList(mOptions);
    }

    @Override
    public int describeContents() {
        // Nothing written holds a file descriptor, hence 0.
        return 0;
    }

    public static final Creator<Vote> CREATOR = new Creator<Vote>() {
        @Override
        public Vote createFromParcel(Parcel in) {
            return new Vote(in);
        }

        @Override
        public Vote[] newArray(int size) {
            return new Vote[size];
        }
    };

    public String getVoteId() {
        return mVoteId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSelectedVoteId() {
        return mSelectedVoteId;
    }

    public void setSelectedVoteId(String selectedVoteId) {
        mSelectedVoteId = selectedVoteId;
    }

    /**
     * Any non-empty id counts as voted; null and "" both mean not voted.
     */
    public boolean isVoted() {
        return !TextUtils.isEmpty(mSelectedVoteId);
    }

    /**
     * Never null; empty when the vote has no options.
     */
    public List<Option> getOptions() {
        if (mOptions == null) {
            // Creates and keeps an empty list when the JSON had no options, so later callers share
            // one list and additions to it persist.
            mOptions = new ArrayList<>();
        }
        return mOptions;
    }

    /**
     * Sum of the votes of all options.
     */
    public int getVotesCount() {
        // For example, options with 3, 5 and 0 votes give 8, and a vote with no options gives 0.
        int count = 0;
        for (Option option : getOptions()) {
            count += option.getVotes();
        }
        return count;
    }

    @Override
    public String toString() {
        return "Vote{" +
                "mVoteId='" + mVoteId + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mSelectedVoteId='" + mSelectedVoteId + '\'' +
                ", mOptions=" + mOptions +
                '}';
    }

    /**
     * One choice of the vote: its id, its label and a running count that can be raised locally.
     */
    public static class Option implements Parcelable {

        @SerializedName("id")
        private String mId;

        @SerializedName("title")
        private String mTitle;

        @SerializedName("votes")
        private int mVotes;

        /**
         * Must read in the same order writeToParcel below writes: id, title, votes.
         */
        protected Option(Parcel in) {
            mId = in.readString();
            mTitle = in.readString();
            mVotes = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mId);
            dest.writeString(mTitle);
            dest.writeInt(mVotes);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Option> CREATOR = new Creator<Option>() {
            @Override
            public Option createFromParcel(Parcel in) {
                return new Option(in);
            }

            @Override
            public Option[] newArray(int size) {
                return new Option[size];
            }
        };

        public String getId() {
            return mId;
        }

        public String getTitle() {
            return mTitle;
        }

        public int getVotes() {
            return mVotes;
        }

        /**
         * Counts the user's own vote locally, without reloading the post.
         */
        public void increaseVote() {
            // Changes only this object. A copy already written to a Parcel keeps the old count.
            mVotes++;
        }

        @Override
        public String toString() {
            return "Option{" +
                    "mId='" + mId + '\'' +
                    ", mTitle='" + mTitle + '\'' +
                    ", mVotes=" + mVotes +
                    '}';
        }
    }
}
