/* Stand-in for Google Analytics' tracker (not served): accepts hits and drops them. */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    private String screenName;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
    }
}
