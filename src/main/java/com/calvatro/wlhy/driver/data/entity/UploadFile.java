/*
 * Tracks one file through an upload. path is the local source and name the object name used for
 * storage. aliyunUrlPath is set separately from the other two.
 */
package com.calvatro.wlhy.driver.data.entity;

/**
 * 待上传到OSS的文件
 */
public class UploadFile {

    private String path; // 本地文件
    private String name; // OSS对象名
    private String aliyunUrlPath; // 公开地址

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAliyunUrlPath() {
        return aliyunUrlPath;
    }

    public void setAliyunUrlPath(String aliyunUrlPath) {
        this.aliyunUrlPath = aliyunUrlPath;
    }
}
