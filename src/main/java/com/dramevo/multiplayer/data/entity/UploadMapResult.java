package com.dramevo.multiplayer.data.entity;

/**
 * Reply of the cloud map upload token call.
 */
public class UploadMapResult {
}
