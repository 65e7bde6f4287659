/*
 * Builds a voxel world in a four-level int array and fills it in passes driven by a Noise instance
 * created from the constructor's seed. Each pass visits every x, y, z cell and scales the indices
 * by 0.01. It then combines noise with height and distance weights and writes material ids through
 * put. The passes share only map, so their order matters. Terrain passes add ROCK, add_dirt caps
 * exposed solids, ocean passes fill water below sea level, and caves, ores and bedrock then
 * rewrite cells that are already set.
 */
package com.prinedex.patch.map;

import java.lang.reflect.Array;

public class GenUtils{
    /**
     * Material ids stored in slot 0 of each cell. Several passes test the same ids as bare
     * literals: 9 for WATER, 2 for GRASS, 3 for DIRT and 12 for SAND. Changing a value here does
     * not change those passes.
     */
    public final int AIR = 0;
    public final int ROCK = 1;
    public final int GRASS = 2;
    public final int DIRT = 3;
    public final int BEDROCK = 7;
    public final int WATER = 9;
    public final int LAVA = 11;
    public final int SAND = 12;
    public final int GRAVEL = 13;
    public final int GOLD_ORE = 14;
    public final int IRON_ORE = 15;
    public final int COAL_ORE = 16;
    public final int LAPIS_ORE = 21;
    public final int DIAMOND_ORE = 56;
    public long seed = 290347863;
    public int octave = 4;

    /**
     * Indexed [x][y][z][slot]; slot 0 holds the material id, slot 1 its type.
     */
    public int[][][][] map;
    /**
     * Shared noise source for every pass, built from the constructor's seed argument rather than
     * from the seed field.
     */
    Noise noiseGen;

    /**
     * The three sizes become the x, y and z extents of map. Java zero-fills the new array, so
     * every cell starts as AIR with type 0.
     */
    public GenUtils(long seed, int x, int y, int z){
        int[] dims = { x, y, z, 2};
        // Array.newInstance with the dims array allocates all four levels in one call and returns
        // Object, hence the cast. The last level always has length 2.
        this.map = (int[][][][]) Array.newInstance(Integer.TYPE, dims);
        noiseGen = new Noise(seed);
    }

    /**
     * Writes slot 0 only, so any type already in slot 1 is kept. Coordinates outside the map throw
     * ArrayIndexOutOfBoundsException.
     */
    public void put(int x, int y, int z, int material){
        map[x][y][z][0] = material;
    }
    public void put(int x, int y, int z, int material, int type){
        map[x][y][z][0] = material;
        map[x][y][z][1] = type;
    }
    /**
     * Reads slot 0 or 1 directly. A data value of 2 or more returns 0 instead of running past the
     * two-slot level, while a negative value still throws.
     */
    public int get(int x, int y, int z, int data){
        if (data < 2){
            return map[x][y][z][data];
        }
        else return 0;
    }
    /**
     * Returns the map field itself, so edits made by the caller are seen by later passes.
     */
    public int[][][][] getMap(){
        return map;
    }

