package com.zalrezo.pay.base;

/**
 * A failed platform request: network, signing or parsing.
 */
public class BaseException extends Exception {

	public BaseException(String message) {
		super(message);
	}

	public BaseException(Throwable cause) {
		super(cause);
	}
}
