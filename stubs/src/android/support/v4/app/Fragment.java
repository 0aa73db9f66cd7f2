// Stand-in for the Android support library's Fragment (not served by any reachable registry).
package android.support.v4.app;

/**
 * Empty, unlike the library's Fragment, which has a full lifecycle.
 */
public class Fragment {
}
