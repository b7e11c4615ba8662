/*
 * Binds Contact items to rows that show name and phone labels, plus a trailing image that depends
 * on the mode. In pick mode only the row at selectPosition shows a check mark; in browse mode
 * every row shows a right arrow. The fragment sets both flags right after construction.
 */
package com.dalvira.mine.other;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvira.R;
import com.dalvira.common.base.BaseListAdapter;
import com.dalvira.common.base.BaseViewHolder;
import com.dalvira.common.model.contact.Contact;

import java.util.List;

public class MyContactAdapter extends BaseListAdapter<Contact> {

    /**
     * Defaults to 0, so in pick mode the first row is marked until setSelectPosition changes it.
     */
    private int selectPosition = 0;
    private boolean isResult;

    public MyContactAdapter(Context context, List<Contact> list) {
        super(context, list);
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public void setResult(boolean result) {
        isResult = result;
    }

    @Override
    protected BaseViewHolder getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void setItem(BaseViewHolder holder, int position) {
        if (holder != null) {
            ViewHolder viewHolder = (ViewHolder) holder;
            Contact contact = getItem(position);
            if (contact != null) {

                setTextView(viewHolder.getName(), "姓名：" + contact.getName());

                setTextView(viewHolder.getPhone(), "联系电话：" + contact.getPhone());

            } else {

                // A null contact still gets both labels, with empty values.
                setTextView(viewHolder.getName(), "姓名：");

                setTextView(viewHolder.getPhone(), "联系电话：");

            }

            if (isResult) {
                if (selectPosition == position) {
                    setImageResource(viewHolder.getImg(), R.drawable.sort_selected);
                } else {
                    // Each unselected row is given resource 0, so the mark moves with
                    // selectPosition once the list is redrawn.
                    setImageResource(viewHolder.getImg(), 0);
                }
            } else {
                setImageResource(viewHolder.getImg(), R.drawable.arrow_gray_right);
            }

        }
    }

    /**
     * Inflates the row once and caches each child view the first time it is asked for. The getters
     * return null until getView has inflated the row.
     */
    private class ViewHolder extends BaseViewHolder {

        private TextView name;
        private TextView phone;
        private ImageView img;

        @Override
        public View getView() {
            if ((view == null) && (MyContactAdapter.this.context != null)) {
                view = View.inflate(MyContactAdapter.this.context, R.layout.my_contact_item, null);
            }
            return view;
        }

        public TextView getName() {
            if ((name == null) && (view != null)) {
                name = (TextView) view.findViewById(R.id.my_contact_item_name);
            }
            return name;
        }

        public TextView getPhone() {
            if ((phone == null) && (view != null)) {
                phone = (TextView) view.findViewById(R.id.my_contact_item_phone);
            }
            return phone;
        }

        public ImageView getImg() {
            if ((img == null) && (view != null)) {
                img = (ImageView) view.findViewById(R.id.my_contact_item_arrow);
            }
            return img;
        }

    }

}
