package com.zalrezo.pay.model.response;

/**
 * A signed platform reply {code, msg, data, r, sign}; sign = MD5(data + r + keys[r]) over the
 * data as sent, which signedData keeps after data is decoded.
 */
public class ResultWrapper {

	private Integer code;
	private String msg;
	private Object data;
	private int r;
	private String sign;
	private transient String signedData;

	public Integer getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public int getR() {
		return r;
	}

	public String getSign() {
		return sign;
	}

	public String getSignedData() {
		return signedData;
	}

	public void setSignedData(String signedData) {
		this.signedData = signedData;
	}
}
