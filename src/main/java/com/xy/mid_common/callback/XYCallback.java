/*
 * Same shape as MidCallback, used for platform-request, share and scan results.
 */
package com.xy.mid_common.callback;

import android.os.Bundle;

public interface XYCallback {
    void onSuccess(Bundle bundle);

    void onFail(int code, String msg);
}
