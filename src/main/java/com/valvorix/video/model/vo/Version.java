package com.valvorix.video.model.vo;

/**
 * The "version" block of the login response, handed to the welcome screen as it came.
 */
public class Version {
}
