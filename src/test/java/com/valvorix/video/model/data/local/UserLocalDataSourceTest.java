package com.valvorix.video.model.data.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.api.response.LoginResponse;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Domain;
import com.valvorix.video.model.vo.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserLocalDataSourceTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void userAndDomainSurviveANewInstance() {
        UserLocalDataSource ds = new UserLocalDataSource(mContext);
        assertNull(ds.getUser());
        assertNull(ds.getDomain());

        Member user = new Member();
        user.setUserId("u1");
        user.setUserToken("t1");
        user.setNickname("nick");
        ds.saveUser(user);
        Domain domain = new Domain();
        domain.setEpg("http://epg.test/");
        ds.saveDomains(domain);

        UserLocalDataSource reopened = new UserLocalDataSource(mContext);
        Member cached = reopened.getUser();
        assertEquals("u1", cached.getUserId());
        assertEquals("t1", cached.getUserToken());
        assertEquals("nick", cached.getNickname());
        assertEquals("http://epg.test/", reopened.getDomain().getEpg());
    }

    @Test
    public void signInStateIsTheOneTheRepositoryReads() {
        UserLocalDataSource ds = new UserLocalDataSource(mContext);
        assertFalse(UserRepository.isUserSignIn(mContext));
        ds.saveSignInState(true);
        assertTrue(UserRepository.isUserSignIn(mContext));
        ds.saveSignInState(false);
        assertFalse(UserRepository.isUserSignIn(mContext));
    }

    @Test
    public void onlyASuccessfulLoginIsCachedAndComesBackMarked() {
        UserLocalDataSource ds = new UserLocalDataSource(mContext);
        ds.saveLoginResponse(login(102, "refused"));
        assertTrue(ds.getLoginResponse().toList().toBlocking().single().isEmpty());

        ds.saveLoginResponse(login(0, "u2"));
        ds.saveLoginResponse(login(400, "expired"));
        List<LoginResponse> cached = ds.getLoginResponse().toList().toBlocking().single();
        assertEquals(1, cached.size());
        assertTrue(cached.get(0).isFromCache());
        assertEquals("u2", cached.get(0).getUser().getUserId());
    }

    private static LoginResponse login(int status, String userId) {
        LoginResponse response = new LoginResponse();
        ApiResponse.Result result = new ApiResponse.Result();
        result.setStatus(status);
        response.setResult(result);
        Member user = new Member();
        user.setUserId(userId);
        response.setUser(user);
        return response;
    }
}
