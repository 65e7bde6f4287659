package com.dramevo.multiplayer.models;

/**
 * The daily tasks part of a task reply.
 */
public class DailyTask {

}
