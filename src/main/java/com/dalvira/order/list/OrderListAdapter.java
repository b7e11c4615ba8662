/*
 * Binds each Order to one row of the order list. The inner ViewHolder inflates the row layout and
 * caches its child views, and setItem fills them with the hotel name, status, address, price, stay
 * details, an action button, an optional paid total, a countdown and a call or badge icon.
 * setPayStatus sets the button's text and style, and its click goes to one of the
 * OrderListBaseAdapter listeners depending on the order's status text. OrderListHelper re-binds
 * countdown rows once a second, so setItem recomputes everything from the order on every bind.
 */
package com.dalvira.order.list;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvira.R;
import com.dalvira.common.base.BaseViewHolder;
import com.dalvira.common.model.order.Order;
import com.dalvira.common.utils.NumberUtils;
import com.dalvira.common.utils.TimeUtils;

import java.util.List;

public class OrderListAdapter extends OrderListBaseAdapter<Order> {

    private Handler handler;
    /**
     * Page status set by the fragment. setPayStatus compares it with 2, and it is changed through
     * setStatus so that the rows redraw.
     */
    private int status;
    /**
     * Set by OrderListHelper to the same page status value. It is only stored and returned here.
     */
    private int tag;

    public OrderListAdapter(Context context, List<Order> list) {
        super(context, list);
    }

