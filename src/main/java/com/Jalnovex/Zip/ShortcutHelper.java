package com.Jalnovex.Zip;

import android.app.Activity;
import android.content.Intent;

/**
 * Asks the launcher for a home-screen shortcut that opens the given activity.
 */
public class ShortcutHelper {

	public static void createShortcut(Activity activity, int iconRes, int nameRes) {
		Intent launch = new Intent(activity, activity.getClass());
		launch.setAction(Intent.ACTION_MAIN);
		launch.addCategory(Intent.CATEGORY_LAUNCHER);
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(nameRes));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(activity, iconRes));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		shortcut.putExtra("duplicate", false);
		activity.sendBroadcast(shortcut);
	}
}
