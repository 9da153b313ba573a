/*
 * Fetches the user profile from a URL off the main thread, decodes and parses it, then on the main
 * thread replaces the stored user info with the first parsed profile and passes the list to
 * UpdateLoginView. The string "true" or "false" carries success from doInBackground to
 * onPostExecute. parser is state shared by both steps: it is filled in the background and read
 * after completion.
 */
package com.Mivaro.Trip;

import android.os.AsyncTask;
import android.widget.Toast;

import com.bean.TripDetail2;
import com.zalriren.ZalriRenHelper;
import com.api.UserInfoFetcher;
import com.api.UserProfileParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class SyncTripTask extends AsyncTask<Integer, Integer, String> {

    private UpdateLoginView loginView;
    private String url;
    private UserProfileParser parser = new UserProfileParser();

    public SyncTripTask(UpdateLoginView loginView, String url) {
        this.loginView = loginView;
        this.url = url;
    }

    @Override
    protected String doInBackground(Integer... params) {
        // A null or empty response gives "false". A decode failure also gives "false", but the
        // text is still parsed in whatever state the decoding left it.
        String isLoad = "true";
        UserInfoFetcher tripDetail = new UserInfoFetcher();
        String result = tripDetail.fetchUserInfo(url);
        if (result == null || result.equals("")) {
            isLoad = "false";
        } else {
            String jieguo = result;
            try {
                // the response arrives URL-encoded twice
                jieguo = URLDecoder.decode(jieguo, "utf-8");
                jieguo = URLDecoder.decode(jieguo, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                isLoad = "false";
            }
            parser.parseProfile(jieguo);
        }
        return isLoad;
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        // Stored user info is deleted before profiles are checked, so a successful fetch that
        // parses no profile leaves none stored and never calls bindUserInfo.
        if (result.equals("true")) {
            ZalriRenHelper mHelper = new ZalriRenHelper(loginView, "t_trip");
            mHelper.deleteUserInfo(mHelper.getWritableDatabase());
            List<TripDetail2> parse = parser.getProfiles();
            if (parse != null && parse.size() != 0) {
                TripDetail2 tripDetail2 = parse.get(0);
                mHelper.insertUserInfo(mHelper.getWritableDatabase(), tripDetail2);
                loginView.bindUserInfo(parse);
            }
        } else {
            loginView.showNetworkError();
            Toast.makeText(loginView.getApplicationContext(), R.string.network_cannot, Toast.LENGTH_SHORT).show();
        }
    }
}
