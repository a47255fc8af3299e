/*
 * Empty Activity subclass that adds no behavior to android.app.Activity.
 */
package com.telmerio.ysdk;

import android.app.Activity;

public class MainActivity extends Activity {
}
