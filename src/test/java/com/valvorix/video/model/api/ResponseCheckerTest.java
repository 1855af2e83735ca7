/*
 * Feeds hand-made Retrofit responses and throwables to ResponseChecker and Error, and records
 * which error codes the callback receives. Error here is the app's class in this package, which
 * shadows java.lang.Error.
 */
package com.valvorix.video.model.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonSyntaxException;
import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.api.response.BaseResponse2;
import com.valvorix.video.model.data.contract.TransactionCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ResponseCheckerTest {

    /** Records the codes of every onFail and counts onSuccess. */
    private static class Recorder implements TransactionCallback<Object> {
        /**
         * Collects every code in arrival order, so a test can tell one failure from several.
         */
        final List<Integer> codes = new ArrayList<>();
        int successes;

        @Override
        public void onSuccess(Object data) {
            successes++;
        }

        @Override
        public void onFail(Error error) {
            codes.add(error.errorCode());
        }
    }

    /**
     * Wraps a body whose result carries only the given status in a successful HTTP response, so
     * only the status decides the outcome.
     */
    private static Response<ApiResponse> withStatus(int status) {
        ApiResponse body = new ApiResponse();
        ApiResponse.Result result = new ApiResponse.Result();
        result.setStatus(status);
        body.setResult(result);
        return Response.success(body);
    }

    private static <T> Response<T> httpError() {
        // An HTTP 500 with a plain-text body, for failures at the transport level rather than in
        // the body.
        return Response.error(500, ResponseBody.create(MediaType.parse("text/plain"), "down"));
    }

    private static List<Integer> failuresOf(Response<ApiResponse> response) {
        Recorder recorder = new Recorder();
        // true means the response was handled as an error; no success may be reported alongside
        // it.
        assertTrue(ResponseChecker.handleErrorResponse(response, recorder));
        assertEquals(0, recorder.successes);
        return recorder.codes;
    }

    @Test
    public void serverStatusesMapOntoLocalErrors() {
        Recorder ok = new Recorder();
        // Status 0 is the one success here: false is returned and no failure is recorded.
        assertFalse(ResponseChecker.handleErrorResponse(withStatus(0), ok));
        assertTrue(ok.codes.isEmpty());

        assertEquals(Arrays.asList(Error.ERROR_USER_NOT_EXIST), failuresOf(withStatus(103)));
        assertEquals(Arrays.asList(Error.ERROR_USERNAME_PASSWORD), failuresOf(withStatus(102)));
        assertEquals(Arrays.asList(Error.ERROR_SYNC_FAILURE), failuresOf(withStatus(500)));
        // Here only the kind of each failure is checked; reloginStatusesFailOnce pins the count to
        // one.
        for (int code : failuresOf(withStatus(400))) {
            assertEquals(Error.ERROR_TOKEN_EXPIRED, code);
        }
        List<Integer> deviceLogin = failuresOf(withStatus(100));
        assertEquals(Error.ERROR_DEVICE_NEED_LOGIN, (int) deviceLogin.get(deviceLogin.size() - 1));
    }

    @Test
    public void reloginStatusesFailOnce() {
        assertEquals(Arrays.asList(Error.ERROR_DEVICE_NEED_LOGIN), failuresOf(withStatus(100)));
        assertEquals(Arrays.asList(Error.ERROR_TOKEN_EXPIRED), failuresOf(withStatus(101)));
        assertEquals(Arrays.asList(Error.ERROR_TOKEN_EXPIRED), failuresOf(withStatus(400)));
    }

    @Test
    public void transportFailuresAndEmptyBodies() {
        // A null response, an HTTP error, a missing body and a body without a result all end as
        // sync failures.
        assertEquals(Arrays.asList(Error.ERROR_SYNC_FAILURE), failuresOf(null));
        assertEquals(Arrays.asList(Error.ERROR_SYNC_FAILURE), failuresOf(httpError()));
        assertEquals(Arrays.asList(Error.ERROR_SYNC_FAILURE), failuresOf(Response.success(null)));
        assertEquals(Arrays.asList(Error.ERROR_SYNC_FAILURE), failuresOf(Response.success(new ApiResponse())));

        Recorder ifError = new Recorder();
        // handleResponseIfError looks only at transport and body presence: a null body gives
        // empty-content, an HTTP error gives sync-failure, and any body returns false with no
        // call.
        assertTrue(ResponseChecker.handleResponseIfError(Response.success(null), ifError));
        assertTrue(ResponseChecker.handleResponseIfError(httpError(), ifError));
        assertFalse(ResponseChecker.handleResponseIfError(Response.success("body"), ifError));
        assertEquals(Arrays.asList(Error.ERROR_EMPTY_CONTENT, Error.ERROR_SYNC_FAILURE), ifError.codes);

        Recorder second = new Recorder();
        assertTrue(ResponseChecker.handleErrorResponse2(Response.success(new BaseResponse2<String>()), second));
        assertEquals(Arrays.asList(Error.ERROR_SYNC_FAILURE), second.codes);
    }

    @Test
    public void throwablesAndResultsAdaptToErrors() {
        // For an IOException the raw cause is the message of its cause, "timeout", not its own
        // "wrapped"; a throwable of another kind keeps no raw cause.
        Error io = Error.adapt(new IOException("wrapped", new IllegalStateException("timeout")));
        assertEquals(Error.ERROR_SYNC_FAILURE, io.errorCode());
        assertEquals("timeout", io.mRawErrorCause);
        assertEquals(Error.ERROR_SERVER, Error.adapt(new JsonSyntaxException("bad")).errorCode());
        Error other = Error.adapt(new IllegalArgumentException("x"));
        assertEquals(Error.ERROR_SYNC_FAILURE, other.errorCode());
        assertNull(other.mRawErrorCause);

        ApiResponse.Result result = new ApiResponse.Result();
        result.setStatus(777);
        // A result's status is taken as the error code unchanged, even one with no named constant.
        assertEquals(777, Error.adapt(result).errorCode());

        // Only the two relogin codes ask the user to sign in again; a wrong password does not.
        assertTrue(new Error(Error.ERROR_TOKEN_EXPIRED).shouldUserRelogin());
        assertTrue(new Error(Error.ERROR_DEVICE_NEED_LOGIN).shouldUserRelogin());
        assertFalse(new Error(Error.ERROR_USERNAME_PASSWORD).shouldUserRelogin());
    }
}
