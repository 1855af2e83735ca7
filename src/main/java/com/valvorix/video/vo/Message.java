/*
 * Model of a user message with an email, text content and image paths, serialized by Gson under
 * the keys email, content and images.
 */
package com.valvorix.video.vo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Message {
    @SerializedName("email")
    private String mEmail;

    @SerializedName("content")
    private String mContent;

    @SerializedName("images")
    private List<String> mImagePaths;

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public List<String> getImagePaths() {
        return mImagePaths;
    }

    public void setImagePaths(List<String> imagePaths) {
        this.mImagePaths = imagePaths;
    }

    /**
     * Returns the same list as getImagePaths.
     */
    public List<String> getImages() {
        return mImagePaths;
    }

    /**
     * Creates the list on the first add, so a message built without images holds a null list until
     * then.
     */
    public void addImage(String imagePath) {
        if (mImagePaths == null) {
            mImagePaths = new ArrayList<>();
        }
        mImagePaths.add(imagePath);
    }
    
}
