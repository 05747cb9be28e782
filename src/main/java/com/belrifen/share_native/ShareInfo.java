/*
 * Mutable holder for one share request: title, text, image and video file paths, and an
 * image-or-video type.
 */
package com.belrifen.share_native;

public class ShareInfo {
    // 分享的标题
    public String title;
    // 分享的文案
    public String text;
    // 分享的图片
    public String imageFilePath;
    // 分享的视频
    public String videoFilePath;
    // 分享的文件类型，图片或视频
    public ShareContentType type;

    // 分享的内容类型
    public enum ShareContentType {
        IMAGE,
        VIDEO
    }
}
