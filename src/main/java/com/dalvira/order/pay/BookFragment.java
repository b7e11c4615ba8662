package com.dalvira.order.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvira.R;
import com.dalvira.common.base.BaseFragment;
import com.dalvira.common.model.hotel.book.BookDetailParam;

/**
 * 预订Fragment
 */
public class BookFragment extends BaseFragment {

    private BookHelper helper;

    @Override
    protected View getLayout(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.book_fragment, null);
    }

    @Override
    protected void initView(View view) {
        // BookHelper shows its own progress bar, so the shared load view is removed.
        reMoveCstLoadView();
        // Without a bundle the param is null, and BookHelper then binds nothing.
        helper = new BookHelper(getActivity(), (ViewGroup) view,
                bundle == null ? null : (BookDetailParam) bundle.getParcelable("key-bean"),
                bundle == null ? null : (Class<? extends Activity>) bundle.getSerializable("key-other"));
    }

    /**
     * False while the price detail panel was open; the helper has closed it instead.
     */
    public boolean isBack() {
        return helper == null || helper.isBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (helper != null) {
            helper.onActivityResult(requestCode, resultCode, data);
        }
    }
}
