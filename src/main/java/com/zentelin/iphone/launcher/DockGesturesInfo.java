/*
 * Shows a dialog that edits the swipe-up and swipe-down gesture of one dock item or folder.
 * showDockGesturesDialog loads the saved gestures from SettingData, fills the two spinner buttons
 * and the up/down fields, and opens ChooseDockAndFolderDialog when a button is tapped.
 * GuestureOnItemClickListener writes the pick back into those same fields and button labels. The
 * confirm button hands the item to Launcher.gesturesOk, which decides whether the dialog closes.
 * Calling setRestartDockUporDonw before the next show keeps the current fields instead of
 * reloading them from settings.
 */
package com.zentelin.iphone.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.zentelin.iphone.launcher.dialog.MaterialDialog;
import com.zentelin.iphone.launcher.setting.data.SettingData;
import com.zentelin.iphone.launcher.util.GestureActionUtil;
import com.welrovan.ios.iphone.R;

import java.net.URISyntaxException;

/**
 * Dialog for choosing the swipe-up and swipe-down gestures of a dock item or folder.
 */
public final class DockGesturesInfo {
	private LayoutInflater layoutInflater;
	public Button dockSwipeUpSpinner;
	public Button dockSwipeDownSpinner;
	/**
	 * Gesture codes chosen for swipe up and down; 0 is the default and also replaces a stored
	 * gesture that maps to -1.
	 */
	public int upSpinnerSwitch = 0;
	public int downSpinnerSwitch = 0;
	/**
	 * When true, the next showDockGesturesDialog keeps the fields as they are instead of reloading
	 * them from settings; that show clears it again.
	 */
	private boolean isRestartDockUporDonw = false;
	/**
	 * Per-direction target data: a launcher-app string parsed by GestureActionUtil.initStringData
	 * and an intent URI, both read by getUpOrDownText to label the buttons.
	 */
	public String upLauncherApp = null;
	public String downLauncherApp = null;
	public String upShortcutIntent = null;
	public String downShortcutIntent = null;
	ItemInfo mInfo;
	Launcher mLauncher;
	
	public static int guesturesDockUporDown =-1;//-1此时表示只是更新view并没有判断上拉和下拉
	MaterialDialog mAlertDialog;
	/**
	 * Labels from R.array.pref_guesture_action_entries, indexed by gesture code; null until the
	 * dialog is first shown, so the spinner setters do nothing before then.
	 */
	private ArrayAdapter<CharSequence> adapter;
	
