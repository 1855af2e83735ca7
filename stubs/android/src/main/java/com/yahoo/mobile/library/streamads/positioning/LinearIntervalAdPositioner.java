/*
 * Stand-in for com.yahoo.mobile.library.streamads.positioning.LinearIntervalAdPositioner of the
 * stream-ads library, which no registry serves: where ad rows would go in a list (first at
 * startPosition, then every interval rows). No ad is ever filled, so no row is ever placed.
 */
package com.yahoo.mobile.library.streamads.positioning;

public class LinearIntervalAdPositioner {

    public LinearIntervalAdPositioner(int startPosition, int interval) {
    }
}
