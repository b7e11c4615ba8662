/*
 * Photo viewer page for Photos items that also shows each item's description. On every page change
 * it writes a one-based "current/total" title into the hosting PhotosActivity and refreshes the
 * description. Among the gestures, only a single tap has an effect, and it calls the base class's
 * onAminBottom2Top.
 */
package com.dalvira.common.widget.photos;

import android.view.View;

public class PhotosFragment extends PhotosBaseFragment<Photos> {

    @Override
    protected void initView(View layout) {

        setCstLoadViewVisible(false, false, false);

        // 设置相关文字
        setIntroContent(defaultPosition);

    }

    @Override
    protected void onPageSelected(int position) {
        // The title is one-based, so position 0 of 5 shows "1/5"; size comes from the base
        // fragment. Any other host activity gets no title.
        if (getActivity() != null && getActivity() instanceof PhotosActivity) {
            ((PhotosActivity) getActivity()).setCenterTitle(position + 1
                    + "/" + size);
        }

        setIntroContent(position);
    }

    private void setIntroContent(int position) {
        // An index outside the list, or a null entry, leaves the previous description on screen.
        if (list != null && list.size() > position && position > -1) {
            Photos photo = list.get(position);
            if (photo != null) {
                setIntro(photo.getImgDesp());
            }
        }
    }

    @Override
    protected String getCurrentImgUrl(int currentPosition) {
        // Returns null for an out-of-range index or a null entry, matching the adapter's rule for
        // a failed load.
        if (currentPosition > -1 && list != null
                && list.size() > currentPosition) {
            Photos photo = list.get(currentPosition);
            if (photo != null) {
                return photo.getImgUrl();
            }
        }
        return null;
    }


    @Override
    protected PhotosBasePagerAdapter getAdapter() {
        // Each call builds a new adapter that shares the fragment's list rather than copying it.
        return new PhotosAdapter(getActivity(), list);
    }

    @Override
    protected boolean isIntro() {
        return true;
    }

    /**
     * Directional gestures are accepted but deliberately do nothing.
     */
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
