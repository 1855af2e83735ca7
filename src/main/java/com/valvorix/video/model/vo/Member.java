/*
 * User profile parsed by Gson, with the token taken from either a usertoken or a token key, plus
 * ids, profile text, counts, a follow flag, tabs and an unread count. As a Parcelable it moves
 * fifteen fields in one fixed order through the Parcel constructor and writeToParcel, while pos,
 * tabs, unread and useful are not carried. Several getters reshape stored values: the avatar gains
 * a base address when needed, the nickname falls back to fixed text, the birthday becomes
 * milliseconds, the gender indexes a string array, and the follow flag reads 1 as true.
 */
package com.valvorix.video.model.vo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.ModelUtils;
import com.valvorix.video.model.R;
import com.valvorix.video.model.annotations.ProfileModelType;
import com.valvorix.video.model.api.response.ApiResponse;

import java.util.List;

public class Member extends ApiResponse implements Parcelable {
    /**
     * Filled from usertoken or from token; if both appear, Gson keeps the one it reads last.
     */
    @SerializedName(value = "usertoken", alternate = "token") private String mUserToken;
    /**
     * Read from the JSON key userid, while the uid key fills mUserId below.
     */
    @SerializedName("userid") private String mDeviceId;
    @SerializedName("uid") private String mUserId;
    @SerializedName("pid") private String mPid;
    @SerializedName("slogan") private String saying;
    @SerializedName("gid") private String mGid;
    private String pos;
    @SerializedName("username") private String userName;
    private String nickname;
    private int gender;
    private String avatar;
    private int fans;
    /**
     * Kept as the number from the JSON; isFollow and getIsFollow treat only 1 as true.
     */
    @SerializedName("isfollow") private int isFollow;
    private int follow;
    private String birthday;
    private int share;
    @SerializedName("tabs") private List<Tab> mTabs;
    private boolean useful = false;
    @SerializedName("unread") private int unread;

    public Member() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. Fields outside that list, such as pos,
     * tabs and unread, come back as null or 0.
     */
    protected Member(final Parcel in) {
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
        mDeviceId = in.readString();
    }

    public static final Creator<Member> CREATOR = new Creator<Member>() {
        @Override public Member createFromParcel(Parcel in) {
            return new Member(in);
        }

        @Override public Member[] newArray(int size) {
            return new Member[size];
        }
    };

    public static Member fromJson(String json) {
        return new Gson().fromJson(json, Member.class);
    }

    /**
     * Returns the label at genderInt in the genders_old array resource; an index outside the array
     * throws ArrayIndexOutOfBoundsException.
     */
    public static String getGender(Context context, int genderInt) {
        return context.getResources().getStringArray(R.array.genders_old)[genderInt];
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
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
        dest.writeString(mDeviceId);
    }

    @Override public int describeContents() {
        return 0;
    }

    public String getAvatar() {
        // Passes the stored avatar and a fixed base address to ModelUtils, which decides whether
        // to add the prefix.
        return ModelUtils.prefixBaseUrlIfShould(avatar, "http://pic.videoapp.example/");
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getUnread() {
        return unread;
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

    public int getFollow() {
        return follow;
    }

    /**
     * Same array lookup, using the stored gender. An unset -1, which Gson stores without the
     * setter's mapping, reads as 0.
     */
    public String getGender(Context context) {
        return context.getResources().getStringArray(R.array.genders_old)[gender == -1 ? 0 : gender];
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        // Maps -1 to 0 on the way in: setGender(-1) stores 0 and setGender(2) stores 2.
        this.gender = gender == -1?0:gender;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickname() {
        // Returns the fixed text "Unknown name" when the nickname is null or empty; the stored
        // field is not changed.
        return TextUtils.isEmpty(nickname)?"Unknown name":nickname;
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

    public long getBirthday() {
        // Parses the birthday with the yyyy/MM/dd pattern through ModelUtils. Any exception, for
        // example from a value in another format, is printed and the method returns 0.
        try {
            return ModelUtils.stringToMills(birthday, "yyyy/MM/dd");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0l;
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

    /**
     * Reads the isFollow flag, not the follow count, so setFollow has no effect on it.
     */
    public boolean isFollow() {
        return isFollow == 1;
    }

    /**
     * Sets the follow count only; the flag behind isFollow() is not touched.
     */
    public void setFollow(int follow) {
        this.follow = follow;
    }

    public boolean getIsFollow() {
        return isFollow == 1;
    }

    public void setIsFollow(boolean isFollow) {
        // Stores true as 1 and false as 0, the form that isFollow() checks.
        this.isFollow = isFollow?1:0;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getUserToken() {
        return mUserToken;
    }

    public void setUserToken(String userToken) {
        mUserToken = userToken;
    }

    public String getPid() {
        return mPid;
    }

    public void setPid(String pid) {
        mPid = pid;
    }

    public int getPosition() {
        // Converts the pos text through ModelUtils; pos is not parceled, so an unparceled Member
        // has it null.
        return ModelUtils.parseStringToInt(pos);
    }

    public boolean isUseful() {
        // Decided by the user id alone: a non-null id of at least six characters, such as
        // "123456", counts, and "12345" does not.
        return getUserId() != null && getUserId().length() > 5;
    }

    public List<Tab> getTabs() {
        return mTabs;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    @Override public String toString() {
        // Prints the raw stored values, so the nickname may be null and the avatar has no prefix;
        // mDeviceId, pos, tabs and unread are left out.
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

    /**
     * One profile tab from the tabs array: a mode marked with ProfileModelType, a name, and a path
     * with its parameters read from the url key.
     */
    public static class Tab {
        @ProfileModelType public String mode;
        public String name;
        @SerializedName("url") public String pathWithParameters;
    }
}
