/*
 * Static entry points share a local file to a chosen app or to the system chooser. Each
 * app-specific method except shareToDY and shareToSystem first confirms the target package is
 * installed. It then calls share with a type code: 0 QQ, 1 WX, 2 WXPYQ, 3 WB, 4 XHS, 6 system.
 * shareToDY records code 5 and hands the request to the TT share service instead. Both paths keep
 * the request in static fields and share one two-second click debounce. On Android 6 to 9 without
 * write permission they request storage access and stop, and onRequestPermissionsResult replays
 * the stored request.
 */
package com.belrifen.share_native;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.optional.share.api.IShareService;
import com.bytedance.ttgame.tob.optional.share.api.TTShareContentType;
import com.bytedance.ttgame.tob.optional.share.api.TTShareItemType;
import com.bytedance.ttgame.tob.optional.share.api.TTShareModel;
import com.bytedance.ttgame.tob.optional.share.api.TTShareResult;
import com.bytedance.ttgame.tob.optional.share.api.callback.TTShareEventCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ShareSdk {


    // 权限请求code
    private static final int PERMISSION_REQUEST_CODE = 2122;
    // 拉取分享面板的code
    private static final int SHARE_REQUEST_CODE = 80002;
    // 存储权限
    private static final String[] STORAGE_PERMISSION = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    // 各分享平台的包名
    private static final String WX_PACKAGENAME = "com.tencent.mm";
    private static final String QQ_PACKAGENAME = "com.tencent.mobileqq";
    private static final String WB_PACKAGENAME = "com.sina.weibo";
    private static final String XHS_PACKAGENAME = "com.xingin.xhs";

    /**
     * Set only by shareToDY, so that onRequestPermissionsResult can rebuild a type-5 request after
     * the permission dialog.
     */
    private static ShareInfo mShareInfo;
    /**
     * Path of the last share call that passed the debounce. It is replayed after a permission
     * grant and its extension picks the MIME type.
     */
    private static String mFilePath = "";
    /**
     * -1 until a call passes the debounce, then one of 0 to 6 as listed for the share* methods.
     * The value 5 makes the permission replay go to shareToDY.
     */
    private static int mShareType = -1;
    /**
     * Callback of the latest accepted request, overwritten by each one. Delayed handler messages
     * report to whatever callback is stored when they fire, not to the one that was current when
     * they were queued.
     */
    private static ShareCallback mCallback = null;

    // 是否已经检测过模拟器
    private static boolean isGetSimulator = false;
    // 是否使用模拟器
    private static boolean isSimulator = false;

    /**
     * Every message, whatever its content, calls onComplete on the current callback. share and
     * shareFromGallery post these after a fixed delay, so success is assumed rather than reported
     * by the target app. Returning false also lets the Handler's own handleMessage run.
     */
    private static Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (mCallback != null) {
                mCallback.onComplete();
            }
            return false;
        }
    });


    /**
     * 设置日志状态
     *
     * @param isOpen true 打印日志
     */
    public static void setDebug(boolean isOpen) {
        LogUtil.isLogDebug = isOpen;
    }


    /**
     * 拉起系统分享面板
     *
     * @param activity 页面
     * @param shareInfo 分享信息
     * @param callback 分享回调
     */
    public static void shareToSystem(final Activity activity, final ShareInfo shareInfo, final ShareCallback callback) {
        LogUtil.i("拉起系统分享功能");
        // Only imageFilePath is used and no package check is made. Type 6 always goes through
        // shareFromGallery.
        share(activity, 6, shareInfo.imageFilePath, callback);
    }

    /**
     * 拉起QQ的分享功能
     *
     * @param activity 页面
     * @param shareInfo 分享信息
     * @param callback 分享回调
     */
    public static void shareToQQ(final Activity activity, final ShareInfo shareInfo, final ShareCallback callback) {
        // A missing app is reported through onError and nothing is launched; a null callback only
        // gets the log line.
        if (!checkPkgNameInstalled(activity, ShareSdk.QQ_PACKAGENAME)) {
            if (null != callback) {
                callback.onError("请安装QQ客户端");
            }
            LogUtil.i("请安装QQ客户端");
            return;
        }

        LogUtil.i("拉起qq分享功能");
        share(activity, 0, shareInfo.imageFilePath, callback);
    }

    /**
     * 拉起微信的分享功能
     *
     * @param activity 页面
     * @param shareInfo 分享信息
     * @param callback 分享回调
     */
    public static void shareToWX(final Activity activity, final ShareInfo shareInfo, final ShareCallback callback) {
        if (!checkPkgNameInstalled(activity, ShareSdk.WX_PACKAGENAME)) {
            if (null != callback) {
                callback.onError("请安装微信客户端");
            }
            LogUtil.i("请安装微信客户端");
            return;
        }

        LogUtil.i("拉起微信分享功能");
        share(activity, 1, shareInfo.imageFilePath, callback);
    }

    /**
     * 拉起微信朋友圈的分享功能
     *
     * @param activity 页面
     * @param shareInfo 分享信息
     * @param callback 分享回调
     */
    public static void shareToWXPYQ(final Activity activity, final ShareInfo shareInfo, final ShareCallback callback) {
        if (!checkPkgNameInstalled(activity, ShareSdk.WX_PACKAGENAME)) {
            if (null != callback) {
                callback.onError("请安装微信客户端");
            }
            LogUtil.i("请安装微信客户端");
            return;
        }

        LogUtil.i("拉起微信朋友圈分享功能");
        share(activity, 2, shareInfo.imageFilePath, callback);
    }

    /**
     * 拉起微博的分享功能
     *
     * @param activity 页面
     * @param shareInfo 分享信息
     * @param callback 分享回调
     */
    public static void shareToWB(final Activity activity, final ShareInfo shareInfo, final ShareCallback callback) {
        if (!checkPkgNameInstalled(activity, ShareSdk.WB_PACKAGENAME)) {
            if (null != callback) {
                callback.onError("请安装微博客户端");
            }
            LogUtil.i("请安装微博客户端 " + (null != callback));
            return;
        }

        LogUtil.i("拉起微博分享功能");
        share(activity, 3, shareInfo.imageFilePath, callback);
    }

    /**
     * Same pattern as the other app methods, with code 4 targeting the XHS_PACKAGENAME package.
     */
    public static void shareToXHS(final Activity activity, final ShareInfo shareInfo, final ShareCallback shareCallback) {
        if (!checkPkgNameInstalled(activity, ShareSdk.XHS_PACKAGENAME)) {
            if (null != shareCallback) {
                shareCallback.onError("请安装小红书客户端");
            }
            LogUtil.i("请安装小红书客户端");
            return;
        }

        LogUtil.i("拉起小红书分享功能");
        share(activity, 4, shareInfo.imageFilePath, shareCallback);
    }


    /**
     * 拉起抖音的分享功能
     *
     * @param activity 页面
     * @param shareInfo 分享信息
     * @param shareCallback 分享回调
     */
    public static void shareToDY(final Activity activity, final ShareInfo shareInfo, final ShareCallback shareCallback) {
        // Public calls always debounce; only the permission replay passes false.
        shareToDY(activity, shareInfo, true, shareCallback);
    }

    /**
     * Slot 0 holds the time of the last accepted call and slot 1 the time of the current attempt.
     * The slots are shared by share and shareToDY, so a DY tap soon after any other share is
     * blocked too. Example: accepted at 10000 ms, a tap at 11500 gives a gap of 1500 < 2000 and is
     * dropped without a callback, while a tap at 12100 gives 2100 and is accepted.
     */
    private static long[] mHits = new long[2];

    /**
     * 拉起抖音的分享功能
     *
     * @param activity    页面
     * @param shareInfo      分享信息
     * @param isDebounce  是否判断两秒以内的快速点击
     * @param shareCallback 分享回调
     */
    private static void shareToDY(final Activity activity, final ShareInfo shareInfo, final boolean isDebounce, final ShareCallback shareCallback) {
        mHits[1] = System.currentTimeMillis();
        if (mHits[1] - mHits[0] < 2000 && isDebounce) {
            LogUtil.i("连续点击，阻拦");
            return;
        }
        // Only accepted calls move the reference time, so a run of rapid taps does not keep
        // extending the block.
        mHits[0] = mHits[1];

        LogUtil.i("正常点击");
        // Stored before the file checks so a permission replay can rebuild the same request.
        mShareType = 5;
        mCallback = shareCallback;
        mShareInfo = shareInfo;


        // Any type other than VIDEO, including null, uses the image path.
        String path = shareInfo.type == ShareInfo.ShareContentType.VIDEO ?
                shareInfo.videoFilePath : shareInfo.imageFilePath;

        if (TextUtils.isEmpty(path)) {
            if (null != mCallback) {
                mCallback.onError("分享的图片不存在");
            }
            LogUtil.i("分享的图片不存在");
            return;
        }

        File file = new File(path);
        if (!file.exists()) {
            if (null != mCallback) {
                mCallback.onError("分享的图片不存在 exists");
            }
            LogUtil.i("分享的图片不存在 exists");
            return;
        }


        // Only the write permission is checked, but both are requested, and only before Android 10.
        // The share stops here with no callback and resumes only if the host forwards its
        // permission result to onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            int checkPermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(ShareSdk.STORAGE_PERMISSION, ShareSdk.PERMISSION_REQUEST_CODE);
                return;
            }
        }

        try {
            TTShareModel.Builder builder = new TTShareModel.Builder()
                    .setShareType(TTShareItemType.DY) //抖音APP
                    .setTitle(shareInfo.title)
                    .setText(shareInfo.text)
                    .setEventCallBack(new TTShareEventCallback() {

                        //分享结果回调
                        @Override
                        public void onShareResultEvent(TTShareResult result) {
                            // errorCode 0 maps to onComplete and -2 to onCancel. Every other code
                            // goes to onError with the service's message.
                            if (result.errorCode == 0) {
                                if (null != shareCallback) {
                                    shareCallback.onComplete();
                                }
                            } else if (result.errorCode == -2) {
                                if (null != shareCallback) {
                                    shareCallback.onCancel();
                                }
                            } else {
                                if (null != shareCallback) {
                                    shareCallback.onError(result.errorMsg);
                                }
                            }
                        }
            });
            // The service takes a list, but exactly one path is ever sent.
            ArrayList<String> list = new ArrayList<>();
            if (shareInfo.type == ShareInfo.ShareContentType.VIDEO) {
                builder.setShareContentType(TTShareContentType.VIDEO); //分享视频
                list.add(shareInfo.videoFilePath);
                builder.setVideoList(list);
            } else {
                builder.setShareContentType(TTShareContentType.IMAGE); //分享图片
                list.add(shareInfo.imageFilePath);
                builder.setImageList(list);
            }

            // A failed lookup or a null service throws inside the try, and the catch reports
            // "分享失败".
            IShareService shareService = GBCommonSDK.getService(IShareService.class);
            shareService.share(activity, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
            if (null != shareCallback) {
                shareCallback.onError("分享失败");
            }
        }
    }


    /**
     * Internal entry for the app-specific methods, with the debounce on.
     */
    private static void share(final Activity activity, final int type, final String filePath, final ShareCallback callback) {
        share(activity, type, filePath, true, callback);
    }


    /**
     * Validates the file, applies the debounce and permission gate, then either copies into the
     * gallery (type 6 or a non-simulator Xiaomi-brand device) or sends an ACTION_SEND chooser
     * aimed at the target app's component.
     */
    private static void share(final Activity activity, int type, final String filePath, boolean isDebounce, final ShareCallback callback) {
        try {
            // Emulator detection runs once per process and the result is cached in the two static
            // flags.
            if (!isGetSimulator) {
                isSimulator = SimulatorUtil.instance().simulator(activity);
                LogUtil.i("模拟器：" + isSimulator);
                isGetSimulator = true;
            }
            LogUtil.i("分享的图片文件路径：" + filePath);

            mHits[1] = System.currentTimeMillis();
            if (mHits[1] - mHits[0] < 2000 && isDebounce) {
                LogUtil.i("连续点击，阻拦");
                return;
            }
            mHits[0] = mHits[1];

            LogUtil.i("正常点击");
            // Saved even if later checks fail, because onRequestPermissionsResult replays exactly
            // these values.
            mFilePath = filePath;
            mShareType = type;
            ShareSdk.mCallback = callback;

            if (TextUtils.isEmpty(mFilePath)) {
                if (null != ShareSdk.mCallback) {
                    ShareSdk.mCallback.onError("分享的图片不存在");
                }
                LogUtil.i("分享的图片不存在");
                return;
            }

            File file = new File(mFilePath);
            if (!file.exists()) {
                if (null != ShareSdk.mCallback) {
                    ShareSdk.mCallback.onError("分享的图片不存在 exists");
                }
                LogUtil.i("分享的图片不存在 exists");
                return;
            }


            // From Android 10 the share writes through MediaStore and FileProvider, which need no
            // storage permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                int checkPermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                    activity.requestPermissions(ShareSdk.STORAGE_PERMISSION, ShareSdk.PERMISSION_REQUEST_CODE);
                    return;
                }
            }

            // The system chooser always uses the gallery copy and returns, so it never reaches the
            // component targeting below.
            if (type == 6) {
                shareFromGallery(activity, file.getAbsolutePath());
                return;
            }

            // On such devices every app type, 0 to 4, also takes the generic gallery share, so the
            // intended app component is never set.
            if (!ShareSdk.isSimulator && isXiaomiDevice()) {
                shareFromGallery(activity, file.getAbsolutePath());
                return;
            }


            Uri imageUri = getFileUri(activity, file);
            LogUtil.i("图片uri地址：" + imageUri);
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 设置分享的图片地址
            sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            if (mFilePath.endsWith(".jpg") || mFilePath.endsWith(".jpeg")) {
                sendIntent.setType("image/jpeg");
            } else if (mFilePath.endsWith(".png")) {
                sendIntent.setType("image/png");
            } else if (mFilePath.endsWith(".gif")) {
                sendIntent.setType("image/gif");
            } else {
                sendIntent.setType("image/*");
            }
            LogUtil.i("sendIntent type = " + sendIntent.getType());

            // Only codes 0 to 4 reach here, because 5 never enters share and 6 returned earlier.
            // Each code fixes the activity class inside that app's package.
            if (mShareType == 0) {          // qq
                sendIntent.setComponent(new ComponentName(QQ_PACKAGENAME,
                        "com.tencent.mobileqq.activity.JumpActivity"));

            } else if (mShareType == 1) {   // 微信
                sendIntent.setComponent(new ComponentName(WX_PACKAGENAME,
                        "com.tencent.mm.ui.tools.ShareImgUI"));

            } else if (mShareType == 2) {   // 微信朋友圈
                sendIntent.setComponent(new ComponentName(WX_PACKAGENAME,
                        "com.tencent.mm.ui.tools.ShareToTimeLineUI"));

            } else if (mShareType == 3) {   // 微博
                sendIntent.setComponent(new ComponentName(WB_PACKAGENAME,
                        "com.sina.weibo.composerinde.ComposerDispatchActivity"));

            } else if (mShareType == 4) {   // 小红书
                sendIntent.setComponent(new ComponentName(XHS_PACKAGENAME,
                        "com.xingin.xhs.routers.RouterPageActivity"));
            }

            // The intent is wrapped in a chooser titled "share" and started with
            // SHARE_REQUEST_CODE.
            activity.startActivityForResult(Intent.createChooser(sendIntent, "share"), SHARE_REQUEST_CODE);
            LogUtil.i("开始拉起对应app功能分享");
            // onComplete fires 1.5 s later regardless of what the user does in the target app.
            mHandler.sendEmptyMessageDelayed(0, 1500);
        } catch (Exception e) {
            e.printStackTrace();
            if (null != ShareSdk.mCallback) {
                ShareSdk.mCallback.onError("分享失败，请重新再试");
            }
            LogUtil.i("分享失败，请重新再试");
        }


    }

    /**
     * The host activity must forward its permission results here. The method ignores other request
     * codes and grantResults and re-checks write permission itself. The replay passes isDebounce
     * false, because the original tap set mHits[0] and a quick grant within 2 s would otherwise be
     * dropped.
     */
    public static void onRequestPermissionsResult(Activity act, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == ShareSdk.PERMISSION_REQUEST_CODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkPermission = act.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkPermission == PackageManager.PERMISSION_GRANTED) {

                // A DY request is rebuilt from the stored ShareInfo; all others reuse the stored
                // path and type code.
                if (mShareType == 5) {
                    shareToDY(act, mShareInfo, false, ShareSdk.mCallback);
                    return;
                }

                share(act, mShareType, ShareSdk.mFilePath, false, ShareSdk.mCallback);
            } else {
                if (null != ShareSdk.mCallback) {
                    ShareSdk.mCallback.onError("分享功能需要存储权限，请在设置中开启");
                }
                LogUtil.i("分享功能需要存储权限，请在设置中开启");
            }
        }
    }

    /**
     * Below API 24 a plain file Uri is returned. Above it the FileProvider authority is
     * packageName + ".share.native.fileprovider", and the MediaStore lookup runs if getUriForFile
     * throws or yields null.
     */
    private static Uri getFileUri(Context context, File file) {
        Uri imageUri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            imageUri = Uri.fromFile(file);
        } else {
            try {
                imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".share.native.fileprovider", file);
            } catch (Exception e) {
                e.printStackTrace();
                imageUri = getImageContentUri(context, file);
            }
            if (imageUri == null) {
                imageUri = getImageContentUri(context, file);
            }
        }

        return imageUri;
    }

    /**
     * 将文件转成content uri
     *
     * @param context 上下文
     * @param file    文件
     * @return uri
     */
    private static Uri getImageContentUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        // Finds the images row whose DATA column equals the absolute path.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) cursor.close();
            // For an unindexed file, a new row pointing at the path is inserted, and that row's
            // Uri is returned (or null if the insert fails).
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);

                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * 判读包名途径的app是否安装
     *
     * @param context 上下文
     * @param pkgName 包名
     * @return true表示安装， false 表示未安装
     */
    private static boolean checkPkgNameInstalled(Context context, String pkgName) {
        // An empty package name counts as not installed.
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            // A package that is not found throws, and the catch turns that into false.
            packageManager.getPackageInfo(pkgName, 0);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断是否是小米手机
     *
     */
    public static boolean isXiaomiDevice() {
        String brand = Build.BRAND.toLowerCase();
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        // A substring match on brand or manufacturer, so values such as "Redmi" or "xiaomi-global"
        // both count.
        return brand.contains("xiaomi") || brand.contains("redmi") ||
                brand.contains("blackshark") || manufacturer.contains("xiaomi") ||
                manufacturer.contains("redmi");
    }

    /**
     * Copies the file into shared images (below API 29, registers the file itself there) and shares
     * the new content Uri. The entry is always named share_img_<millis>.jpg and typed image/jpeg,
     * whatever the source format.
     */
    private static void shareFromGallery(Activity activity, String filePath) {
        try {
            ContentValues values = new ContentValues();
            // The millisecond timestamp gives each share its own display name.
            values.put(MediaStore.MediaColumns.DISPLAY_NAME,
                    "share_img_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On API 29 and up the copy lands under Pictures/MyApp.
                values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                        Environment.DIRECTORY_PICTURES + "/MyApp");
            } else {
                values.put(MediaStore.MediaColumns.DATA, filePath);
            }

            Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A failed insert returns silently, with no callback and no delayed completion.
            if (uri == null) return;  // 插入失败则返回

            // 将图片文件内容写入相册
            // Below API 29 the row's DATA is the source file itself, so there is nothing to copy,
            // and opening it for writing would empty the source.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try (OutputStream outputStream = activity.getContentResolver().openOutputStream(uri);
                     InputStream inputStream = new FileInputStream(filePath)) {

                    // 1 KB copy loop; read returns -1 at the end of the file, which stops the
                    // loop.
                    byte[] buffer = new byte[1024];
                    int bytesRead;
                    while ((bytesRead = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, bytesRead);
                    }

                }  // 自动关闭流（try-with-resources语法）
            }

            // 调用分享
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // 授予uri读取权限
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("image/jpeg");
            activity.startActivityForResult(Intent.createChooser(shareIntent, "分享"), SHARE_REQUEST_CODE);
            // A longer 5 s delay than the direct path's 1.5 s before onComplete is assumed.
            mHandler.sendEmptyMessageDelayed(0, 5000);

        } catch (Exception e) {
            // Insert, copy and launch failures all land here and report one generic error.
            if (mCallback != null) {
                mCallback.onError("分享失败，请重新再试");
            }
            LogUtil.i("写入相册失败：" + e);
        }
    }

}
