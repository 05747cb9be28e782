// Stand-in for the ByteDance game SDK's share content type.
package com.bytedance.ttgame.tob.optional.share.api;

public enum TTShareContentType {
    IMAGE("image/*"),
    VIDEO("video/*");

    public final String mimeType;

    TTShareContentType(String mimeType) {
        this.mimeType = mimeType;
    }
}
