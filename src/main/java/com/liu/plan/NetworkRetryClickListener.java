package com.liu.plan;

import android.view.View;

/**
 * Shows the progress bar again and repeats the continent request.
 */
class NetworkRetryClickListener implements View.OnClickListener {
    final ContinentFragment fragment;

    NetworkRetryClickListener(ContinentFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.networkText.setVisibility(View.GONE);
        new ListFetchTask(fragment, fragment.language, fragment.queryMode).execute();
    }
}
