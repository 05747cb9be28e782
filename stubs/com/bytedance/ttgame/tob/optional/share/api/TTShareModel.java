// Stand-in for the ByteDance game SDK's share request; the Builder keeps what the caller sets.
package com.bytedance.ttgame.tob.optional.share.api;

import com.bytedance.ttgame.tob.optional.share.api.callback.TTShareEventCallback;

import java.util.List;

public class TTShareModel {

    public final TTShareItemType shareType;
    public final String title;
    public final String text;
    public final TTShareEventCallback eventCallBack;
    public final TTShareContentType contentType;
    public final List<String> videoList;
    public final List<String> imageList;

    private TTShareModel(Builder builder) {
        shareType = builder.shareType;
        title = builder.title;
        text = builder.text;
        eventCallBack = builder.eventCallBack;
        contentType = builder.contentType;
        videoList = builder.videoList;
        imageList = builder.imageList;
    }

    public static class Builder {
        private TTShareItemType shareType;
        private String title;
        private String text;
        private TTShareEventCallback eventCallBack;
        private TTShareContentType contentType;
        private List<String> videoList;
        private List<String> imageList;

        public Builder setShareType(TTShareItemType shareType) {
            this.shareType = shareType;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setEventCallBack(TTShareEventCallback eventCallBack) {
            this.eventCallBack = eventCallBack;
            return this;
        }

        public Builder setShareContentType(TTShareContentType contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setVideoList(List<String> videoList) {
            this.videoList = videoList;
            return this;
        }

        public Builder setImageList(List<String> imageList) {
            this.imageList = imageList;
            return this;
        }

        public TTShareModel build() {
            return new TTShareModel(this);
        }
    }
}
