/*
 * Form for a contact's name and phone that also serves as an editor: when a Contact arrives under
 * "key-bean", its values prefill the fields and its id goes into the request. onSave validates the
 * input, serialises a ContactParam to JSON and posts it to the ADD_CONTACT address for the current
 * user token, using a wait dialog for progress and outcome. A successful save sets RESULT_OK with
 * "key-boolean" true on the host activity and backs out of it.
 */
package com.dalvira.mine.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dalvira.R;
import com.dalvira.common.base.BaseFragment;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.http.HttpListener;
import com.dalvira.common.http.HttpParam;
import com.dalvira.common.http.HttpUtils;
import com.dalvira.common.model.contact.Contact;
import com.dalvira.common.model.contact.ContactParam;
import com.dalvira.common.model.login.Result;
import com.dalvira.common.utils.SoftInputUtils;
import com.dalvira.common.utils.ToastUtils;
import com.dalvira.common.widget.dialog.CstWaitDialog;

/**
 * 添加联系人界面
 */
public class AddContactFragment extends BaseFragment{

    private EditText name;
    private EditText phone;
    private View save;
    private CstWaitDialog waitDialog;

    private Contact contact;

    @Override
    protected View getLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.add_contact_fragment,null);
    }

    @Override
    protected void initView(View view) {
        // No remote data is needed before the form can be used, so the base loading view is
        // removed at once.
        reMoveCstLoadView();
        waitDialog = new CstWaitDialog(getActivity());
        if(view != null){
            name = (EditText)view.findViewById(R.id.add_contact_fragment_nam);
            phone = (EditText)view.findViewById(R.id.add_contact_fragment_phone);
            save = view.findViewById(R.id.add_contact_fragment_save);

            // bundle comes from BaseFragment. Without it, or without a Contact in it, the form
            // starts empty in add mode.
            if(bundle != null){
                contact = bundle.getParcelable("key-bean");
                if(contact != null){
                    String tempN = contact.getName();
                    name.setText(tempN == null ? "" : tempN);
                    phone.setText(contact.getPhone() == null ? "" : contact.getPhone());
                    // Puts the cursor after the prefilled name. A null name becomes empty, so the
                    // cursor goes to 0.
                    name.setSelection((tempN == null ? "" : tempN).length());
                }
            }

            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSave();
                }
            });
        }
    }

    /**
     * Checks run in order and only the first failing one is shown: both empty, name empty, phone
     * empty, phone not exactly 11 characters, then unchanged values when editing. For example,
     * name "Li" with phone "1380013800" (10 characters) gets the phone-format warning. Only a
     * complete, changed entry reaches the network call.
     */
    private void onSave(){
        String nam = getString(name);
        String phon = getString(phone);
        if(TextUtils.isEmpty(nam) && TextUtils.isEmpty(phon)){
            ToastUtils.showWarningToast("请输入姓名和手机");
        }else if(TextUtils.isEmpty(nam)){
            ToastUtils.showWarningToast("请输入姓名");
        }else if(TextUtils.isEmpty(phon)){
            ToastUtils.showWarningToast("请输入手机");
        }else  if(phon.length() != 11){
            ToastUtils.showWarningToast("请输入正确的手机号码");
        }else if(contact != null && nam.equals(contact.getName()) && phon.equals(contact.getPhone())){
            ToastUtils.showWarningToast("未做任何修改");
        } else {
            SoftInputUtils.closedSoftInput(getActivity());
            waitDialog.show("正在保存...",true,null);
            ContactParam param;
            // Editing keeps the existing id in the parameters; adding sends name and phone only.
            // Both go to the same address.
            if(contact != null){
                param = new ContactParam(contact.getId(),nam,phon);
            }else{
                param = new ContactParam(nam,phon);
            }
            HttpParam httpParam = new HttpParam();
            httpParam.getBody().putStringParams(Constant.gson.toJson(param));
            HttpUtils.onPost(String.format(UrlAddress.ADD_CONTACT, Constant.userTk), httpParam, Result.class, new HttpListener<Result>() {
                @Override
                public void onSuccess(Result data) {
                    super.onSuccess(data);
                    if(data != null){
                        if(data.isSuccess()){
                            waitDialog.show("保存成功",false,R.drawable.cst_wait_dialog_success);
                            waitDialog.delayCancel(1000);
                            // The result is set before onBackPressed so the caller receives
                            // RESULT_OK with "key-boolean" true. This step is skipped when the
                            // fragment is no longer attached to an activity.
                            Activity act = getActivity();
                            if(act != null){
                                Intent exe = new Intent();
                                exe.putExtra("key-boolean",true);
                                act.setResult(Activity.RESULT_OK,exe);
                                act.onBackPressed();
                            }
                        }else{
                            waitDialog.show("保存失败",false,R.drawable.cst_wait_dialog_failure);
                            waitDialog.delayCancel(1000);
                        }
                    }else{
                        waitDialog.show("保存失败",false,R.drawable.cst_wait_dialog_failure);
                        waitDialog.delayCancel(1000);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    waitDialog.show("保存失败",false,R.drawable.cst_wait_dialog_failure);
                    waitDialog.delayCancel(1000);
                }
            });
        }
    }

    /**
     * Returns null only when the EditText is null, which TextUtils.isEmpty treats as empty.
     * Otherwise string concatenation turns the editable text into a String.
     */
    private String getString(EditText et){
        return et != null ? ""+et.getText() : null;
    }
}
