/*
 * Stand-in for com.twitter.sdk.android.core.SessionManager of the sign-in SDK under com.twitter,
 * which no registry serves: the signed-in session, kept in memory for the process.
 */
package com.twitter.sdk.android.core;

public class SessionManager<T> {

    private T mActiveSession;

    public synchronized T getActiveSession() {
        return mActiveSession;
    }

    public synchronized void setActiveSession(T session) {
        mActiveSession = session;
    }

    public synchronized void clearActiveSession() {
        mActiveSession = null;
    }
}