	public DockGesturesInfo(Launcher launcher, ItemInfo itemInfo) {
		mLauncher = launcher;
		mInfo = itemInfo;
		layoutInflater = (LayoutInflater) mLauncher.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	//获取上下拉
	private CharSequence getUpOrDownText(int position,boolean isUp){
		// Builds the button label for a gesture code from the chosen direction's fields.
		// LAUNCH_APP uses the third field of the parsed app string when there is one, and code 7
		// uses the shortcut_extra_name extra of the stored intent. Every other code, or a missing
		// value, falls back to the adapter entry at that position.
		String tempLauncherApp =null;
		String tempShortIntent = null;
		if(isUp){
			tempLauncherApp =upLauncherApp;
			tempShortIntent =upShortcutIntent;
		}else{
			tempLauncherApp =downLauncherApp;
			tempShortIntent =downShortcutIntent;
		}
		CharSequence dockName = null;
		if (position == GestureActionUtil.LAUNCH_APP) {
			String[] datas = GestureActionUtil.initStringData(tempLauncherApp);
			if(datas!=null&&datas.length>2){
				dockName = datas[2];
			}else{ 
				dockName = adapter.getItem(position);
		   }
		}else{
			if (position == 7) {
				try {
					dockName = Intent.parseUri(tempShortIntent, 0)
							.getStringExtra("shortcut_extra_name"); 
					if (dockName == null) {
						dockName = adapter.getItem(position);
					}
				} catch (URISyntaxException e1) {
					// A malformed intent URI falls back to the adapter label for the same
					// position.
					try {
						dockName = adapter.getItem(position);
					} catch (IndexOutOfBoundsException ex) {
						// no entry for this position; the name stays null
					}
				}
			} else {
				dockName = adapter.getItem(position);
			}
		}
		return dockName;
	}
	 /**
	  * Only a ShortcutInfo carries an intent; for a folder or any other item the result is null.
	  */
	 public final ComponentName getComponentName() {
	        if (mInfo != null && mInfo instanceof ShortcutInfo) {
	            final ShortcutInfo shortcut = (ShortcutInfo) mInfo;
	            final Intent intent = shortcut.intent;
	            return intent.getComponent();
	        }
	        return null;
	 }
	/* 重新显示 */
	public final void reShow() {
		// Rebuilds only a dialog that is open; a closed or never-shown dialog is left alone.
		if (mAlertDialog != null && mAlertDialog.isShowing()) {
			mAlertDialog.dismiss();
			mAlertDialog = null;
			showDockGesturesDialog();
		}
	}

	public final void setDockSwipeDownSpinner(int position) {
		if(adapter!=null){
		final CharSequence dockName = getUpOrDownText(position,false);
		setDockSwipeDownSpinnerName(dockName);
		}
	}

	/**
	 * Unlike the up variant, a null name is passed to the button unchanged.
	 */
	public final void setDockSwipeDownSpinnerName(CharSequence dockName) {
		dockSwipeDownSpinner.setText(dockName);
	}

	public final void setDockSwipeUpSpinner(int position) {
		if(adapter!=null){ 
			CharSequence dockName = getUpOrDownText(position,true);
			setDockSwipeUpSpinnerName(dockName); 
		}
	}

	public final void setDockSwipeUpSpinnerName(CharSequence dockName) {
		// A null label falls back to the label for code 0.
		if (dockName != null) {  
			dockSwipeUpSpinner.setText(dockName);
		} else {
			setDockSwipeUpSpinner(0);
		}
	}

	public final void setRestartDockUporDonw() {
		isRestartDockUporDonw = true;
	}

	public final void showDockGesturesDialog() {
		ViewGroup guesturesView = (ViewGroup) layoutInflater.inflate(R.layout.dialog_guestures_dock, null);
		final MaterialDialog materialDialog = new MaterialDialog(mLauncher);
		materialDialog.setContentView(guesturesView);
		// The title is the item's own title when it is non-empty, otherwise a generic folder or
		// dock string.
		if(mInfo instanceof FolderInfo){
			if (mInfo.title != null && !mInfo.title.equals("")) {
				materialDialog.setTitle(mInfo.title);
			} else {
				materialDialog.setTitle(R.string.folder_gestures);   
			} 
		}else{
			if (mInfo.title != null && !mInfo.title.equals("")) {
				materialDialog.setTitle(mInfo.title); 
			} else {
				materialDialog.setTitle(R.string.dock_gestures);
			}
		}
		dockSwipeUpSpinner = (Button) guesturesView
				.findViewById(R.id.dockSwipeUpSpinner);
		dockSwipeDownSpinner = (Button) guesturesView
				.findViewById(R.id.dockSwipeDownSpinner);
		adapter = ArrayAdapter.createFromResource(mLauncher,
				R.array.pref_guesture_action_entries,
				android.R.layout.simple_spinner_item);
		
		// 初始化上拉和下拉数据 
		String[] datas = GestureActionUtil.initStringDataFirst(SettingData.getDockAppUpAndDown(mLauncher)); 
		// After setRestartDockUporDonw the fields already hold an unsaved choice, so only the
		// labels are refreshed.
		if (isRestartDockUporDonw) { 
			setDockSwipeUpSpinner(upSpinnerSwitch);
			setDockSwipeDownSpinner(downSpinnerSwitch);
		} else {
			// Otherwise both directions reset to code 0 with a launcher-intent URI, and stored
			// settings then override them.
			upSpinnerSwitch = 0;
			downSpinnerSwitch = 0;
			upLauncherApp = "null_string";
			downLauncherApp = "null_string";
			upShortcutIntent = new Intent(mLauncher, Launcher.class).toURI();
			downShortcutIntent = new Intent(mLauncher, Launcher.class).toURI();
			if (datas != null) {
				String id = mInfo.id + "";
				if (id != null) {
					setDockSwipeUpSpinner(0);
					setDockSwipeDownSpinner(0);
					// The stored data is a flat array of 5-field records: item id, direction ("3"
					// up, "4" down), gesture name, launcher-app string and shortcut intent URI.
					// For item id 12, a record at index 5 with datas[6] = "4" sets the down fields
					// from datas[7], datas[8] and datas[9]. Records of other items are skipped,
					// and a later matching record for the same direction overwrites an earlier
					// one.
					for (int i = 0; i < datas.length; i = i + 5) {
						if (datas[i].equals(id)) {
							int gesture = GestureActionUtil.switchGuestureStringToInt(datas[i + 2]);
							if (gesture == -1) {
								gesture = 0;
							}
							if (datas[i + 1].equals("3")) {
								upSpinnerSwitch = gesture;
								upLauncherApp = datas[i + 3];
								upShortcutIntent = datas[i + 4];
								setDockSwipeUpSpinner(gesture);
							} else {
								if (datas[i + 1].equals("4")) {
									downSpinnerSwitch = gesture;
									downLauncherApp = datas[i + 3];
									downShortcutIntent = datas[i + 4];
									setDockSwipeDownSpinner(gesture);
								}
							}
						}
					}
				}
			} else {    
				setDockSwipeUpSpinner(0);
				setDockSwipeDownSpinner(0);
			}
		}
		// Cleared so that a plain later show reloads from settings.
		isRestartDockUporDonw = false; 
		
		dockSwipeUpSpinner  
				.setOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(View v) {  
							// The static direction marker and the listener's position use the same
							// codes, 3 for up and 4 for down, so the pick lands in the matching
							// fields.
							guesturesDockUporDown = 3; 
						ChooseDockAndFolderDialog dialog = new ChooseDockAndFolderDialog(
								mLauncher, new GuestureOnItemClickListener(3),mInfo);
						if (!dialog.mAlertDialog.isShowing()) {
							dialog.reShow();
						}
					}
				});
		dockSwipeDownSpinner  
		.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {  
				guesturesDockUporDown = 4; 
				ChooseDockAndFolderDialog dialog = new ChooseDockAndFolderDialog(
						mLauncher, new GuestureOnItemClickListener(4),mInfo);
				if (!dialog.mAlertDialog.isShowing()) {
					dialog.reShow();
				}
				
			}
		});
		materialDialog.setNegativeButton(R.string.cancel,   
				new android.view.View.OnClickListener() {
					public void onClick(View v) { 
						materialDialog.dismiss();
					}
				});
		materialDialog.setPositiveButton(R.string.confirm,  
				new android.view.View.OnClickListener() {
					public void onClick(View v) { 
						// The dialog closes only when gesturesOk accepts the item; the flag passed
						// is false for folders and true for other dock items.
						if (mInfo instanceof FolderInfo) {
							if(mLauncher.gesturesOk(mInfo, GestureActionUtil.DOCK_OR_FOLDER, false)){
								materialDialog.dismiss();
							} 
						}else{
							if(mLauncher.gesturesOk(mInfo, GestureActionUtil.DOCK_OR_FOLDER, true)){
								materialDialog.dismiss();
							} 
						} 
					}
				});  
		mAlertDialog = materialDialog;
		mAlertDialog.show();
	}
	/**
	 * Receives a pick from ChooseDockAndFolderDialog; position 3 writes the up fields and any
	 * other value writes the down fields.
	 */
	class GuestureOnItemClickListener implements  
			ChooseDockAndFolderDialogInterface.OnItemClickListener {
		private int position;

		public GuestureOnItemClickListener(int position) { 
			this.position = position;
		}

		@Override
		public void onItemClick(ActivityParser activityParser, long id,
				Intent intent, String shortCutName) {
			String componentName = activityParser.getActivityInfo()
					.getComponentName().toString();
			CharSequence dockName = null;
			if (id == ChooseDockAndFolderDialogInterface.DOCK_LINKING) {
				String shortcutIntent = intent.toURI();

				dockName = activityParser.getActivityInfo().loadLabel(mLauncher.getPackageManager()); 
				if (shortCutName != null) {
					dockName = shortCutName;  
				}
				// A named entry is stored as the activity class name, '#', then the entry name,
				// instead of the full component string.
				if (activityParser.getName() != null) {
					componentName = activityParser.getActivityInfo()
							.getComponentName().getClassName()
							+ "#"
							+ activityParser.getName();
				}
				// An app pick stores the LAUNCH_APP gesture. An up pick shows the LAUNCH_APP entry
				// label; a down pick shows the chosen label directly.
				if (position == 3) {
					upSpinnerSwitch = GestureActionUtil.LAUNCH_APP;
					upLauncherApp = componentName;
					upShortcutIntent = shortcutIntent;
					setDockSwipeUpSpinner(GestureActionUtil.LAUNCH_APP);
				} else {
				
					downSpinnerSwitch = GestureActionUtil.LAUNCH_APP;
					downLauncherApp = componentName;
					downShortcutIntent = shortcutIntent;
					setDockSwipeDownSpinnerName(dockName);
				} 

			} else if (id == ChooseDockAndFolderDialogInterface.FOLDER_LINKING) {
				// Picking a folder closes the current chooser and opens a new one with this same
				// listener, so the final pick still goes to this direction.
				DialogInterface originalDialog = activityParser.getDialog();
				if (originalDialog  != null) {
					originalDialog.dismiss();
					ChooseDockAndFolderDialog dialog = new ChooseDockAndFolderDialog(
							mLauncher, this);
					if (!dialog.mAlertDialog.isShowing()) {
						dialog.reShow();
					}
				}
			} else {
				String shortcutIntent = new Intent(mLauncher, Launcher.class)
				.toURI();
				// Other ids are list actions. The code is id offset by FOLDER_SHOW_ALL_APP_DRAWER
				// and cut to a byte, and the label is the list entry at index id. The app field
				// becomes "null" and the intent a plain launcher intent.
				byte actionCode = (byte) (id
						+ ChooseDockAndFolderDialogInterface.FOLDER_SHOW_ALL_APP_DRAWER);
				dockName = ChooseDockAndFolderDialog.list.get((int) id).name;

				if (position == 3) {
					upSpinnerSwitch = actionCode;
					upLauncherApp = "null";
					upShortcutIntent = shortcutIntent;
					setDockSwipeUpSpinnerName(dockName);
				} else {
			
					downSpinnerSwitch = actionCode;
					downLauncherApp = "null";
					downShortcutIntent = shortcutIntent;
					setDockSwipeDownSpinnerName(dockName);
				}
			}
		}

	}

}
