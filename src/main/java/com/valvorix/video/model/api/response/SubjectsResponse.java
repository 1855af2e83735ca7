package com.valvorix.video.model.api.response;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.vo.Subject;

import java.util.List;

/**
 * The response with the subjects.
 */
public class SubjectsResponse extends BaseResponse {

    /**
     * The subjects are read from the "column" key.
     */
    @SerializedName("column")
    private List<Subject> mSubjects;

    public SubjectsResponse() {
    }

    public List<Subject> getSubjects() {
        return mSubjects;
    }

    /**
     * The base response's string is appended after the subjects.
     */
    @Override
    public String toString() {
        return "SubjectsResponse{" +
                "mSubjects=" + mSubjects +
                "} " + super.toString();
    }
}
