package com.dramevo.multiplayer.data.entity;

/**
 * Reply of a clan map upload.
 */
public class UploadTribeMapResult {
}
