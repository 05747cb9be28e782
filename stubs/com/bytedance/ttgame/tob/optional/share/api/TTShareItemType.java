// Stand-in for the ByteDance game SDK's share target; each target names the app it sends to.
package com.bytedance.ttgame.tob.optional.share.api;

public enum TTShareItemType {
    DY("com.ss.android.ugc.aweme");

    public final String packageName;

    TTShareItemType(String packageName) {
        this.packageName = packageName;
    }
}
