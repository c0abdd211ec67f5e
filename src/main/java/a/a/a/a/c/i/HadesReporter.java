/*
 * Keeps one HadesReporter built from an app ID, secret and open ID. Once per process, it registers
 * a HadesListener on HadesManager so that each doReport callback becomes a report of the return
 * detail and full URL. If setup throws, the error is printed and, when d.k().v() is true, also
 * logged and shown as a toast.
 */
package a.a.a.a.c.i;

import android.widget.Toast;

import com.tencent.ysdk.hadeslib.HadesListener;
import com.tencent.ysdk.hadeslib.HadesManager;
import com.tencent.ysdk.shell.framework.d;

import java.util.HashMap;
import java.util.Map;

public final class HadesReporter {
    private static HadesReporter instance;
    private static boolean initialized = false;

    private HadesReporter(String appID, String secret, String openID) {
        new a.a.a.a.c.i.b.a_2(appID, secret, openID);
    }

    /**
     * Only the first call's arguments are used; later calls return the same instance whatever they
     * pass.
     */
    public static final synchronized HadesReporter getInstance(final String appId, final String appKey, final String openId) {
        if (null == instance) {
            instance = new HadesReporter(appId, appKey, openId);
        }
        return instance;
    }

    public static final void init() {
        // The flag is set before setup runs, so a failed attempt is not retried by later calls.
        if (initialized) {
            return;
        }
        initialized = true;

        try {
            // load the native library and forward its reports
            d.k().b("libhadeslib.so");
            HadesManager.getInstance().setHadesListener(new HadesListener() {
                @Override
                public void doReport(String retDetail, String fullUrl) {
                    report(retDetail, fullUrl);

                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            if (d.k().v()) {
                a.a.a.a.b.e.d.c("YSDK_DOCTOR", "so文件加载异常，缺少" + "libhadeslib.so" + "文件");
                a.a.a.a.b.f.a_2.a().a(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(d.k().e(), "so加载异常，缺少" + "libhadeslib.so" + "文件", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }

    }

    /**
     * Puts the URL under "fullurl" and the message under "retDetail", then passes the message
     * again with a fixed event name and code 0.
     */
    public static void report(String msg, String fullUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("fullurl", fullUrl);
        params.put("retDetail", msg);
        a.a.a.a.c.i.b.a_2.a("event_PayReport_unsafe", 0, msg, params);
    }

}
