// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): only what Actualizar calls.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
