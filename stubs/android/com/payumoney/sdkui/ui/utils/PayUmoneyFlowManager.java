// Stand-in for the PayUMoney SDK's flow starter (billing service: not rebuilt). It opens the
// stand-in payment screen for a result, as the SDK opens its own.
package com.payumoney.sdkui.ui.utils;

import android.app.Activity;
import android.content.Intent;

import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.sdkui.ui.activities.PayUmoneyActivity;

public class PayUmoneyFlowManager {

    public static final int REQUEST_CODE_PAYMENT = 10000;
    public static final String INTENT_EXTRA_TRANSACTION_RESPONSE = "INTENT_EXTRA_TRANSACTION_RESPONSE";

    public static void startPayUMoneyFlow(PayUmoneySdkInitializer.PaymentParam paymentParam, Activity activity,
                                          int style, boolean overrideResultScreen) {
        Intent intent = new Intent(activity, PayUmoneyActivity.class);
        intent.putExtra("params", paymentParam.getParams());
        intent.putExtra("hash", paymentParam.getMerchantHash());
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
