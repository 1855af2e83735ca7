// Stand-in for AndroidAsync's CompletedCallback (com.koushikdutta.async.callback), which no
// registry serves: told once when something ends, with the exception that ended it or null.
package com.koushikdutta.async.callback;

public interface CompletedCallback {

    void onCompleted(Exception ex);
}
