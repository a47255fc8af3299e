// Stand-in for the support library's MultiDex: on API 21+ the platform loads every dex itself, so there is nothing to do.
package android.support.multidex;

import android.content.Context;

public class MultiDex {
    public static void install(Context context) {
    }
}
