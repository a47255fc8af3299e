package com.beltato.supersdk.utils.net;

import com.beltato.supersdk.utils.net.model.HttpRequestModel;
import com.beltato.supersdk.utils.net.typer.callback.HttpUnit;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * The HttpUnit that typed requests and log uploads send through: plain calls on the calling thread.
 */
public class NetUtilImpl implements HttpUnit {

	@Override
	public String doGet(String action) throws Exception {
		return body(NetUtil.send(action, null));
	}

	@Override
	public String doPost(String action, Map<String, String> postParams) throws Exception {
		HttpRequestModel model = new HttpRequestModel();
		model.getNoSignParams().putAll(postParams);
		return body(NetUtil.send(action, model.toForm()));
	}

	private static String body(NetUtil.Response response) throws IOException {
		if (response.status != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + response.status);
		}
		return response.body;
	}
}
