package com.valvorix.video.model.data.contract;

import com.valvorix.video.model.vo.Member;

import java.util.List;

import rx.Observable;

/**
 * Main entry point for accessing users.
 */
public interface UsersDS {

    Observable<List<Member>> requestHomeRecommendedUsers();
}
