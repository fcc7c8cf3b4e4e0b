/*
 * Defines the callback the selectors report through and the value types they pass. dataCallBack
 * takes Object because AvatarSelector sends AvatarData, the album and camera selectors send Data,
 * and CameraSelector may send null when no photo file exists.
 */
package com.miratia.imgselector;

import android.net.Uri;

import com.miratia.imgselector.matisse.internal.entity.Item;

import java.util.List;

public interface SelectorCallBack {
    void dataCallBack(Object object);

    /**
     * Fields a constructor leaves out keep Java defaults, type 0 and null lists: getPathList is
     * null after the single-argument constructor, and getVideoItems is null unless the
     * four-argument one is used.
     */
    class Data {
        private List<Uri> uriList;
        private List<String> pathList;
        private int type;
        private List<Item> videoItems;

        public Data(List<Uri> uriList) {
            this.uriList = uriList;
        }

        public Data(List<Uri> uriList, List<String> pathList, int type) {
            this.uriList = uriList;
            this.pathList = pathList;
            this.type = type;
        }

        public Data(List<Uri> uriList, List<String> pathList, int type, List<Item> videoItems) {
            this.uriList = uriList;
            this.pathList = pathList;
            this.type = type;
            this.videoItems = videoItems;
        }

        public Data(List<Uri> uriList, List<String> pathList) {
            this.uriList = uriList;
            this.pathList = pathList;
        }

        public List<Uri> getUriList() {
            return uriList;
        }

        public List<String> getPathList() {
            return pathList;
        }

        public int getType() {
            return type;
        }

        public List<Item> getVideoItems() {
            return videoItems;
        }
    }

    class AvatarData {
        public Uri uri;
        public String path;

        public AvatarData(Uri uri, String path) {
            this.uri = uri;
            this.path = path;
        }
    }
}
