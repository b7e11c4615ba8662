/*
 * Generic list-adapter base that holds five optional click callbacks for order rows: dialing a
 * phone number, first payment, repeat payment, writing a review and booking again. Subclasses read
 * the protected fields when wiring row views and must check each one for null, because none of
 * them has to be set. The call callback receives the phone string, and the other four receive the
 * row item.
 */
package com.dalvira.order.list;

import android.content.Context;

import com.dalvira.common.base.BaseListAdapter;

import java.util.List;

public abstract class OrderListBaseAdapter<T> extends BaseListAdapter<T> {

    /**
     * All five start out null. OrderListAdapter ignores a click whose matching callback is still
     * null.
     */
    protected OnClickTelListener<T> onClickTelListener;
    protected OnClickPayListener<T> onClickPayListener;
    protected OnClickPayAginListener<T> onClickPayAginListener;
    protected OnClickCommentListener<T> onClickCommentListener;
    protected OnClickBookAginListener<T> onClickBookAginListener;

    public OrderListBaseAdapter(Context context, List<T> list) {
        super(context, list);
    }

    /**
     * Returns the raw type, unlike the other getters.
     */
    public OnClickTelListener getOnClickTelListener() {
        return onClickTelListener;
    }

    public void setOnClickTelListener(OnClickTelListener<T> onClickTelListener) {
        this.onClickTelListener = onClickTelListener;
    }

    public OnClickPayListener<T> getOnClickPayListener() {
        return onClickPayListener;
    }

    public void setOnClickPayListener(OnClickPayListener<T> onClickPayListener) {
        this.onClickPayListener = onClickPayListener;
    }

    public OnClickPayAginListener<T> getOnClickPayAginListener() {
        return onClickPayAginListener;
    }

    public void setOnClickPayAginListener(OnClickPayAginListener<T> onClickPayAginListener) {
        this.onClickPayAginListener = onClickPayAginListener;
    }

    public OnClickCommentListener<T> getOnClickCommentListener() {
        return onClickCommentListener;
    }

    public void setOnClickCommentListener(OnClickCommentListener<T> onClickCommentListener) {
        this.onClickCommentListener = onClickCommentListener;
    }

    public OnClickBookAginListener<T> getOnClickBookAginListener() {
        return onClickBookAginListener;
    }

    public void setOnClickBookAginListener(OnClickBookAginListener<T> onClickBookAginListener) {
        this.onClickBookAginListener = onClickBookAginListener;
    }

    /**
     * The type parameter T is not used by onClick. It only keeps the declaration in line with the
     * item callbacks.
     */
    public interface OnClickTelListener<T> {
        void onClick(String phone);
    }

    public interface OnClickPayListener<T> {
        void onClick(T t);
    }

    public interface OnClickPayAginListener<T> {
        void onClick(T t);
    }

    public interface OnClickCommentListener<T> {
        void onClick(T t);
    }

    public interface OnClickBookAginListener<T> {
        void onClick(T t);
    }

}
