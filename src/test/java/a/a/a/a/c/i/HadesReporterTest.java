/*
 * Checks that HadesReporter keeps the credentials from its first getInstance call. It also checks
 * that a report arriving through the listener installed by init becomes a single HadesReport log
 * line with the event name, message, URL and those credentials.
 */
package a.a.a.a.c.i;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tencent.ysdk.hadeslib.HadesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HadesReporterTest {
    @Test
    public void nativeReportsGoOutUnderTheFirstCredentials() {
        HadesReporter first = HadesReporter.getInstance("app1", "key1", "open1");
        // A second getInstance with other credentials must return the same object, so the log line
        // still has to end with app1 and open1.
        assertSame(first, HadesReporter.getInstance("app2", "key2", "open2"));
        HadesReporter.init();
        HadesManager.getInstance().hadesListener.doReport("root found", "https://pay.example/order");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("HadesReport");
        assertEquals(1, logs.size());
        String line = logs.get(0).msg;
        assertTrue(line.startsWith("event=event_PayReport_unsafe status=0 msg=root found params={"));
        assertTrue(line.contains("fullurl=https://pay.example/order"));
        assertTrue(line.contains("retDetail=root found"));
        assertTrue(line.endsWith("appID=app1 openID=open1"));
    }
}
