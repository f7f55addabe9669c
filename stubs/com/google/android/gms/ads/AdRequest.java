// Stand-in for the ads request (AdRequest) and its builder, which is how the code reaches it.
package com.google.android.gms.ads;

public class AdRequest {
    AdRequest() {
    }

    public static class Builder {
        /** No ad is requested, so the device is not recorded. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
