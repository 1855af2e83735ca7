/*
 * Feedback message holding an email, text content and a list of image paths, mapped by Gson to the
 * email, content and images keys.
 */
package com.valvorix.video.model.vo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Message {
    @SerializedName("email") private String mEmail;
    @SerializedName("content") private String mContent;
    @SerializedName("images") private List<String> mImagePaths;

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(final String email) {
        mEmail = email;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public List<String> getImagePaths() {
        return mImagePaths;
    }

    public void setImagePaths(List<String> imagePaths) {
        mImagePaths = imagePaths;
    }

    /**
     * Returns the same list object as getImagePaths.
     */
    public List<String> getImages() {
        return mImagePaths;
    }

    public void addImage(final String imagePath) {
        // The list is created on first use, so adding works even when Gson left it null; paths are
        // appended in call order, and duplicates are not checked.
        if (mImagePaths == null) {
            mImagePaths = new ArrayList<>();
        }
        mImagePaths.add(imagePath);
    }
}
