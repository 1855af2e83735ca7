/*
 * Gson and Parcelable model of a user account and profile, built from JSON by fromJson and passed
 * between Android components as a parcel. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them. pos and unread are not in the parcel, so after a round trip they come
 * back as null and 0. Gender is an index into the R.array.genders string array, and the follow
 * flag is an int where 1 means following.
 */
package com.valvorix.video.vo;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.jaldevex.me.commons.util.DateTimeUtil;
import com.jaldevex.me.commons.util.UrlUtil;
import com.valvorix.video.R;
import com.valvorix.video.api.response.BaseResponse;

public class Member extends BaseResponse implements Parcelable {
    
    private boolean useful = false;
    /**
     * JSON key userid, with uid accepted as an alternate; the token field likewise accepts
     * usertoken or token.
     */
    @SerializedName(value = "userid", alternate = "uid")
    private String mUserId;
    @SerializedName(value = "usertoken", alternate = "token")
    private String mUserToken;
    @SerializedName("pid")
    private String mPid;
    @SerializedName("gid")
    private String mGid;
    private String avatar;
    private int fans;
    private int follow;
    private int gender;
    @SerializedName("username")
    private String userName;
    private String nickname;
    private int share;
    private String birthday;
    @SerializedName("slogan")
    private String saying;
    @SerializedName("isfollow")
    private int isFollow;
    private String pos;
    @SerializedName("unread")
    private int unread;

    public Member() {
    }

    /**
     * Read order must match writeToParcel field for field; inserting or reordering on one side
     * alone shifts every later value.
     */
    protected Member(Parcel in) {
        mUserId = in.readString();
        mUserToken = in.readString();
        mPid = in.readString();
        mGid = in.readString();
        avatar = in.readString();
        fans = in.readInt();
        follow = in.readInt();
        gender = in.readInt();
        userName = in.readString();
        nickname = in.readString();
        share = in.readInt();
        birthday = in.readString();
        saying = in.readString();
        isFollow = in.readInt();
    }

    /**
     * Relies on the field annotations above, so both key spellings for the id and the token are
     * accepted.
     */
    public static Member fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, Member.class);
    }

    /**
     * Indexes the array directly with no -1 mapping, unlike the instance getGender(Context); an
     * index outside the array throws ArrayIndexOutOfBoundsException.
     */
    public static String getGender(Context context, int gender) {
        Resources resources = context.getResources();
        String[] genders = resources.getStringArray(R.array.genders);
        return genders[gender];
    }

    /**
     * Rebuilds members through the Parcel constructor; newArray only allocates an empty array of
     * the given size.
     */
    public static final Creator<Member> CREATOR = new Creator<Member>() {
        @Override
        public Member createFromParcel(Parcel in) {
            return new Member(in);
        }

        @Override
        public Member[] newArray(int size) {
            return new Member[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUserId);
        dest.writeString(mUserToken);
        dest.writeString(mPid);
        dest.writeString(mGid);
        dest.writeString(avatar);
        dest.writeInt(fans);
        dest.writeInt(follow);
        dest.writeInt(gender);
        dest.writeString(userName);
        dest.writeString(nickname);
        dest.writeInt(share);
        dest.writeString(birthday);
        dest.writeString(saying);
        dest.writeInt(isFollow);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAvatar() {
        // Returns the stored value as UrlUtil.prefixBaseUrlIfShould adjusts it against a fixed
        // image host; setAvatar, the parcel and toString use the raw value.
        return UrlUtil.prefixBaseUrlIfShould(avatar, "http://pic.example/");
    }

    public int getUnread() {
        return unread;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public String getPos() {
        return pos;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getFollow() {
        return follow;
    }

    public String getGender(Context context) {
        // Maps -1 to 0, because JSON can set gender to -1 directly and bypass setGender.
        return context.getResources().getStringArray(R.array.genders)[gender == -1 ? 0 : gender];
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        // -1 is stored as 0, the first entry of the genders array.
        this.gender = gender == -1 ? 0 : gender;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }

    /**
     * Parses the stored "yyyy/MM/dd" string to milliseconds; when DateTimeUtil throws, the trace
     * is printed and 0 is returned, so 0 also marks a birthday that could not be parsed.
     */
    public long getBirthday() {
        long mills = 0;
        try {
            mills = DateTimeUtil.stringToMills(birthday, "yyyy/MM/dd");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mills;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSaying() {
        return saying;
    }

    public void setSaying(String saying) {
        this.saying = saying;
    }

    public boolean isFollow() {
        // Only the value 1 counts as following; 0 or any other int gives false.
        return isFollow == 1;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow ? 1 : 0;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public String getUserToken() {
        return mUserToken;
    }

    public void setUserToken(String userToken) {
        this.mUserToken = userToken;
    }

    public String getPid() {
        return mPid;
    }

    public void setPid(String pid) {
        this.mPid = pid;
    }

    /**
     * 返回当前用户数据是否有效
     */
    public boolean isUseful() {
        // True only for a non-null user id longer than five characters: "123456" passes and
        // "12345" fails.
        return getUserId() != null && getUserId().length() > 5;
    }

    @Override
    public String toString() {
        return "Member{" +
                "mUserId='" + mUserId + '\'' +
                ", mUserToken='" + mUserToken + '\'' +
                ", mPid='" + mPid + '\'' +
                ", mGid='" + mGid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", fans=" + fans +
                ", follow=" + follow +
                ", gender=" + gender +
                ", userName='" + userName + '\'' +
                ", nickname='" + nickname + '\'' +
                ", share=" + share +
                ", birthday='" + birthday + '\'' +
                ", saying='" + saying + '\'' +
                ", isFollow=" + isFollow +
                '}';
    }
}
