package com.beltato.supersdk.utils.net;

import android.os.Handler;
import android.os.Looper;

import com.beltato.supersdk.utils.net.model.HttpRequestModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP for the SDK: doRequest sends off the main thread and answers on the main looper.
 */
public class NetUtil {

	/** Receives the HTTP status (-1 when no HTTP answer came) and the body or error text. */
	public interface HttpCallback {
		void onHttpResult(int state, String returnMessage);
	}

	public static class Response {
		public final int status;
		public final String body;

		Response(int status, String body) {
			this.status = status;
			this.body = body;
		}
	}

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	public static void doRequest(final HttpRequestModel model, final HttpCallback callback) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Response response;
				try {
					response = model.getRequestType() == HttpRequestModel.HttpType.HTTP_GET
							? send(model.doGetUrl(), null) : send(model.getUrl(), model.toForm());
				} catch (Exception e) {
					response = new Response(-1, String.valueOf(e));
				}
				final Response result = response;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						callback.onHttpResult(result.status, result.body);
					}
				});
			}
		});
	}

	/** Sends on the calling thread: a POST of the form when it is not null, else a GET. */
	public static Response send(String url, String form) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(15000);
			if (form != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
				OutputStream out = conn.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			int status = conn.getResponseCode();
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0;) {
					body.write(buf, 0, n);
				}
				in.close();
			}
			return new Response(status, body.toString("UTF-8"));
		} finally {
			conn.disconnect();
		}
	}
}
