// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members this
// app calls. No ad ever fills.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
