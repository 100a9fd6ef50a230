/*
 * Detects Google Play services by asking the package manager for its package; a missing package
 * shows as NameNotFoundException, which becomes false.
 */
package util

import android.content.Context
import android.content.pm.PackageManager

object PlayServices {
    /** Whether Google Play services is installed. */
    fun isAvailable(context: Context) = try {
        context.packageManager.getPackageInfo("com.google.android.gms", 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
