package com.dramevo.multiplayer.data.entity;

/**
 * Upload and occupancy state of a map.
 */
public enum MapStatus {
    // 上传中
    UPLOADING,
    // 占用
    USED,
    // 未占用
    NOT_USE
}
