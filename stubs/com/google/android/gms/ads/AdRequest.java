/*
 * Stand-in for the ads SDK's AdRequest (an ad service, not served on Maven Central):
 * a plain request object made by its Builder.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
