/*
 * Contract that returns subjects as an rx Observable rather than through a callback.
 */
package com.valvorix.video.data.contract;

import com.valvorix.video.vo.Subject;

import java.util.List;

import rx.Observable;

public interface SubjectsDataSource {
    Observable<List<Subject>> fetchSubjects(String tag);
}
