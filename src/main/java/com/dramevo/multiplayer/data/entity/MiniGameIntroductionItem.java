package com.dramevo.multiplayer.data.entity;

/**
 * A section of a mini game's introduction.
 */
public class MiniGameIntroductionItem {
}
