package com.bellevan.app.models.dto;

import io.realm.RealmObject;

/**
 * A picture attached to an object (a customer ...): its view on the form and its file.
 */
public class AttachmentDTO extends RealmObject {

    private String localPath;
    private int viewId;
    private String type;
    private String key;

    public AttachmentDTO() {
    }

    public String getLocalPath() { return localPath; }
    public int getViewId() { return viewId; }
    public void setLocalPath(String localPath) { this.localPath = localPath; }
    public void setType(String type) { this.type = type; }
    public void setKey(String key) { this.key = key; }
    public void setViewId(int viewId) { this.viewId = viewId; }
}
