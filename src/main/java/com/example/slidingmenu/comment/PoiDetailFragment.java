/*
 * Fragment that inflates the poidetail1 layout, passes it to the hosting activity's seetinit for
 * setup, and reports page start and end to StatService under its own page label. The host activity
 * must be a POIActivityDetail, or the cast fails.
 */
package com.example.slidingmenu.comment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Mivaro.Trip.POIActivityDetail;
import com.Mivaro.Trip.R;
import com.baidu.mobstat.StatService;

public class PoiDetailFragment extends Fragment
{
    private final String pageName = "点击_景点详细页面";
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        // Runs after onCreateView has returned, so getView() gives the inflated layout that
        // seetinit receives.
        super.onActivityCreated(savedInstanceState);
        ((POIActivityDetail) getActivity()).seetinit(getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.poidetail1, null);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        StatService.onPageEnd(getActivity(), pageName);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        StatService.onPageStart(getActivity(), pageName);
    }
}
