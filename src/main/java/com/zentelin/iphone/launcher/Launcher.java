package com.zentelin.iphone.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.welrovan.ios.iphone.R;
import com.zentelin.iphone.launcher.setting.data.SettingData;
import com.zentelin.iphone.launcher.util.GestureActionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home screen. Its dock item opens the dock-gestures dialog.
 */
public class Launcher extends Activity {
	DockGesturesInfo mDockGesturesInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A new item on each creation keeps the default id 0, so its gestures save under "0".
		final ShortcutInfo dockItem = new ShortcutInfo();
		dockItem.intent = new Intent(this, Launcher.class);
		Button dock = new Button(this);
		dock.setText(R.string.dock_gestures);
		dock.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDockGestures(dockItem);
			}
		});
		setContentView(dock);
	}

	/** Opens the gestures dialog of a dock item or folder. */
	public void showDockGestures(ItemInfo info) {
		// Each opening replaces the gestures object that gesturesOk reads.
		mDockGesturesInfo = new DockGesturesInfo(this, info);
		mDockGesturesInfo.showDockGesturesDialog();
	}

	/**
	 * Saves the up and down choices of the open gestures dialog for the item, in place of the
	 * item's earlier ones.
	 */
	public boolean gesturesOk(ItemInfo info, int type, boolean isDock) {
		DockGesturesInfo gestures = mDockGesturesInfo;
		// Saved data is a flat run of 5-field records: id, gesture, switch, app and shortcut.
		String id = String.valueOf(info.id);
		List<String> fields = new ArrayList<>();
		String[] saved = GestureActionUtil.initStringDataFirst(SettingData.getDockAppUpAndDown(this));
		// The test i + 4 < length drops a trailing partial record. A null array means nothing was
		// saved.
		for (int i = 0; saved != null && i + 4 < saved.length; i += 5) {
			// Records of other items are kept. All of this item's records, up and down, are
			// dropped and written again.
			if (!saved[i].equals(id)) {
				fields.addAll(Arrays.asList(saved).subList(i, i + 5));
			}
		}
		// "3" marks the up record and "4" the down one.
		fields.addAll(Arrays.asList(id, "3", String.valueOf(gestures.upSpinnerSwitch),
				gestures.upLauncherApp, gestures.upShortcutIntent));
		fields.addAll(Arrays.asList(id, "4", String.valueOf(gestures.downSpinnerSwitch),
				gestures.downLauncherApp, gestures.downShortcutIntent));
		SettingData.setDockAppUpAndDown(this, TextUtils.join(GestureActionUtil.SEPARATOR, fields));
		// Always returns true.
		return true;
	}
}
