/*
 * Checks the app's start against a panel named in a Remote Config file written before the app is
 * created. The test expects the injected DataManager to be AppDataManager and the base URL to be
 * the panel's. It also expects the config topic subscription to be the first FirebaseMessaging log
 * and the real-time listener to log its attachment.
 */
package com.britetro.tigerott;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.britetro.tigerott.data.AppDataManager;
import com.britetro.tigerott.data.remote.AppApiHelper;
import com.britetro.tigerott.utils.HostUpdater;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import panel.Panel;

@RunWith(RobolectricTestRunner.class)
public class TigerOttAppTest {

    private static Panel panel;

    @BeforeClass
    public static void configNamesThePanel() throws Exception {
        panel = new Panel(BuildConfig.XOR_KEY);
        // The config must exist before Robolectric creates the application, so that the refresh in
        // onCreate reads it.
        PanelApiTest.config(new JSONObject().put(BuildConfig.RC_HOST_KEY, panel.url()).toString());
    }

    @Test
    public void startBuildsTheGraphSubscribesListensAndAppliesTheConfig() {
        TigerOttApp app = (TigerOttApp) RuntimeEnvironment.getApplication();
        assertTrue(app.mDataManager instanceof AppDataManager);
        assertEquals(panel.url(), AppApiHelper.BASE_URL);
        // get(0) requires the subscription to be the first FirebaseMessaging log entry.
        assertEquals("subscribed to " + HostUpdater.configTopic(), ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg);
        assertTrue(ShadowLog.getLogsForTag("AdminURL").stream().anyMatch(l -> l.msg.equals("real-time RC listener attached")));
    }
}
