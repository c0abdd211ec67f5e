package a.a.a.a.c.i.b;

import java.util.Map;

/**
 * The Hades event reporter. The credentials are kept for the process; this project has no stats
 * server, so each event is reported as one log line.
 */
public class a_2 {
    private static final String TAG = "HadesReport";
    private static String appID;
    private static String openID;

    public a_2(String appID, String secret, String openID) {
        // The fields are static: each construction replaces the credentials that every later
        // report prints.
        a_2.appID = appID;
        a_2.openID = openID;
    }

    /**
     * Before any construction, appID and openID print as null.
     */
    public static void a(String event, int status, String msg, Map<String, String> params) {
        a.a.a.a.b.e.d.c(TAG, "event=" + event + " status=" + status + " msg=" + msg
                + " params=" + params + " appID=" + appID + " openID=" + openID);
    }
}
