/*
 * Looks up a resource id by type and name in the app's own package through
 * Resources.getIdentifier, which returns 0 when nothing matches.
 */
package com.telmerio.ysdk;

import android.content.Context;

public class ResourceUtil {
    public static int getIdByName(Context context, String resourceType, String resourceName) {
        return context.getResources().getIdentifier(resourceName, resourceType, context.getPackageName());
    }
}