    /**
     * Adds ROCK where weighted noise exceeds 3.1 and never clears a cell, so rock from earlier
     * passes survives. height is in cells, and height/100 is compared with yf.
     */
    public void floating_rock(float height){
        System.out.println("Generating world...");
        for (int x = 0; x < map.length; x++){
            for (int y = 0; y < map[0].length; y++){
                for (int z = 0; z < map[0][0].length; z++){
                    float xf = 0.01f*x;
                    float yf = 0.01f*y;
                    float zf = 0.01f*z;
                    float plateau_falloff;
                    // Full weight at or below height/100. Above it the weight drops by 10 per unit
                    // of yf, starting from 1.1, so with height 40 a cell at y=50 gets 1.1 - 0.1*10
                    // = 0.1. From yf 1.0 upward the weight is 0.
                    if (yf <=height/100f){
                        plateau_falloff = 1;

                    }
                    else if (height/100f < yf && yf < 1.0){
                        plateau_falloff = ( 1.1f-((yf-height/100f))*10f);

                    }
                    else{
                        plateau_falloff = 0;

                    }
                    // Inverse of a weighted squared distance from the scaled point (0.75, 1,
                    // 0.75), so density rises toward that point. At x=y=z=0 with height 100 the
                    // denominator is 1.265625 + 1 + 1.265625 = 3.53125, giving about 0.028.
                    float center_falloff = (0.1f/(
                            (float) Math.pow((xf-0.75f)*1.5f, 2) +
                                    (float) Math.pow((yf-1f)*height/100f, 2) +
                                    (float) Math.pow((zf-0.75f)*1.5f, 2)
                            )
                    );
                    // y is halved before sampling, which stretches features vertically. A plateau
                    // weight of 0 forces density to 0, so no rock forms there.
                    float density = (noiseGen.simplex_noise(5, xf, 0.5f*yf, zf))
                            *center_falloff*plateau_falloff;

                    // If 0.4 plus the noise is negative, Math.pow with exponent 1.8 returns NaN.
                    // NaN never compares above 3.1, so such cells stay unchanged.
                    density*= Math.pow(0.4f + noiseGen.noise((1+xf)*3+0.6f, (1+yf)*3,(1+zf)*3),1.8f);    // add extra texture to the noise.
                    // Prints density for the one sample cell (128, 64, 128). A map too small to
                    // contain that cell prints nothing here.
                    if ((x ==128) && (y==64) && (z==128)){
                        System.out.println(density);
                    }
                    if (density > 3.1){
                        put(x,y,z,1);
                    }
                }
            }
        }

    }
    /**
     * Same scheme as floating_rock, but with a different first noise argument, no x offset in the
     * texture term and a linear y term in the distance.
     */
    public void hollow_mountain(float height) {
        System.out.println("Generating world...");
        for (int x = 0; x < map.length; x++) {
            for (int y = 0; y < map[0].length; y++) {
                for (int z = 0; z < map[0][0].length; z++) {
                    float xf = 0.01f * x;
                    float yf = 0.01f * y;
                    float zf = 0.01f * z;
                    float plateau_falloff;
                    if (yf <= height / 100f) {
                        plateau_falloff = 1;

                    } else if (height / 100f < yf && yf < 1.0) {
                        plateau_falloff = (1.1f - ((yf - height / 100f)) * 10);

                    } else {
                        plateau_falloff = 0;

                    }
                    // The y term is raised to the power 1, so it is negative below yf 1.0 (-0.7 at
                    // y=0). Near x and z of 75 the denominator can reach zero, making
                    // center_falloff infinite, or turn negative, flipping its sign.
                    float center_falloff = (0.1f / (
                            (float) Math.pow((xf - 0.75f) * 1.5f, 2) +
                                    (float) Math.pow((yf - 1f) * 0.7f, 1) +
                                    (float) Math.pow((zf - 0.75f) * 1.5f, 2)
                    )
                    );
                    float density = (noiseGen.simplex_noise(4, xf, 0.5f * yf, zf))
                            * center_falloff * plateau_falloff;

                    density *= Math.pow(0.4f + noiseGen.noise((1 + xf) * 3, (1 + yf) * 3, (1 + zf) * 3), 1.8f);    // add extra texture to the noise.
                    if ((x == 128) && (y == 64) && (z == 128)) {
                        System.out.println(density);
                    }
                    if (density > 3.1) {
                        put(x, y, z, 1);
                    }
                }
            }
        }
    }
    /**
     * Adds ROCK like floating_rock but without the texture multiplier, and samples y scaled by
     * height/100.
     */
    public void cliffs(float height){
        System.out.println("Generating world...");
        for (int x = 0; x < map.length; x++){
            for (int y = 0; y < map[0].length; y++){
                for (int z = 0; z < map[0][0].length; z++){
                    float xf = 0.01f*x;
                    float yf = 0.01f*y;
                    float zf = 0.01f*z;
                    float plateau_falloff;
                    if (yf <=height/100f){
                        plateau_falloff = 1;

                    }
                    else if (height/100f < yf && yf < 1.0){
                        plateau_falloff = ( 1.1f-((yf-height/100f))*10f);

                    }
                    else{
                        plateau_falloff = 0;

                    }
                    // A plain sum of squares, not an inverse, so this weight grows with distance
                    // from x=0, y=0 and z of 75. At x=y=z=0 it is 0 + 0 + 0.5625 = 0.5625.
                    float center_falloff = (float) Math.pow(0.5f*xf, 2) +
                                    (float) Math.pow(-0.4f*yf, 2) +
                                    (float) Math.pow(zf - 0.75f, 2);

                    // Scaling y by height/100 stretches or squeezes the noise vertically; with
                    // height 100 it samples at yf unchanged.
                    float density = (noiseGen.simplex_noise(4, xf, yf*height/100f, zf))
                            *center_falloff*plateau_falloff;

                    if ((x ==128) && (y==64) && (z==128)){
                        System.out.println(density);
                    }
                    if (density > 3.1){
                        put(x,y,z,1);
                    }
                }
            }
        }

    }

