// Stand-in for the UnionPay plugin activity com.unionpay.uppay.PayActivity, which no registry serves; not the vendor's code.
// Billing, not rebuilt: it never pays. It finishes at once with RESULT_OK and pay_result "cancel".
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", "cancel");
        setResult(RESULT_OK, data);
        finish();
    }
}
