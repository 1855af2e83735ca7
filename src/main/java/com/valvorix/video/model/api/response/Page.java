package com.valvorix.video.model.api.response;

/**
 * Paging block of a search result: the total number of matches, as the server sends it.
 */
public class Page {

    public String total;

    @Override
    public String toString() {
        return "Page{" +
                "total='" + total + '\'' +
                '}';
    }
}