    public void circle(float height){
        System.out.println("Generating world...");
        for (int x = 0; x < map.length; x++){
            for (int y = 0; y < map[0].length; y++){
                for (int z = 0; z < map[0][0].length; z++){
                    float xf = 0.01f*x;
                    float yf = 0.01f*y;
                    float zf = 0.01f*z;
                    float plateau_falloff;
                    plateau_falloff = (float) (height*Math.sqrt(1-Math.pow(x/512, 2))
                            *Math.sqrt(1-Math.pow(z/512, 2)));

                    // Rock goes wherever noise times plateau_falloff exceeds 3.1. This pass
                    // applies no center weighting.
                    float density = (noiseGen.simplex_noise(4, xf, yf*height/100f, zf))
                            *plateau_falloff;

                    if ((x ==128) && (y==64) && (z==128)){
                        System.out.println(density);
                    }
                    if (density > 3.1){
                        put(x,y,z,1);
                    }
                }
            }
        }
    }
    /**
     * Fills ROCK wherever noise sampled at 1.5 times the scaled coordinates exceeds 1.1, with no
     * height or center weighting. For example, x=100 samples at 1.5.
     */
    public void genSimple(){
        System.out.println("Generating world...");
        for (int x = 0; x < map.length; x++){
            for (int y = 0; y < map[0].length; y++){
                for (int z = 0; z < map[0][0].length; z++){
                    float xf = 0.01f*x;
                    float yf = 0.01f*y;
                    float zf = 0.01f*z;

                    float density = noiseGen.simplex_noise(1, xf*1.5f, yf*1.5f, zf*1.5f);
                    if (density > 1.1f){
                        put(x,y,z,1);
                    }
                }

            }
        }
    }
    /**
     * Caps each exposed, solid, non-water cell with GRASS and turns up to height-1 solid cells
     * beneath it into DIRT.
     */
    public void add_dirt(int height){
        System.out.println("Adding foilage...");
        for (int x = 0; x < map.length; x++){
            for (int y = 0; y < map[0].length; y++){
                for (int z = 0; z < map[0][0].length; z++){
                    // Keeps y+1 in range for the map's y extent.
                    if (y < map[0].length - 1){
                        if (get(x, y, z, 0) != 0){
                            if (get(x,y,z,0) != 9){
                                // Only a cell with AIR directly above counts as exposed. y is
                                // scanned upward, so the cells rewritten below have already been
                                // visited.
                                if (get(x, y + 1, z,0) == 0) {
                                    put(x, y, z, 2);
                                    // m counts down from height-1 to 1. Height 3 makes y-2 and y-1
                                    // DIRT, while height 0 or 1 adds only the grass cap.
                                    for (int m = height - 1; m > 0; m--) {
                                        // Checks y - m, so rows below the bottom of the map are
                                        // skipped.
                                        if (y - m >= 0){
                                            // Air gaps under the surface stay air; only non-AIR
                                            // cells become DIRT.
                                            if (get(x, y - m, z, 0) != 0) {
                                                put(x, y - m, z, 3);

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Samples noise at ten times each index plus 3. Noise above 4.1 places BEDROCK below
     * threshold; otherwise only the y=0 row gets it. With a positive threshold every y=0 cell ends
     * up BEDROCK through one branch or the other, and threshold 7 lets patches reach y=6.
     */
    public void addBedrock(float threshold){
        System.out.println("Adding bedrock...");
        for (int x = 0; x < map.length; x++) {
            for (int y = 0; y < map[0].length; y++) {
                for (int z = 0; z < map[0][0].length; z++) {
                     if (noiseGen.simplex_noise(3,x*10 + 3, y*10 + 3, z*10 + 3) > 4.1){
                         if (y < threshold){
                             put(x,y,z,BEDROCK);
                         }
                     }
                     else if (y < 1){
                         put(x,y,z,BEDROCK);
                     }

                }
            }
        }
    }

    /**
     * Replaces only ROCK cells, and only where noise exceeds 3.65, choosing the ore through
     * getOre. Grass, dirt, water and carved cells are never touched.
     */
    public void add_ores(){
        System.out.println("Adding ores...");
        for (int x = 0; x < map.length; x++) {
            for (int y = 0; y < map[0].length; y++) {
                for (int z = 0; z < map[0][0].length; z++) {
                    if (map[x][y][z][0] == ROCK){
                        if (noiseGen.simplex_noise(3,x*10 + 3, y*10 + 3, z*10 + 3) > 3.65){
                            put(x, y, z, getOre(x,y,z));

                        }
                    }
                }
            }
        }
    }
    /**
     * Tests candidates in a fixed order, returns the first match and falls back to ROCK. Each test
     * cubes one noise sample, which keeps its sign, using its own y scale. Coal is tested first
     * with no depth limit. Gold needs y below 40, and lapis and diamond need y below 16, so each
     * is reached only after the earlier tests fail. GRAVEL alone needs a value above its bound.
     */
    public int getOre(int x, int y, int z){
        int place = ROCK;
        if (Math.pow(noiseGen.simplex_noise(2, x*5f, y*2f, z*5f), 3) < 3.0){
            place = COAL_ORE;
        }
        else if (Math.pow(noiseGen.simplex_noise(2, x*5f, y*2.5f, z*5f), 3) < 2.2){
            place = IRON_ORE;
        }
        else if (Math.pow(noiseGen.simplex_noise(2, x*5f, y*3f, z*5f), 3) < 2.0 && y < 40){
            place = GOLD_ORE;
        }
        else if (Math.pow(noiseGen.simplex_noise(2, x*5f, y*1.5f, z*5f), 3) < 2.1 && y < 16){
            place = LAPIS_ORE;
        }
        else if (Math.pow(noiseGen.simplex_noise(2, x*5f, y*1f, z*5f), 3) < 2.0 && y < 16){
            place = DIAMOND_ORE;
        }
        else if (Math.pow(noiseGen.simplex_noise(2, x*5f, y*6f, z*5f), 3) > 0.7){
            place = GRAVEL;
        }
        return place;
    }
    /**
     * Carves cells where noise raised to the power size falls below threshold: LAVA below
     * lavaLevel, AIR otherwise. frequency multiplies the scaled coordinates, so frequency 5 at
     * x=20 samples at 1.0. With size 3, a noise of 0.7 gives 0.343, which is carved at threshold
     * 0.5.
     */
    public void makeCaves(float threshold, int lavaLevel, float frequency, int size){
        System.out.println("Generating caves...");
        for (int x = 0; x < map.length; x++) {
            for (int y = 0; y < map[0].length; y++) {
                for (int z = 0; z < map[0][0].length; z++) {
                    float xf = 0.01f*x;
                    float yf = 0.01f*y;
                    float zf = 0.01f*z;
                    float caves = (float) Math.pow((noiseGen.simplex_noise(
                            1, xf*frequency, yf*frequency, zf*frequency)),
                            size);
                    // WATER cells are never carved. Every other cell, air included, can be
                    // rewritten, so open cells below lavaLevel may become LAVA.
                    if (get(x,y,z,0 ) != WATER){
                        if(caves < threshold){

                            if (y < lavaLevel){
                                put(x,y,z,LAVA);
                            }
                            else {
                                put(x,y,z,0);
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Returns true only when x, y and z each lie from 2 to 126 and none of the six face neighbours
     * is WATER (9).
     */
    public boolean goodSpot(int x, int y, int z){
        if ((x-1 > 0) && (x+1 < 128)){
            if (get(x+1, y, z,0) != 9){
                if (get(x-1,y,z ,0) != 9){
                    if ((y -1 > 0) && (y+1 < 128)){
                        if (get(x,y+1,z,0) != 9){
                            if (get(x,y-1,z,0)!= 9){
                                if ((z-1 > 0) && (z+1 < 128)){
                                    if (get(x,y,z+1,0) != 9){
                                        if (get(x,y,z-1, 0) != 9){
                                            return true;
                                        }
                                        else return false;
                                    }
                                    else return false;
                                }
                                else return false;
                            }
                            else return false;
                        }
                        else return false;
                    }
                    else return false;
                }
                else return false;

            }
            else return false;
        }
        else return false;
    }


    /**
     * First floods every cell below seaLevel with WATER, overwriting what was there, then places
     * seabed material where density exceeds 3.1.
     */
    public void makeOceans(float seaLevel, float seaFloor){
        System.out.println("Generating oceans...");
        for (int x = 0; x < map.length; x++) {
            for (int y = 0; y < map[0].length; y++) {
                for (int z = 0; z < map[0][0].length; z++) {
                    float xf = 0.01f*x;
                    float yf = 0.01f*y;
                    float zf = 0.01f*z;
                    if (y < seaLevel){
                        put(x,y,z,9);
                    }

                    float falloff;
                    if (yf <=seaFloor/100f){
                        falloff = 1;
                    }
                    else if (seaFloor/100f < yf && yf < 1.0){
                        // Same plateau shape as the terrain passes, measured from seaFloor/100
                        // instead of height/100.
                        falloff = 1.1f - (yf - seaFloor /100f)*10;
                    }
                    else{
                        falloff = 0;

                    }

                    float density = (noiseGen.simplex_noise(4, xf, yf*seaFloor/100f, zf))*falloff;
                    if ((x ==128) && (y==64) && (z==128)){
                        System.out.println(density);
                    }
                    // The order of the tests sets the layering. With seaLevel 64 and seaFloor 46,
                    // dense cells get ROCK for y 0 to 45, DIRT for 46 to 63 and SAND for 64 and
                    // 65.
                    if ((density > 3.1) && (y < seaFloor)){
                        put(x,y,z,1);
                    }
                    else if ((density > 3.1) && (y < seaLevel)){
                        put(x,y,z,3);
                    }
                    else if ((density > 3.1) && (y < 2 + seaLevel)){
                        put(x,y,z,12);
                    }
                }
            }
        }
    }
    /**
     * Works like makeOceans but acts only on AIR cells and on GRASS below seaLevel, so terrain
     * elsewhere keeps its material.
     */
    public void addOceans(float seaLevel, float seaFloor){
        System.out.println("Generating oceans...");
        for (int x = 0; x < map.length; x++) {
            for (int y = 0; y < map[0].length; y++) {
                for (int z = 0; z < map[0][0].length; z++) {
                    if ((get(x,y,z,0) == 0) || (get(x,y,z,0) == 2 && y < seaLevel)){
                        if (get(x,y,z,0) == 2){
                            put(x, y, z, 1);
                        }
                        float xf = 0.01f*x;
                        float yf = 0.01f*y;
                        float zf = 0.01f*z;
                        if (y < seaLevel){
                            put(x,y,z,9);
                        }

                        float falloff;
                        if (yf <=seaFloor/100f){
                            falloff = 1;
                        }
                        else if (seaFloor/100f < yf && yf < 1.0){
                            falloff = 1.1f - (yf - seaFloor /100f)*10;
                        }
                        else{
                            falloff = 0;

                        }


                        float density = (noiseGen.simplex_noise(4, xf, yf*seaFloor/100f, zf))*falloff;
                        if ((x ==128) && (y==64) && (z==128)){
                            System.out.println(density);
                        }
                        if ((density > 3.1) && (y < seaFloor)){
                            put(x,y,z,1);
                        }
                        else if ((density > 3.1) && (y < seaLevel)){
                            put(x,y,z,3);
                        }
                        else if ((density > 3.1) && (y < 2 + seaLevel)){
                            put(x,y,z,12);
                        }
                    }
                }
            }
        }
    }
}
