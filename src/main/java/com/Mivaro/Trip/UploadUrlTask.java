/*
 * Fetches the avatar response through AvatarClient in the background. On the main thread, when the
 * response contains an upload path, it stores the full response through the helper and passes it
 * to loadAvatar.
 */
package com.Mivaro.Trip;

import android.os.AsyncTask;

import com.zalriren.ZalriRenHelper;
import com.api.AvatarClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UploadUrlTask extends AsyncTask<Integer, Integer, String> {

    private UpdateLoginView view;
    private String url;

    public UploadUrlTask(UpdateLoginView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    protected String doInBackground(Integer... params) {
        AvatarClient avatarClient = new AvatarClient();
        return avatarClient.getUserAvatar(url);
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        String replaceUrl = extractUploadUrl(result);
        if (replaceUrl != null && !replaceUrl.equals("")) {
            ZalriRenHelper mHelper = new ZalriRenHelper(view, "t_trip");
            mHelper.updateUserAvatar(mHelper.getWritableDatabase(), result);
            view.loadAvatar(result);
        }
    }

    /**
     * Returns the last match, or an empty string when nothing matches. The lazy parts end each
     * match right after the first slash following upload/, so "a/upload/x/y" gives "a/upload/x/".
     */
    public String extractUploadUrl(String detail) {
        String content = detail;
        Pattern p_script = Pattern.compile(".*?upload/.*?/.*?", Pattern.DOTALL);
        Matcher m_script = p_script.matcher(content);
        String index = "";
        while (m_script.find()) {
            index = m_script.group();
        }
        return index;
    }
}
