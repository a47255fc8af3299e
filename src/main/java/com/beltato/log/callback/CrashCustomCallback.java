package com.beltato.log.callback;

/**
 * Supplies the app's own details that go with a crash report.
 */
public interface CrashCustomCallback {
	String getCustomInfo();
}
