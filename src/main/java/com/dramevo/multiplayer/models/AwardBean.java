package com.dramevo.multiplayer.models;

/**
 * 奖励的实体
 *
 */
public class AwardBean {
}
