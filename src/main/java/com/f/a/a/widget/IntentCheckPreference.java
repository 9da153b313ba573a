/*
 * Preference row with a checkbox whose state is stored as a boolean under the given key in the
 * default SharedPreferences, true when the key is absent. The state is read once at construction,
 * applied to the checkbox each time the row view is built, and written back on every checkbox
 * change. Tapping the row itself launches the Intent given to setIntent, if there is one.
 */
package com.f.a.a.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CompoundButton;

public class IntentCheckPreference extends Preference implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private String key;
	private boolean defaultValue;
	private Intent intent;
	private boolean checked;

	public IntentCheckPreference(Context context, String key) {
		this(context, key, true);
	}
	
	private IntentCheckPreference(Context context, String key, boolean def){
		super(context, null, android.R.attr.checkBoxPreferenceStyle);
		defaultValue = def;
		this.key = key;
		SharedPreferences pres = PreferenceManager.getDefaultSharedPreferences(this.getContext());
		checked = pres.getBoolean(key, defaultValue);
	}

	@Override
	public View getView(View convertView, ViewGroup parent) {
		View view =  super.getView(convertView, parent);
		View checkbox = view.findViewById(android.R.id.checkbox);
		if(checkbox != null){
			// The change listener is detached while setChecked applies the stored state, so
			// binding a reused view does not write that state back through onCheckedChanged.
			if (checkbox instanceof Checkable) {
				checkbox.setClickable(true);
				((CheckBox) checkbox).setOnCheckedChangeListener(null);
				((Checkable) checkbox).setChecked(checked);
				((CheckBox) checkbox).setOnCheckedChangeListener(this);
			}
		}
    	view.setOnClickListener(this);
    	view.setLongClickable(true);
		return view;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		checked = isChecked;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
	    SharedPreferences.Editor editor = prefs.edit();
	    editor.putBoolean(key, isChecked);
		// commit writes synchronously, so the new value is stored before this method returns.
		editor.commit();
	}

	@Override
	public void onClick(View v) {
		Context context = this.getContext();
		if ( context != null && intent != null ){
			context.startActivity(intent);
		}
	}
	
	@Override
	public void setIntent(Intent intent) {
		super.setIntent(intent);
		// A copy is kept because onClick launches this field; until setIntent is called, a row tap
		// does nothing.
		this.intent = intent;
	}
}
