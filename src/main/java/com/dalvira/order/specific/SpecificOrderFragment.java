/*
 * Shows order details inside a pull-down container. initSelfView gives SpecificOrderHelper the
 * view, scroll view, load view and the bundle's order and id, and each pull-down asks that helper
 * to reload. When the helper reports a loaded order, the fragment builds a two-size title from the
 * order status and id and sets it on the host activity.
 */
package com.dalvira.order.specific;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.dalvira.R;
import com.dalvira.common.base.BasePullDownFragment;
import com.dalvira.common.model.order.Order;
import com.dalvira.common.model.order.SpecificOrder;
import com.dalvira.common.utils.DisplayUtils;

public class SpecificOrderFragment extends BasePullDownFragment {

    @Override
    protected boolean getPullDownEnable() {
        return true;
    }

    @Override
    protected View getChildView() {
        return View.inflate(getActivity(), R.layout.specific_order_fragment, null);
    }

    @Override
    protected void onPullDown() {
        // The helper is null until initSelfView has run, so an earlier pull-down is ignored.
        if (helper != null) {
            helper.onLoad();
        }
    }

    @Override
    protected String getTimeTag() {
        return SpecificOrderFragment.class.getName();
    }

    private SpecificOrderHelper helper;

    @Override
    protected void initSelfView(View view) {
        // Without a bundle, both the order and the id passed to the helper are null.
        helper = new SpecificOrderHelper(getActivity(), view, scrollView, loadView, bundle == null ? null : (Order) bundle.getParcelable("key-bean"), bundle == null ? null : bundle.getString("key-id"));
        helper.setOnLoadIdListener(new SpecificOrderHelper.OnLoadIdListener() {
            @Override
            public void onSucess(SpecificOrder order) {
                // The host activity is cast to SpecificOrderActivity, so this fragment must be
                // placed inside it.
                if (order != null) {
                    String s = order.getOrderStatus();
                    String s1 = " 订单" + order.getId();
                    SpannableString ss = new SpannableString(s + s1);
                    // For example, status "已支付" (3 chars) and id 123 give s1 " 订单123" (6 chars),
                    // so a1=3 and a2=9. The status is drawn at 22sp over [0,3) and the rest at
                    // 16sp over [3,9).
                    int a1 = s.length();
                    int a2 = (s + s1).length();
                    ss.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(22)), 0, a1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(16)), a1, a2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((SpecificOrderActivity)getActivity()).setTopTitle(ss);
                }
            }
        });
    }
}
