/*
 * A ProgressDialog that only passes the context and theme resource on to the platform.
 */
package com.welrovan.theme.store.util;

import android.app.ProgressDialog;
import android.content.Context;

public class ThemeProgressDialog extends ProgressDialog {
	public ThemeProgressDialog(Context context, int theme) {
		super(context, theme);
	}
}
