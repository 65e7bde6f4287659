/*
 * Checks a map folder by loading it through Level and testing that the chunk holding the player's
 * position is stored, unless the Generator value is 2. Each failure becomes a negative code, and
 * any exception becomes ERROR_BORNPOS.
 */
package com.lanlalin.maptool;

public class MapTool {
    public static int ERROR_PATH = -1;
    public static int ERROR_NOLEVELDATA = -2;
    public static int ERROR_NODB = -3;
    public static int ERROR_PARSELEVEL = -4;
    public static int ERROR_BORNPOS = -5;
    public static int ERROR_BORNBLOCK = -6;

    /**
     * 返回值小于0 表示检查失败
     *
     * @param path 地图所在目录
     * @return 错误码信息
     */
    public static int checkMap(String path) {
        Level level = new Level();

        try {
            int initCode = level.init(path);
            if (initCode < 0) {
                return initCode;
            }
            int[] spawn = level.getSpawnLoc();
            // Shifting right by 4 turns block coordinates into chunk coordinates, e.g. x = -3
            // gives chunk -1 and x = 35 gives chunk 2.
            boolean checkCode = level.checkChunk(spawn[0] >> 4, spawn[2] >> 4);
            if (!checkCode && level.getMapType() != 2) {
                return ERROR_BORNBLOCK;
            }

            return 0;
        } catch (Exception ex) {
            return ERROR_BORNPOS;
        } finally {
            level.closeDb();
        }
    }
}
