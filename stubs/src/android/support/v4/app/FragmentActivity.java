// Stand-in for the Android support library's FragmentActivity (not served by any reachable registry).
package android.support.v4.app;

/**
 * No support fragment manager here, unlike the library's FragmentActivity.
 */
public class FragmentActivity extends android.app.Activity {
}
