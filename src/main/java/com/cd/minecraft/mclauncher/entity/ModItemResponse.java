package com.cd.minecraft.mclauncher.entity;

/**
 * The mod list payload of ModResponse; no screen reads its content.
 */
public class ModItemResponse {
}
