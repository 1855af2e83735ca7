// Stand-in for AndroidAsync's AsyncHttpServerRequest (com.koushikdutta.async.http.server), which no
// registry serves: the HTTP request a server received.
package com.koushikdutta.async.http.server;

import java.util.Map;

public interface AsyncHttpServerRequest {

    String getPath();

    /**
     * Header names in lower case.
     */
    Map<String, String> getHeaders();
}
