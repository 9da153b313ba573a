/*
 * Click listener that UserAvatarFragment binds to its relative_button_fengniao view, keeping that
 * fragment as its owner.
 */
package com.liu.plan;

import android.view.View;

class AvatarButtonClickListener implements View.OnClickListener {
    final UserAvatarFragment owner;

    AvatarButtonClickListener(UserAvatarFragment paramUserAvatarFragment)
    {
        super();
        this.owner = paramUserAvatarFragment;
    }

    public void onClick(View paramAnonymousView)
    {
    }
}
