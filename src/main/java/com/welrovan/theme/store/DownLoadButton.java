/*
 * A Button that is its own click listener and hands its current state to one
 * DownloadActionListener; setState picks the label, and in state 1 setProgress rewrites it with a
 * percent.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.welrovan.theme.R;

/**
 * The theme's action button: state 0 download, 1 downloading, 2 apply. A click hands its state
 * to the listener.
 */
public class DownLoadButton extends Button implements View.OnClickListener {
	public interface DownloadActionListener {
		void onDownloadAction(int status);
	}

	private int state;
	private DownloadActionListener listener;

	public DownLoadButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
		// Starting in state 0 shows the download label before any caller sets a state.
		setState(0);
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
		// State 1 shows the downloading text at 0 percent; any state other than 1 or 2 gets the
		// download label.
		if (state == 1) {
			setProgress(0);
		} else {
			setText(state == 2 ? R.string.apply : R.string.download);
		}
	}

	public void setProgress(int percent) {
		setText(getContext().getString(R.string.downloading, percent));
	}

	public void setDownloadActionListener(DownloadActionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Clicks before a listener is set do nothing.
		if (listener != null) {
			listener.onDownloadAction(state);
		}
	}
}
