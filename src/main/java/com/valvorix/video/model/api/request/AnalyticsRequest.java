/*
 * Plain holders for playback analytics request bodies: start, bitrate switch and end events. Each
 * carries token, code and ticket, plus its own values as strings: bitrate and rcode at start, the
 * new rate on a switch, and the duration at the end.
 */
package com.valvorix.video.model.api.request;

/**
 * User-logs add api request.
 */
public class AnalyticsRequest {

    public static class Start {

        public String token;
        public String code;
        public String ticket;
        public String bitrate;
        public String rcode;

        public Start(String token, String code, String ticket, String bitrate, String rcode) {
            this.token = token;
            this.code = code;
            this.ticket = ticket;
            this.bitrate = bitrate;
            this.rcode = rcode;
        }
    }

    public static class Switch {
        public String code;
        public String token;
        public String ticket;
        public String newrate;

        /**
         * Arguments come token first, then code, unlike the order of the fields.
         */
        public Switch(String token, String code, String ticket, String newrate) {
            this.code = code;
            this.token = token;
            this.ticket = ticket;
            this.newrate = newrate;
        }
    }

    public static class End {
        public String token;
        public String code;
        public String ticket;
        public String dur;

        public End(String token, String code, String ticket, String dur) {
            this.token = token;
            this.code = code;
            this.ticket = ticket;
            this.dur = dur;
        }
    }
}
