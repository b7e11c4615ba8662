/*
 * Screen that hosts AddContactFragment for adding or editing a saved contact entry. It picks an
 * add or edit title from whether the launching intent carries a "key-bean" parcelable, and passes
 * all intent extras on to the fragment.
 */
package com.dalvira.mine.other;

import android.os.Bundle;
import android.view.View;

import com.dalvira.R;
import com.dalvira.common.base.BaseActivity;
import com.dalvira.common.widget.CstTopBanner;

/**
 * 添加联系人界面
 */
public class AddContactActivity extends BaseActivity {

    private  String title;

    private AddContactFragment fragment;

    @Override
    protected void setTopBanner(CstTopBanner topBanner) {
        if(topBanner != null){
            topBanner.setLeft(R.drawable.arrow_gray_left, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            topBanner.setCentre(null,title,null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Edit mode is detected only by a non-null "key-bean". The title field must be set before
        // setTopBanner reads it.
        if(getIntent().getParcelableExtra("key-bean") != null){
            title = "修改常用信息";
        }else{
            title = "添加常用信息";
        }
        super.onCreate(savedInstanceState);
        // Forwarding the intent extras lets the fragment find the same "key-bean" contact.
        fragment = (AddContactFragment)AddContactFragment.instantiate(this,AddContactFragment.class.getName(),getIntent().getExtras());
        replace(fragment);
    }
}
