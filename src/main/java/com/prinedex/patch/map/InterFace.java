/*
 * Generates a 256 by 128 by 256 world on a new background thread and saves it under external
 * storage through Sector.saveGeneratedFile. The passes run in a fixed order: rock terrain, grass
 * cap, oceans, caves, ores, then bedrock, each changing the shared map. Any Error or Exception is
 * printed, not rethrown.
 */
package com.prinedex.patch.map;

import android.os.Environment;

public class InterFace {
    public static void createMap(){
        new Thread(){
            @Override
            public void run() {
                try{
                    long seed = 265478;
                    GenUtils gu = new GenUtils(seed, 256, 128, 256);

                    gu.genSimple();

                    int maxHeight = 100;

                    // These passes only add ROCK, so their shapes accumulate with genSimple's.
                    gu.floating_rock(maxHeight);
                    gu.hollow_mountain(maxHeight);
                    gu.cliffs(maxHeight);
                    int grassHeight = 1;
                    gu.add_dirt(grassHeight);

                    int seaHeight = 64;
                    int floorHeight = 46;
                    gu.addOceans(seaHeight, floorHeight);

                    int ronganLevel = 7;
                    float lavaLevel = 0.5f;
                    float hezi = 5;

                    // lavaLevel is passed as the carve threshold, and ronganLevel as the y below
                    // which carved cells become LAVA.
                    gu.makeCaves(lavaLevel, ronganLevel, hezi, 3);
                    gu.add_ores();
                    int jiyanLevel = 7;

                    gu.addBedrock(jiyanLevel);

                    int[][][][] map = gu.getMap();
                    String path = Environment.getExternalStorageDirectory().getPath() + "//level.dat";
                    Sector.saveGeneratedFile(map, path);
                }catch (Error e){
                    e.printStackTrace();
                    System.out.println("Error one" + e.getMessage());
                }catch (Exception e){
                    e.printStackTrace();
                    System.out.println("Error one" + e.getMessage());
                }
            }
        }.start();


    }
}
