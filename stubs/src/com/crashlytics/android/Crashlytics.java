// Stand-in for Crashlytics (not served by any reachable registry).
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
