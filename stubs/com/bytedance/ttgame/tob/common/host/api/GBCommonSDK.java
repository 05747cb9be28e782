// Stand-in for the ByteDance game SDK's service registry; it serves the share service, which
// hands the media to the target app (Douyin) with ACTION_SEND.
package com.bytedance.ttgame.tob.common.host.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.bytedance.ttgame.tob.optional.share.api.IShareService;
import com.bytedance.ttgame.tob.optional.share.api.TTShareContentType;
import com.bytedance.ttgame.tob.optional.share.api.TTShareModel;
import com.bytedance.ttgame.tob.optional.share.api.TTShareResult;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GBCommonSDK {

    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    static {
        SERVICES.put(IShareService.class, new ShareService());
    }

    public static <T> T getService(Class<T> serviceClass) {
        return serviceClass.cast(SERVICES.get(serviceClass));
    }

    private static class ShareService implements IShareService {

        @Override
        public void share(Activity activity, TTShareModel model) {
            List<String> media = model.contentType == TTShareContentType.VIDEO ? model.videoList : model.imageList;
            if (media == null || media.isEmpty()) {
                model.eventCallBack.onShareResultEvent(new TTShareResult(-1, "分享内容为空"));
                return;
            }
            try {
                activity.getPackageManager().getPackageInfo(model.shareType.packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                model.eventCallBack.onShareResultEvent(new TTShareResult(-3, "未安装抖音"));
                return;
            }
            // The caller passes one file; it goes out through the app's share FileProvider.
            Uri uri = FileProvider.getUriForFile(activity,
                    activity.getPackageName() + ".share.native.fileprovider", new File(media.get(0)));
            Intent intent = new Intent(Intent.ACTION_SEND)
                    .setPackage(model.shareType.packageName)
                    .setType(model.contentType.mimeType)
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .putExtra(Intent.EXTRA_TITLE, model.title)
                    .putExtra(Intent.EXTRA_TEXT, model.text)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
            model.eventCallBack.onShareResultEvent(new TTShareResult(0, "分享成功"));
        }
    }
}
