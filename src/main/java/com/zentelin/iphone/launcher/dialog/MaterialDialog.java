package com.zentelin.iphone.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A dialog with a title, a content view and a row of buttons. A button closes it only when its
 * listener dismisses it.
 */
public class MaterialDialog extends Dialog {
	private final LinearLayout buttonBar;

	public MaterialDialog(Context context) {
		super(context);
		// Made once, so every button added later lands in this bar in call order.
		buttonBar = new LinearLayout(context);
	}

	@Override
	public void setContentView(View view) {
		// Content goes above and the button bar below it.
		LinearLayout root = new LinearLayout(getContext());
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(view);
		root.addView(buttonBar);
		super.setContentView(root);
	}

	public void setNegativeButton(int textId, View.OnClickListener listener) {
		addButton(android.R.id.button2, textId, listener);
	}

	public void setPositiveButton(int textId, View.OnClickListener listener) {
		addButton(android.R.id.button1, textId, listener);
	}

	private void addButton(int id, int textId, View.OnClickListener listener) {
		Button button = new Button(getContext());
		// The standard ids button1 and button2 let callers find the buttons with findViewById.
		button.setId(id);
		button.setText(textId);
		button.setOnClickListener(listener);
		buttonBar.addView(button);
	}
}
