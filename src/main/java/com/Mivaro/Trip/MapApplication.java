/*
 * Applies the app language. On creation and on every configuration change it reads "pref_locale"
 * from the default shared preferences, picks a Locale and sets it both as the JVM default and on
 * the base context's resource configuration. systemLocale keeps the locale that configuration held
 * before the override.
 */
package com.Mivaro.Trip;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * 应用程序
 */
public class MapApplication extends Application {
	/**
	 * 默认的当前地区，假如没有设置，则根据系统获取设置
	 */
	private Locale defaultLocale = null;
	/**
	 * 当前系统设置的display languages
	 */
	private Locale systemLocale = null;

	/**
	 * Null until onCreate has run.
	 */
	public Locale getSystemLocale() {
		return systemLocale;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		Configuration config = getBaseContext().getResources()
				.getConfiguration();

		systemLocale = config.locale;
		defaultLocale = systemLocale;

		// Case-insensitive: "zh_CN" gives simplified Chinese and "zh_TW" traditional Chinese. An
		// empty or single-space value keeps the system locale. Any other string becomes the
		// language of a new Locale as a whole, so it is not split at "_".
		String lang = prefs.getString("pref_locale", "");
		if (lang.equalsIgnoreCase("zh_CN")) {
			defaultLocale = Locale.SIMPLIFIED_CHINESE;
		} else if (lang.equalsIgnoreCase("zh_TW")) {
			defaultLocale = Locale.TRADITIONAL_CHINESE;
		} else if (!lang.equalsIgnoreCase("") && !lang.equalsIgnoreCase(" ")) {
			defaultLocale = new Locale(lang);
		}
		// Both the JVM default and the resource configuration are updated, so Java formatting and
		// resource lookup use the same locale.
		Locale.setDefault(defaultLocale);
		config.locale = defaultLocale;
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());
	}

	@Override
	public void onCreate() {
		super.onCreate();

		
		// Same steps as onConfigurationChanged; a change to the language rules has to be made in
		// both places.
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		Configuration config = getBaseContext().getResources()
				.getConfiguration();

		systemLocale = config.locale;
		defaultLocale = systemLocale;

		String lang = prefs.getString("pref_locale", "");
		if (lang.equalsIgnoreCase("zh_CN")) {
			defaultLocale = Locale.SIMPLIFIED_CHINESE;
		} else if (lang.equalsIgnoreCase("zh_TW")) {
			defaultLocale = Locale.TRADITIONAL_CHINESE;
		} else if (!lang.equalsIgnoreCase("") && !lang.equalsIgnoreCase(" ")) {
			defaultLocale = new Locale(lang);
		}
		Locale.setDefault(defaultLocale);
		config.locale = defaultLocale;
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());
	}
}
