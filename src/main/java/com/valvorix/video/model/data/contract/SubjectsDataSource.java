/*
 * Contract for fetching a region's subject list from a ready-built path with queries, and the
 * videos of one column by its id.
 */
package com.valvorix.video.model.data.contract;

import com.valvorix.video.model.api.response.ColumnVideosResponse;
import com.valvorix.video.model.vo.Subject;

import java.util.List;

import rx.Observable;

public interface SubjectsDataSource {
    /**
     * Returns an Observable instead of taking a callback.
     */
    Observable<List<Subject>> fetchSubjects(String pathWithQueries, String regionId);

    Observable<ColumnVideosResponse> fetchColumnVideos(String cid);
}
