/*
 * Stand-in for the channel SDK's share service (趣点分享, part of the channel's SDK, not available
 * here): it publishes a work made of a title, a description, a topic, an activity and images, and
 * answers from what it was given: a result code, or a code and a message when the title or the
 * images are missing.
 */
package com.xy.channel;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

public class ChannelShare {
    public static final int CODE_PUBLISHED = 200;
    public static final int CODE_NO_TITLE = 4001;
    public static final int CODE_NO_IMAGE = 4002;

    public interface Callback {
        void onSuccess(int code);

        void onFail(int code, String msg);
    }

    public static void share(Activity activity, String title, String desc, String topicId, String activityId,
                             List<Uri> images, Callback callback) {
        if (TextUtils.isEmpty(title)) {
            callback.onFail(CODE_NO_TITLE, "作品标题不能为空");
        } else if (images == null || images.isEmpty()) {
            callback.onFail(CODE_NO_IMAGE, "请至少选择一张图片");
        } else {
            callback.onSuccess(CODE_PUBLISHED);
        }
    }
}
