// Stand-in for Fabric's Kit (not served by any reachable registry).
package io.fabric.sdk.android;

public abstract class Kit {
}