    public OrderListAdapter(Handler handler, Context context, List<Order> list) {
        super(context, list);
        this.handler = handler;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        // Redraws every row so the status-2 rule in setPayStatus takes effect at once, without
        // waiting for new data.
        notifyDataSetChanged();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected BaseViewHolder getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void setItem(BaseViewHolder holder, final int position) {
        if (holder != null) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // A null order at this position hides the whole row (see the else branch at the end)
            // instead of binding it.
            final Order order = getItem(position);
            if (order != null) {
                // Called on every bind, including the once-a-second countdown re-binds from
                // OrderListHelper.
                order.initPayStatus();
                // getView must run before the child getters below, because it inflates the row and
                // every getter returns null until the view exists.
                setItemVisible(viewHolder.getView());
                setTextView(viewHolder.getTitle(), order.getHotelName());
                setTextView(viewHolder.getStatus(), order.getOrderStatus());
                setTextView(viewHolder.getAddr(), order.getHotelAddress());
                setTextView(viewHolder.getPrice(), "￥" + NumberUtils.getPrice(order.getTotal()));
                // There are three detail layouts: an hourly room shows check-in and room count, a
                // hui order shows only check-in, and any other order shows the range, nights and
                // rooms, e.g. checkIn + 至 + checkOut + "  2晚  1间".
                if (order.isHourRoom()) {
                    setTextView(viewHolder.getDetail(), order.getCheckIn() + "  " + order.getRoomNum() + "间");
                } else {
                    if (order.isHui()) {
                        setTextView(viewHolder.getDetail(), order.getCheckIn());
                    } else {
                        setTextView(viewHolder.getDetail(), order.getCheckIn() + "至" + order.getCheckOut() + "  " + order.getNight() + "晚  " + order.getRoomNum() + "间");
                    }
                }
                // The button is first set here. The no-countdown branches below apply it again, so
                // a row whose timer has just reached zero still gets its button.
                setPayStatus(viewHolder, order, position);

                String payTotal = order.getPayTotal();
                // The paid-total line appears only when the order has a non-empty pay total; null
                // or "" hides it.
                if (!TextUtils.isEmpty(payTotal)) {
                    setVisible(viewHolder.getTotal(), true);
                    setTextColorById(viewHolder.getTotal(), R.color.gray5);
                    setTextView(viewHolder.getTotal(), order.getPayTotal());
                } else {
                    setVisible(viewHolder.getTotal(), false);
                }
                // getMinSec splits the remaining countdown time into minutes and seconds. The
                // length check makes sure there are two slots before indexing.
                int[] timeArray = TimeUtils.getMinSec(order.getCountDownTime());
                if (order.isCountDown() && timeArray.length == 2) {
                    int min = timeArray[0];
                    int sec = timeArray[1];
                    // The timer shows only while some time remains. For example, min 0 and sec 0
                    // hide it and fall back to the button.
                    if (min + sec > 0) {
                        setVisible(viewHolder.getCtDown(), true);
                        setCountDown(min, sec, viewHolder);
                    } else {
                        setVisible(viewHolder.getCtDown(), false);
                        setPayStatus(viewHolder, order, position);
                    }
                } else {
                    setVisible(viewHolder.getCtDown(), false);
                    setPayStatus(viewHolder, order, position);
                }

                // Hui takes precedence over welfare for the badge. Both of those hide the call
                // icon through setInvisible, and every other order shows the call icon wired to
                // the order's phone.
                if (order.isHui()) {
                    setInvisible(viewHolder.getTel(), false);
                    setVisible(viewHolder.getWelfare(), true);
                    setImageResource(viewHolder.getWelfare(), R.drawable.order_hui);
                } else if (order.isWelfare()) {
                    setInvisible(viewHolder.getTel(), false);
                    setVisible(viewHolder.getWelfare(), true);
                    setImageResource(viewHolder.getWelfare(), R.drawable.welfare);
                } else {
                    setVisible(viewHolder.getTel(), true);
                    setVisible(viewHolder.getWelfare(), false);
                    setOnClickListener(viewHolder.getTel(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With no tel listener registered, tapping the icon does nothing.
                            if (onClickTelListener != null) {
                                onClickTelListener.onClick(order.getPhone());
                            }
                        }
                    });
                }
            } else {
                setItemGone(viewHolder.getView());
            }
        }
    }

    /**
     * Zero-pads each part to two digits, e.g. 5 and 7 give "05:07", and 12 and 30 give "12:30".
     * Values of 100 or more print in full.
     */
    private void setCountDown(int min, int sec, ViewHolder holder) {
        String cd = "";
        if (min < 10) {
            cd = "0" + min;
        } else {
            cd = "" + min;
        }
        if (sec < 10) {
            cd += ":0" + sec;
        } else {
            cd += ":" + sec;
        }
        setTextView(holder.getCtDown(), cd);
    }

    /**
     * 当status==2时（即待消费页面），【未入住】的订单不显示按钮
     */
    private void setPayStatus(final ViewHolder viewHolder, final Order order, int position) {
        // The button text comes from the order. On the status-2 page, an order whose status text
        // is 未入住 gets null here, so it takes the hidden-button branch.
        String btnString = order.getBtnString();
        if (2 == status && "未入住".equals(order.getOrderStatus())) {
            btnString = null;
        }
        if (!TextUtils.isEmpty(btnString)) {
            setTextView(viewHolder.getPay(), btnString);
            setInvisible(viewHolder.getPay(), true);


            // The two follow-up actions (再次预订, 写点评) use the outlined style in the main color.
            // Every other label uses the filled dark style with white text.
            if ("再次预订".equals(btnString) || "写点评".equals(btnString)) {
                setBackground(viewHolder.getPay(), R.drawable.btn_5_appmain_frame_bg);
                setTextColorById(viewHolder.getPay(), R.color.app_main);
            } else {
                setBackground(viewHolder.getPay(), R.drawable.btn_5_appmain_dark_bg);
                setTextColorById(viewHolder.getPay(), R.color.white);
            }

            setOnClickListener(viewHolder.getPay(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The routing reads the order's status text when the button is clicked, not
                    // when the row was bound. 已离店 goes to the review listener and 已取消 goes to
                    // book-again.
                    if ("已离店".equals(order.getOrderStatus())) {
                        if (onClickCommentListener != null) {
                            onClickCommentListener.onClick(order);
                        }
                    } else if ("已取消".equals(order.getOrderStatus())) {
                        if (onClickBookAginListener != null) {
                            onClickBookAginListener.onClick(order);
                        }
                    } else {
                        // Other statuses go to payment. isFirstPay chooses between the
                        // first-payment listener and the repeat-payment listener, and a null
                        // listener ignores the click.
                        if (order.isFirstPay()) {
                            if (onClickPayListener != null) {
                                onClickPayListener.onClick(order);
                            }
                        } else {
                            if (onClickPayAginListener != null) {
                                onClickPayAginListener.onClick(order);
                            }
                        }
                    }
                }
            });
        } else {
            // An empty or null button text turns the button off through setInvisible(false), not
            // setVisible.
            setInvisible(viewHolder.getPay(), false);
        }
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    /**
     * Caches the row view and its children. view and context are inherited fields, and each child
     * is looked up only once.
     */
    private class ViewHolder extends BaseViewHolder {
        private TextView title, status, addr, detail, price, pay, ctDown, total;
        private ImageView tel, welfare;

        @Override
        public View getView() {
            // Inflates the row only on the first call and only when a context exists; otherwise it
            // returns null.
            if (view == null) {
                if (context != null) {
                    view = View.inflate(context, R.layout.order_list_item, null);
                }
            }
            return view;
        }

        public ImageView getTel() {
            // Each getter looks its child up by id once and keeps it. Before getView has inflated
            // the row, view is null, so the getter returns null and caches nothing.
            if (tel == null && view != null) {
                tel = (ImageView) view.findViewById(R.id.order_list_item_tel);
            }
            return tel;
        }

        public TextView getStatus() {
            if (status == null && view != null) {
                status = (TextView) view.findViewById(R.id.order_list_item_status);
            }
            return status;
        }

        public TextView getTitle() {
            if (title == null && view != null) {
                title = (TextView) view.findViewById(R.id.order_list_item_title);
            }
            return title;
        }

        public TextView getPrice() {
            if (price == null && view != null) {
                price = (TextView) view.findViewById(R.id.order_list_item_price);
            }
            return price;
        }

        public TextView getAddr() {
            if (addr == null && view != null) {
                addr = (TextView) view.findViewById(R.id.order_list_item_addr);
            }
            return addr;
        }

        public TextView getDetail() {
            if (detail == null && view != null) {
                detail = (TextView) view.findViewById(R.id.order_list_item_detail);
            }
            return detail;
        }

        public TextView getPay() {
            if (pay == null && view != null) {
                pay = (TextView) view.findViewById(R.id.order_list_item_pay);
            }
            return pay;
        }

        public TextView getCtDown() {
            if (ctDown == null && view != null) {
                ctDown = (TextView) view.findViewById(R.id.order_list_item_countdown);
            }
            return ctDown;
        }

        public ImageView getWelfare() {
            if (welfare == null && view != null) {
                welfare = (ImageView) view.findViewById(R.id.order_list_item_welfare);
            }
            return welfare;
        }

        public TextView getTotal() {
            if (total == null && view != null) {
                total = (TextView) view.findViewById(R.id.order_list_item_total);
            }
            return total;
        }
    }
}
