package com.dramevo.multiplayer.data.parse;

/**
 * The thanks list file.
 */
public class GetThanks {

}
