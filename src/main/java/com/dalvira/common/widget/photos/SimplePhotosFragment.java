/*
 * Photo viewer page whose items are plain path strings. It has no description text. Selecting a
 * page writes a one-based "current/total" title into the hosting SimplePhotosActivity. A single
 * tap calls onAminBottom2Top, and the other directional gestures are ignored.
 */
package com.dalvira.common.widget.photos;

import android.view.View;

public class SimplePhotosFragment extends PhotosBaseFragment<String> {

    @Override
    protected void initView(View view) {
        setCstLoadViewVisible(false, false, false);
    }

    @Override
    protected void onPageSelected(int position) {
        // One-based counter: position 2 of 7 shows "3/7". If the host is a different activity, no
        // title is written.
        if (getActivity() != null && getActivity() instanceof SimplePhotosActivity) {
            ((SimplePhotosActivity) getActivity()).setCenterTitle(position + 1 + "/" + size);
        }
    }

    @Override
    protected PhotosBasePagerAdapter getAdapter() {
        return new SimplePhotosAdapter(getActivity(), list);
    }

    @Override
    protected boolean isIntro() {
        return false;
    }

    /**
     * The same bounds rule as SimplePhotosAdapter, so both give null for an index outside the
     * list.
     */
    @Override
    protected String getCurrentImgUrl(int currentPosition) {
        return currentPosition > -1 && list != null
                && list.size() > currentPosition ? list.get(currentPosition) : null;
    }


    @Override
    public void onLeft() {

    }

    @Override
    public void onRight() {

    }

    @Override
    public void onUp() {

    }

    @Override
    public void onDown() {

    }

    @Override
    public void onSingleTap() {
        onAminBottom2Top();
    }

    @Override
    public boolean isFling() {
        return true;
    }

    @Override
    public boolean isDoubleZoom() {
        return true;
    }

    @Override
    public boolean isScale() {
        return true;
    }
}
