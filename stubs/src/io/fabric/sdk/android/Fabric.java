// Stand-in for Fabric's Fabric entry point (not served by any reachable registry).
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private Fabric() {
    }

    /**
     * Kits are ignored; nothing is initialized.
     */
    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
