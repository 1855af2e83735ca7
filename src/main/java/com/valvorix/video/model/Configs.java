/*
 * Declares an empty holder class whose private constructor blocks instantiation.
 */
package com.valvorix.video.model;

public final class Configs {
    private Configs() {

    }
}
