/*
 * Holds two comment entries side by side, each made of a user id, a user name and a comment text
 * marked by suffix 1 or 2. Every field is a plain String with a getter and setter, starts as null
 * and is never validated.
 */
package com.valvorix.video.uimodule.hybrid.taglist.vo;

public class TrendComment {
    /**
     * The suffix 1 fields and the suffix 2 fields are independent; setting one triple leaves the
     * other untouched, so a reader must handle a half-filled object where the second entry is
     * still null.
     */
    private String mUserId1;
    private String mUserId2;
    private String mUserName1;
    private String mUserName2;
    private String mComment1;
    private String mComment2;

    public String getUserId1() {
        return mUserId1;
    }

    public void setUserId1(String userId1) {
        mUserId1 = userId1;
    }

    public String getUserId2() {
        return mUserId2;
    }

    public void setUserId2(String userId2) {
        mUserId2 = userId2;
    }

    public String getUserName1() {
        return mUserName1;
    }

    public void setUserName1(String userName1) {
        mUserName1 = userName1;
    }

    public String getUserName2() {
        return mUserName2;
    }

    public void setUserName2(String userName2) {
        mUserName2 = userName2;
    }

    public String getComment1() {
        return mComment1;
    }

    public void setComment1(String comment1) {
        mComment1 = comment1;
    }

    public String getComment2() {
        return mComment2;
    }

    public void setComment2(String comment2) {
        mComment2 = comment2;
    }
}
