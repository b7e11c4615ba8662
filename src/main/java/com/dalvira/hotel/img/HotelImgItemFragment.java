/*
 * One picture page of the hotel picture screen: a list that makes no request of its own and is
 * filled by its parent through loadSucess or loadFailure. A tap on its reload control is passed to
 * the parent through OnClickItemReloadListener. Tapping a row calls toPhotosActivity with the
 * whole list and that row's position.
 */
package com.dalvira.hotel.img;

import android.view.View;
import android.widget.AdapterView;

import com.dalvira.common.base.BaseListAdapter;
import com.dalvira.common.base.BasePullListFragment;
import com.dalvira.common.model.hotel.HotelImg;
import com.dalvira.common.model.search.SearchData;
import com.dalvira.common.utils.JumpUtils;
import com.dalvira.common.widget.CstLoadView;

import java.util.List;

public class HotelImgItemFragment extends BasePullListFragment<SearchData, HotelImg> {

    private OnClickItemReloadListener onClickItemReloadListener;

    public void setOnClickItemReloadListener(OnClickItemReloadListener onClickItemReloadListener) {
        this.onClickItemReloadListener = onClickItemReloadListener;
    }


    @Override
    protected void init() {
        // Set before super.init() so the base class already sees the cleared flag while it
        // initialises.
        isFirstLoad = false;
        super.init();
        setOnReloadListener(new CstLoadView.OnReloadListener() {
            @Override
            public void reLoad() {
                if (onClickItemReloadListener != null) {
                    onClickItemReloadListener.onClick();
                }
            }
        });
    }

    /**
     * The list is stored first; a null or empty list and a failure use different
     * setCstLoadViewVisible flag sets: the third flag for empty, the second for failure.
     */
    public void loadSucess(List<HotelImg> list) {
        setDataList(list);
        if (list != null && !list.isEmpty()) {
            setCstLoadViewVisible(false, false, false);
            listView.setVisibility(View.VISIBLE);
            listView.setFooterStatus(2);
        } else {
            setCstLoadViewVisible(false, false, true);
        }
    }

    public void loadFailure() {
        setCstLoadViewVisible(false, true, false);
    }

    @Override
    protected BaseListAdapter getAdapter() {
        return new HotelImgItemAdapter(getActivity(), list);
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id serves as the index into list; negative ids are skipped.
                int pos = (int) id;
                if (pos > -1)
                    JumpUtils.toPhotosActivity(getActivity(), list, pos);
            }
        };
    }

    @Override
    protected String getUrl() {
        return null;
    }

    @Override
    protected boolean isPullDown() {
        return false;
    }

    @Override
    protected boolean isPullUp() {
        return true;
    }

    @Override
    protected String getPullDownTimeTag() {
        return null;
    }

    @Override
    protected boolean isPost() {
        return false;
    }

    @Override
    protected Class<SearchData> getBeanClass() {
        return SearchData.class;
    }

    /**
     * Lets the parent refresh all pages together instead of each page reloading alone.
     */
    public interface OnClickItemReloadListener {
        void onClick();
    }
}
