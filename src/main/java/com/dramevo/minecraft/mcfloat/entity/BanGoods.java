package com.dramevo.minecraft.mcfloat.entity;

/**
 * An item a clan manor bans.
 */
public class BanGoods {

}
