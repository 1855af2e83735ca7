/*
 * User repository whose single request, the home page's recommended members, is served as the
 * Observable returned by the injected remote user source.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.UsersDS;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.vo.Member;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class UsersRepo implements UsersDS {

    private final UsersDS mRemoteDS;

    @Inject
    public UsersRepo(@Remote UsersDS remoteDs) {
        mRemoteDS = remoteDs;
    }

    @Override
    public Observable<List<Member>> requestHomeRecommendedUsers() {
        return mRemoteDS.requestHomeRecommendedUsers();
    }
}
