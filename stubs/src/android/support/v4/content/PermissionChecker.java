// Stand-in for the Android support library's PermissionChecker (not served by any reachable registry).
package android.support.v4.content;

import android.content.Context;

public final class PermissionChecker {
    /**
     * Skips the app-op check the library adds, so PERMISSION_DENIED_APP_OP never comes back.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
