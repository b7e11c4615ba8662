// Stand-in for the UnionPay plugin class com.unionpay.UPPayAssistEx, which no registry serves; not the vendor's code.
// Billing, not rebuilt: startPayByJAR starts the given pay activity for result with request code 10 (the code the
// app's pay screens read the result under); that activity answers "cancel".
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

    private static final int REQUEST_CODE = 10;

    public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
                                     String tn, String serverMode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", serverMode);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
