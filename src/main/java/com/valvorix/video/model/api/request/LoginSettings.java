package com.valvorix.video.model.api.request;

/**
 * Device login settings, sent as JSON in the "settings" field of api/user/open.
 */
public class LoginSettings {

    public String versionName;
}
