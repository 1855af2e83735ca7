package com.valvorix.video.model.vo;

/**
 * The "settings" block of the login response; the app reads none of its values yet.
 */
public class Setting {
}
