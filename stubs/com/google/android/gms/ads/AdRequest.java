package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad request (not served): it carries nothing, since there is no
 * ad server to send it to.
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
