/*
 * Hosts the hotel home layout inside a pull-down fragment: getChildView inflates it and builds the
 * HotelHelper that runs it, and resume, pause and activity results are forwarded to that helper.
 * Pulling down only schedules the end of the refresh two seconds later.
 */
package com.dalvira.hotel;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.dalvira.R;
import com.dalvira.common.base.BasePullDownFragment;

public class HotelViewFragment extends BasePullDownFragment {
    /**
     * Null until getChildView runs, hence the null checks in every forwarding method.
     */
    private HotelHelper hepler;
    @Override
    protected void initSelfView(View v) {

    }

    @Override
    protected boolean getPullDownEnable() {
        return true;
    }

    @Override
    protected View getChildView() {
        View view = View.inflate(getActivity(), R.layout.hotel_view_fragment, null);
        hepler = new HotelHelper(getActivity(),view);
        return view;
    }

    @Override
    protected String getTimeTag() {
        return HotelViewFragment.class.getName();
    }

    private Handler handler = new Handler();

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(scrollView!=null){
                scrollView.stopRefresh(true);
            }
        }
    };

    @Override
    protected void onPullDown() {
        // The delay is 2*1000 ms, and the runnable stops the refresh only if scrollView is set.
        handler.postDelayed(runnable,2*1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(hepler!=null)
            hepler.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(hepler!=null)
            hepler.onPause();
    }

    /**
     * Lets a caller resume or pause the carousel without a fragment lifecycle call.
     */
    public void onChangeResume(){
        if(hepler!=null)
            hepler.onResume();
    }

    public void onChangePause(){
        if(hepler!=null)
            hepler.onPause();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(hepler!=null){
            hepler.onActivityResult(requestCode,resultCode,data);
        }
    }
}
