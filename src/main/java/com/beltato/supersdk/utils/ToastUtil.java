/*
 * Shows toasts from any thread by posting to the main looper. It reuses one custom-layout Toast
 * whose message view is found by resource name, and falls back to a plain short toast if the
 * layout work throws.
 */
package com.beltato.supersdk.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.beltato.supersdk.utils.resloader.ReflectResource;

public class ToastUtil {

	private static Handler handler = new Handler(Looper.getMainLooper());
	private static Toast toast = null;
	private static Object synObj = new Object();
	/**
	 * Parsed once, at class load, from the string form of the API level.
	 */
	private static int sysVersion = Integer.parseInt(Build.VERSION.SDK);

	public static void showToast(final String msg, final Context act)
	{
		showToast(act, msg, Toast.LENGTH_LONG);
	}

	public static void showToast(final int msgId, final Context act)
	{
		// The string resource is resolved on the calling thread, before the post.
		showToast(act, act.getResources().getString(msgId), Toast.LENGTH_LONG);
	}

	public static void showToast(final Context act, final String msg,
								 final int len)
	{

		handler.post(new Runnable() {

			@Override
			public void run() {

				synchronized (synObj) {
					try {
						// A toast kept from an earlier call keeps its first context and view, and
						// only its text, duration and gravity change. On API 14 or lower it is
						// cancelled first.
						if (toast != null)
						{
							if(sysVersion <=14){
								toast.cancel();
							}
							TextView text = (TextView) ReflectResource.getInstance(act).getWidgetView(toast.getView(),"pay_toast_message_tv");
							text.setText(msg);
							toast.setDuration(len);
							toast.setGravity(Gravity.BOTTOM,-2,-2);
						}
						else
						{
							toast = new Toast(act);

							View v =ReflectResource.getInstance(act).getLayoutView("pay_toast_bg_layout");
							TextView text = (TextView) ReflectResource.getInstance(act).getWidgetView(v,"pay_toast_message_tv");
							text.setText(msg);
							toast.setView(v);
							toast.setDuration(len);
							toast.setGravity(Gravity.BOTTOM,-2,-2);

						}
						toast.show();
					} catch(Exception e){
						// "" + msg turns a null message into the text "null".
						Toast.makeText(act, "" +msg, Toast.LENGTH_SHORT).show();
					}

				}
			}
		});
	}
}
