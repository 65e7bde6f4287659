package com.cd.minecraft.mclauncher.entity;

/**
 * A category of the home recommendation list; no screen reads its content.
 */
public class HomeCategory {
}
