package com.google.android.gms.ads;

/**
 * Stand-in for Google's ads SDK (not served here): an ad request that only remembers its test
 * device, so the ad stand-ins can log what was asked.
 */
public class AdRequest {
    final String testDevice;

    AdRequest(String testDevice) {
        this.testDevice = testDevice;
    }

    public static class Builder {
        private String testDevice;

        public Builder addTestDevice(String testDevice) {
            // Calling this again replaces the device, whereas the SDK's builder keeps every device
            // added.
            this.testDevice = testDevice;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(testDevice);
        }
    }
}
