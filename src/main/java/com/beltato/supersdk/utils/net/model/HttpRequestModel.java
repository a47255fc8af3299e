package com.beltato.supersdk.utils.net.model;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request: URL, method, the parameters to sign and those sent as they are.
 */
public class HttpRequestModel {

	public enum HttpType {HTTP_GET, HTTP_POST}

	private String url;
	private HttpType requestType = HttpType.HTTP_POST;
	private Map<String, String> signParams = new HashMap<String, String>();
	private Map<String, String> noSignParams = new HashMap<String, String>();

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public HttpType getRequestType() {
		return requestType;
	}

	public void setRequestType(HttpType requestType) {
		this.requestType = requestType;
	}

	public Map<String, String> getSignParams() {
		return signParams;
	}

	public Map<String, String> getNoSignParams() {
		return noSignParams;
	}

	/** Every parameter, unsigned ones first. */
	public Map<String, String> getPostParams() {
		Map<String, String> all = new LinkedHashMap<String, String>(noSignParams);
		all.putAll(signParams);
		return all;
	}

	/** The parameters URL-encoded as a form. */
	public String toForm() {
		StringBuilder form = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : getPostParams().entrySet()) {
				form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return form.toString();
	}

	/** The URL with every parameter in its query. */
	public String doGetUrl() {
		String form = toForm();
		return form.length() == 0 ? url : url + (url != null && url.contains("?") ? "&" : "?") + form;
	}
}
