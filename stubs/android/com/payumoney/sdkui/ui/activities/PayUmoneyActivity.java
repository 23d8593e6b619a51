// Stand-in for the PayUMoney SDK's payment screen (billing service: not rebuilt). No payment can
// be made here: it always answers with an unpaid (FAILED) transaction for the requested one.
package com.payumoney.sdkui.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;

import java.util.Map;

public class PayUmoneyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<?, ?> params = (Map<?, ?>) getIntent().getSerializableExtra("params");
        String txnId = params == null ? null : String.valueOf(params.get("txnid"));
        TransactionResponse unpaid = new TransactionResponse(TransactionResponse.TransactionStatus.FAILED,
                "{\"status\":\"failure\",\"txnid\":\"" + txnId + "\"}", txnId);
        setResult(RESULT_OK, new Intent().putExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE, unpaid));
        finish();
    }
}
