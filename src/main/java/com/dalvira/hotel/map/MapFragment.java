/*
 * Wraps an AMap 2D MapView in a fragment whose map lifecycle is driven by the host activity.
 * onCreate inflates the layout and starts the map with the saved state, getLayout later returns
 * that same view, and initView builds a MapHelper over it. Resume, pause and destroy reach the map
 * only through the public onMap methods the activity calls, and saved state goes through
 * onSaveInstanceState.
 */
package com.dalvira.hotel.map;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps2d.MapView;
import com.dalvira.R;
import com.dalvira.common.base.BaseFragment;

public class MapFragment extends BaseFragment {

    private View view;

    private MapView mapView;

    private MapHelper helper;

    @Override
    protected View getLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the view inflated in onCreate, so it is null if requested before onCreate has
        // run.
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        view = View.inflate(getActivity(), R.layout.map_fragment, null);

        mapView = (MapView) view.findViewById(R.id.map_fragment_map);

        // The MapView has to receive onCreate, with any saved state, before its other lifecycle
        // calls.
        mapView.onCreate(savedInstanceState);
    }


    @Override
    protected void initView(View view) {
        reMoveCstLoadView();

        helper = new MapHelper(getActivity(), view, bundle);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    public void onMapResume() {
        if (mapView != null) {
            mapView.onResume();
        }
    }

    public void onMapPause() {
        if (mapView != null) {
            mapView.onPause();
        }
    }

    public void onMapDestroy() {
        if (mapView != null) {
            // 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
            mapView.onDestroy();
        }
    }

    /**
     * Without a helper, which only initView creates, this answers false and the host keeps the
     * screen open.
     */
    public boolean isBack(){
        if(helper!=null){
            return helper.isBack();
        }
        return false;
    }
}
