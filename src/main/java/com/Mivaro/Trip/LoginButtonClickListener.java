/*
 * Click handler for the login prompt dialog on the map screen. One button closes the dialog and
 * opens the Login screen; the other only closes it.
 */
package com.Mivaro.Trip;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

class LoginButtonClickListener implements View.OnClickListener {
    final PoiMapActivty activity;

    LoginButtonClickListener(final PoiMapActivty hostActivity) {
        this.activity = hostActivity;
    }

    public void onClick(final View v) {
        final Button button = (Button) v;
        switch (button.getId()) {
            case R.id.registerButton:
                // The dialog field is nulled after dismiss, so a second tap finds null and does
                // not start a second Login activity.
                if (this.activity.dialog != null) {
                    this.activity.dialog.dismiss();
                    this.activity.dialog = null;
                    final Intent name = new Intent();
                    name.setClass(this.activity, Login.class);
                    this.activity.startActivity(name);
                }
                break;
            case R.id.loginButtonprogram:
                if (this.activity.dialog != null) {
                    this.activity.dialog.dismiss();
                    this.activity.dialog = null;
                }
            default:
        }

    }
}
