/*
 * Builds a 256 by 128 by 256 map with simple terrain, grass caps, oceans and bedrock, printing
 * progress; nothing is saved.
 */
package com.prinedex.patch.map;

public class SimplexTest {

    public static void main(String[] args) {
        GenUtils gu = new GenUtils(6873454, 256, 128, 256);

        gu.genSimple();
        gu.add_dirt(0);

        gu.addOceans(45, 30);
        gu.addBedrock(3);
        gu.getMap();
        System.out.println("Made Map");
        new Sector();
        System.out.println("Done");
    }
}
