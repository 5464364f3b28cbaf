package standin;

import standin.Host.Call;
import standin.Host.Obj;

/**
 * Stand-in for the application layer's RTP message service (see {@link Host}): the service is on and its
 * time out set as the two CSWSPrefs stores say (the local store before the server's), and the pending RTPs of
 * the current user are the ones the pending RTP report lists (the pending requests that user made, see
 * {@link LocateRules}).
 */
final class RtpRules implements Host.Rules {

    private static final int RTP = Host.typeNamed("RTP");

    public Object call(Call c) {
        if (!c.owner.equals("Application"))
            return Host.NOT_HANDLED;
        switch (c.name) {
            case "rtpMessageServiceEnabled": return Boolean.TRUE.equals(pref("enabledrtpmessageservice"));
            case "getRTPMessageServiceTimeOut": return pref("rtpmessageservicetimeout") instanceof Integer ? pref("rtpmessageservicetimeout") : 0;
            case "getPendingRTPsForCurrentUser": {
                int n = 0;
                for (Obj r : Host.list(0, RTP))
                    if (Host.user != null && Host.user.name().equals(r.get("createdby")) && "Pending".equals(r.get("status")))
                        n++;
                return n;
            }
            default: return Host.NOT_HANDLED;
        }
    }

    /** a preference of the local store (CSWSPrefs(false)), else of the server's, else null */
    private static Object pref(String key) {
        for (Obj store : AppRules.PREFS)
            if (store != null && store.get(key) != null)
                return store.get(key);
        return null;
    }
}
