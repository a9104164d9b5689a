/*
 * Logs a throwable at error level; a null message is logged as "null".
 */
package com.welrovan.theme.store.util;

import android.util.Log;

public final class ErrorReporter {
	private ErrorReporter() {
	}

	public static void report(Throwable error) {
		Log.e("ErrorReporter", String.valueOf(error.getMessage()), error);
	}
}
