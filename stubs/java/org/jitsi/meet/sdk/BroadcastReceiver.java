// Stand-in for org.jitsi.meet.sdk.BroadcastReceiver of the Jitsi Meet SDK (not served by any
// registry): a receiver for the SDK's local broadcasts; its user registers it.
package org.jitsi.meet.sdk;

import android.content.Context;

public abstract class BroadcastReceiver extends android.content.BroadcastReceiver {

    public BroadcastReceiver(Context context) {
        super();
    }
}
