// Stand-in for the Alipay SDK's PayTask. No payment service is reached: pay() always
// answers as a payment the user cancelled (resultStatus 6001), never as a paid one.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
