/*
 * Generic adapter base for list and grid views. It answers count, item and id from a List<T> and
 * builds rows with view holders: getViewHolder creates a BaseViewHolder and setItem binds position
 * p into it. New rows store their holder as the view tag and recycled rows read it back, so every
 * row view must come from a holder. The other members are binding helpers that check for null
 * first, covering text, times, images, visibility and compound drawables. loadImage relies on the
 * URL size parser, and setTextView on the full-width to half-width conversion.
 */
package com.dalvira.common.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvira.R;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.utils.DisplayUtils;
import com.dalvira.common.utils.LoadImgUtils;
import com.dalvira.common.utils.TextViewClickUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * listview、gridview等适配器基类
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> list;
    protected Context context;
    /**
     * 15 sp converted to pixels once at construction, for subclasses to use.
     */
    protected int sp2Px15;

    protected abstract BaseViewHolder getViewHolder();

    protected abstract void setItem(BaseViewHolder vh, int p);

    /**
     * The list is kept by reference, not copied, and setList later changes this same object, so
     * the caller's list changes with it.
     */
    public BaseListAdapter(Context context, List<T> l) {
        this.context = context;
        list = l;
        sp2Px15 = DisplayUtils.sp2px(15);
    }

    /**
     * 设置适配器List
     * @param l
     */
    public void setList(List<T> l) {
        if (list != null) {
            if (l != null) {
                // Copies first because l may be the list itself; clearing first would empty it
                // too. For example, setList(getList()) keeps its items.
                List<T> temp = new ArrayList<>();
                temp.addAll(l);
                list.clear();
                list.addAll(temp);
            } else {
                list.clear();
            }
        } else {
            // With no current list, the argument (possibly null) is adopted by reference.
            list = l;
        }
        notifyDataSetChanged();
    }

    public void remove(int p){
        // Positions out of range, including negative ones, are ignored and trigger no notify.
        if(list != null && list.size() > p && p > -1){
            list.remove(p);
            notifyDataSetChanged();
        }
    }

    /**
     * 用新的数据替换适配器List，传入null时清空引用
     * @param l
     */
    public void setListContent(List<T> l) {
        if (l != null) {
            if (list != null) {
                List<T> temp = new ArrayList<>();
                temp.addAll(l);
                list.clear();
                list.addAll(temp);
            } else {
                list = l;
            }
        } else {
            // Unlike setList, null here drops the reference instead of clearing the shared list,
            // so the caller's list keeps its items and getCount becomes 0.
            list = l;
        }
        notifyDataSetChanged();
    }

    public List<T> getList(){
        return list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        if (list != null && position > -1 && position < list.size()) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        BaseViewHolder holder = getViewHolder(convertView);
        if (holder != null) {
            setItem(holder, position);
            view = holder.getView();
        }
        return view;
    }

    private BaseViewHolder getViewHolder(View convertView) {
        BaseViewHolder holder = null;
        if (null == convertView) {
            holder = getViewHolder();
            if(holder != null){
                convertView = holder.getView();
            }
            if(convertView != null){
                convertView.setTag(holder);
            }
        } else {
            // Recycled rows must carry a BaseViewHolder tag, or this cast fails.
            holder = (BaseViewHolder) convertView.getTag();
        }
        return holder;
    }

    // 设置列表项大小1像素（即不可见）的默认方法
    protected void setItemGone(View view) {
        if (view != null) {
            if(view.getLayoutParams() != null){
                view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                // The row is shrunk to 1 px and set to GONE. When it has no params yet,
                // AbsListView.LayoutParams are used, which is the type list rows take.
                // setItemVisible restores WRAP_CONTENT and VISIBLE.
                view.getLayoutParams().height = 1;
            }else{
                view.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            setVisible(view, false);
        }
    }

    // 恢复列表项可见状态
    protected void setItemVisible(View view) {
        if (view != null) {
            if(view.getLayoutParams() != null){
                view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }else{
                view.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            setVisible(view, true);
        }
    }

    /**
     * 为了避免view没有引用，而没有设置文字，或者有空指针，进行了以下设置
     * @param t
     * @param s
     */
    protected void setTextView(TextView t, String s) {
        if(t != null){
            if (s == null) {
                s = "";
            }
            // The text is trimmed and then passed through toDBC, so full-width letters and digits
            // show as ASCII; for example "１２" becomes "12". A null string shows as empty text.
            s = toDBC(s.trim());
            t.setText(s);
        }
    }

    protected void setTxtViewWithHyperlink(TextView textView,String str){
        if(textView != null && str != null && (context != null) && (context instanceof Activity)){
            // Links are set up only when the context is an Activity; otherwise the TextView is
            // left unchanged.
            TextViewClickUtils.setUrlTextView(textView,str,(Activity)context);
        }
    }

    protected void setTextDefault(TextView t, String s) {
        // Unlike setTextView, null or empty text leaves the existing text in place.
        if (t != null && !TextUtils.isEmpty(s)) {
            t.setText(s.trim());
        }
    }
    protected void setTime(TextView t, String time) {
        if (!TextUtils.isEmpty(time)) {
            // Strings of 10 or more characters keep only their first 10, so a 19-character
            // timestamp keeps its first 10 characters. Shorter or empty strings leave the view
            // unchanged.
            if (time.length() > 9) {
                time = time.substring(0, 10);
                setTextView(t, time);
            }
        }
    }

    protected void setTime(TextView t, long mills) {
        // getTime reads its argument as seconds, whereas setHourMinTime passes milliseconds.
        setTextView(t, getTime(mills));
    }

    protected void setHourMinTime(TextView t, long mills){
        setTextView(t, getHourMinTime(mills));
    }

    protected void setImageView(ImageView img, int res) {
        if (img != null) {
            img.setImageResource(res);
        }
    }

    /**
     * 加载大图的通用方法
     *
     * @param v
     * @param url
     */
    protected void loadImage(ImageView v, String url) {
        if (url != null) {
            // Network URLs show the default image first and then choose a loader; any other
            // non-null string goes to loadImageDeepZoom.
            if ((url.startsWith("http") || url.startsWith("https"))) {
                setImageResource(v, R.drawable.app_default);
                if (url.contains("_w") && url.contains("_h")) {
                    int[] params = getImgParm(url);
                    if (params != null) {
                        if (params.length == 2) {
                            int h = params[1];
                            // params[1] is the parsed height. Example: "a_w800_h1200.jpg" gives
                            // [800, 1200], and with SCREEN_WIDTH 1080 the height is larger, so
                            // loadBitmap is used. If a URL contains _w and _h but does not parse,
                            // only the placeholder is shown.
                            if (h > Constant.SCREEN_WIDTH) {
                                LoadImgUtils.loadBitmap(v, url);
                            } else {
                                LoadImgUtils.loadImage(v, url);
                            }
                        }
                    }
                } else {
                    LoadImgUtils.loadImage(v, url);
                }
            } else {
                LoadImgUtils.loadImageDeepZoom(v, url);
            }
        } else {
            if(v != null){
                v.setImageResource(R.drawable.app_default);
            }
        }
    }

    protected void loadImage(ImageView img,int resId){
        if(img != null){
            img.setImageResource(resId);
        }
    }


    protected String getTime(long s) {
        String s1 = "";
        if (s > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
            // s is in seconds, so it is multiplied by 1000 for the formatter; for example 90
            // becomes 90000 ms. It is formatted in the default time zone, and zero or negative
            // values give "".
            s1 = sdf.format(s * 1000L);
        }
        return s1;
    }

    protected String getHourMinTime(long mills){
        String hourMinTime = "";
        if(mills > 0){
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            // Unlike getTime, the value is already in milliseconds.
            hourMinTime = sdf.format(mills);
        }
        return hourMinTime;
    }

    /**
     * 设置显隐性
     *
     * @param v
     * @param isVisible
     */
    protected void setVisible(View v, boolean isVisible) {
        if (v != null) {
            if (isVisible) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }
    }

    protected void setInvisible(View v, boolean isVisible){
        if(v != null){
            if(isVisible){
                v.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE keeps the view's layout space, while setVisible's GONE gives it up.
                v.setVisibility(View.INVISIBLE);
            }
        }
    }

    protected void setBackground(View v, int res) {
        if (v != null) {
            v.setBackgroundResource(res);
        }
    }

    /**
     * 设置字体颜色
     *
     * @param t
     * @param color
     */
    protected void setTextColor(TextView t, int color) {
        if (t != null) {
            t.setTextColor(color);
        }
    }

    protected void setTextColorById(TextView t,int color){
        if(t != null){
            if(context != null){
                // color is a resource id resolved through the context, not a color value.
                t.setTextColor(context.getResources().getColor(color));
            }
        }
    }

    /**
     * 设置字体大小
     * @param t
     * @param size
     */
    protected void setTextSize(TextView t, int size){
        if(t != null && size > 0){
            // size is read as sp; zero or negative leaves the current size unchanged.
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    /**
     * 设置图标
     * @param img
     * @param res
     */
    protected void setImageResource(ImageView img, int res) {
        if (img != null) {
            img.setImageResource(res);
        }
    }

    protected void setOnClickListener(View v, View.OnClickListener l) {
        if(v != null){
            v.setOnClickListener(l);
        }
    }

    protected void setOnTouchListener(View v, View.OnTouchListener l){
        if(v != null){
            v.setOnTouchListener(l);
        }
    }

    protected void setOnLongClickListener(View v, View.OnLongClickListener l){
        if(v != null){
            v.setOnLongClickListener(l);
        }
    }

    // 设置padding
    protected void setPadding(View v, int left, int top, int right, int bottom) {
        if (v != null) {
            v.setPadding(left, top, right, bottom);
        }
    }

    /**
     * 解析图片url参数,得到w,h
     * @param url
     * @return
     */
    private int[] getImgParm(String url) {
        if (url == null) {
            return null;
        }
        int[] ret = new int[2];

        String[] splitStrings = url.split("_");
        int lenth = splitStrings.length;
        if (lenth < 2) {
            return null;
        }

        String last = splitStrings[lenth - 1];
        String[] tmpStrings = last.split("\\.");
        // The last piece must contain exactly one dot, as in "h600.jpg"; "h600.x.jpg" returns
        // null.
        if (tmpStrings.length == 2) {
        } else {
            return null;
        }

        String param1 = "";
        // Scans backwards from the piece before the last, skipping empty pieces left by doubled
        // underscores, and stops at the nearest one that starts with w or h. Index 0 is never
        // examined.
        for (int i = 1; i < lenth - 1; i++) {
            if (splitStrings[lenth - i - 1].equals("")) {
                continue;
            }
            if (splitStrings[lenth - i - 1].startsWith("w")
                    || splitStrings[lenth - i - 1].startsWith("h")) {
                param1 = splitStrings[lenth - i - 1];
                break;
            }
        }
        if (param1.equals("")) {
            return null;
        }

        String param2 = tmpStrings[0];
        // A prefix other than "w" or "h" cannot reach this point. Non-numeric digits after the
        // prefix give null.
        try {
            // The piece found decides the order: "w800" with last piece "h600" gives [800, 600],
            // and "h600" with "w800" gives the same. The first character of the last piece is
            // dropped whatever it is.
            if (param1.startsWith("w")) {
                ret[0] = Integer.parseInt(param1.substring(1));
                ret[1] = Integer.parseInt(param2.substring(1));
            } else {
                ret[1] = Integer.parseInt(param1.substring(1));
                ret[0] = Integer.parseInt(param2.substring(1));
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return ret;
    }

    protected String toDBC(String input) {
        String s = "";
        if (input != null) {
            char c[] = input.toCharArray();
            for (int i = 0; i < c.length; i++) {
                // U+3000 becomes an ASCII space. U+FF01 to U+FF5E shift down by 65248 (0xFEE0) to
                // U+0021 to U+007E, so U+FF21 becomes 'A'. A null input returns "".
                if (c[i] == '\u3000') {
                    c[i] = ' ';
                } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                    c[i] = (char) (c[i] - 65248);
                }
            }
            s = new String(c);
        }
        return s;
    }

    protected void setDrawLeft(TextView t,int resid){
        if(t != null){
            if(context != null){
                Drawable drawable= context.getResources().getDrawable(resid);
                if(drawable != null){
                    // setCompoundDrawables uses the bounds as they are, so they must be set or the
                    // icon stays invisible. The call replaces all four sides, so this removes any
                    // right-hand drawable, and setDrawRight likewise removes a left one.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置图片固定大小
                    t.setCompoundDrawables(drawable, null, null, null);//设置图片所在位置  左上右下
                }
            }
        }
    }

    protected void setDrawRight(TextView t,int resid){
        if(t != null){
            if(context != null){
                Drawable drawable= context.getResources().getDrawable(resid);
                if(drawable != null){
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置图片固定大小
                    t.setCompoundDrawables(null, null, drawable, null);//设置图片所在位置  左上右下
                }
            }
        }
    }

    protected void removeDraw(TextView t){
        if(t != null){
            // Resource id 0 means no drawable, so all four sides are cleared.
            t.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }
    }

    /**
     * 计算字体高度
     * @param fontSize
     * @return
     */
    protected int getFontHeight(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // fm.top is negative, above the baseline. For example, top -14.2 and descent 3.9 give
        // ceil(18.1) + 2 = 21. fontSize is in pixels, since Paint.setTextSize takes pixels.
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

}
