/*
 * Checks how SessionManager paces full-screen ads by counting Robolectric's captured log lines,
 * because the InterstitialAd and StartAppAd classes on the test classpath only log what they are
 * asked to do. The test winds session.previousTime back to fake the time since the last ad, then
 * reads off which ad ran.
 */
package com.sellalin.TubanPhotoEditor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class SessionManagerTest extends AppTestBase {

    /**
     * Counts this tag's messages that start with prefix; under InterstitialAd the "loadAd ..."
     * lines never match "show".
     */
    private static int logged(String tag, String prefix) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            count += item.msg.startsWith(prefix) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void interstitialAtMostOncePer40SecondsElseStartApp() {
        SessionManager session = session();
        session.setIntrestialAds();
        session.showIntrestial();
        // 39 seconds is just under the 40 second gap, so this call, like the first one, must show
        // nothing.
        session.previousTime = System.currentTimeMillis() - 39000;
        session.showIntrestial();
        assertEquals(0, logged("InterstitialAd", "show") + logged("StartAppAd", "showAd"));

        session.previousTime = System.currentTimeMillis() - 40000;
        session.showIntrestial();
        assertEquals(1, logged("InterstitialAd", "show"));
        // Called straight after a show, so it falls inside the gap again and nothing more is
        // shown.
        session.showIntrestial();
        assertEquals(1, logged("InterstitialAd", "show"));

        // The shown ad is used up and the stand-in never closes it, so none is loaded next time.
        session.previousTime = System.currentTimeMillis() - 40000;
        session.showIntrestial();
        assertEquals(1, logged("InterstitialAd", "show"));
        assertEquals(1, logged("StartAppAd", "showAd"));
        assertEquals(2, logged("InterstitialAd", "loadAd"));
    }
}
