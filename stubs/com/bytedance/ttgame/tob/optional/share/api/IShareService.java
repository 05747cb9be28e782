// Stand-in for the ByteDance game SDK's share service interface (com.bytedance.ttgame.tob.optional.share.api).
package com.bytedance.ttgame.tob.optional.share.api;

import android.app.Activity;

public interface IShareService {

    void share(Activity activity, TTShareModel model);
}
