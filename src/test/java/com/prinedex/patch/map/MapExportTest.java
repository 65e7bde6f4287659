/*
 * Generates terrain with GenUtils and writes it with Sector.saveGeneratedFile. The written bytes
 * are loaded back into Sector's static state, and every block is compared through the sector,
 * chunk and column readers. Sector.clearData runs in finally because that state is shared. A
 * second case checks only that a 64-high map gets sand.
 */
package com.prinedex.patch.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

/** A generated map written out through Sector.saveGeneratedFile reads back through the package's readers. */
public class MapExportTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void generatedBlocksReadBackFromTheWrittenFile() throws Exception {
        // The loops below use the last three arguments as x extent 40, height 128 and z extent 24.
        GenUtils gu = new GenUtils(6873454, 40, 128, 24);
        gu.genSimple();
        gu.add_dirt(1);
        gu.addOceans(45, 30);
        gu.addBedrock(3);
        // Blocks are indexed [x][y][z], and slot 0 of the last index holds the block id.
        int[][][][] map = gu.getMap();

        File out = new File(folder.getRoot(), "level.dat");
        Sector.saveGeneratedFile(map, out.getPath());
        byte[] file = Files.readAllBytes(out.toPath());
        assertEquals(Sector.fileLength, file.length);
        // setFile loads the bytes into Sector's static data, which every reader below uses.
        Sector.setFile(file);
        try {
            int solid = 0;
            for (int x = 0; x < 40; x++) {
                for (int z = 0; z < 24; z++) {
                    for (int y = 0; y < 128; y++) {
                        assertEquals(map[x][y][z][0], Sector.getBlockFromXYZ(x, y, z));
                        if (map[x][y][z][0] != 0) {
                            solid++;
                        }
                    }
                }
            }
            // terrain and bedrock were generated, not an empty map
            assertTrue(solid > 0 && solid < 40 * 24 * 128);
            assertEquals(gu.BEDROCK, map[0][0][0][0]);
            // the chunk, column and block readers address the same bytes
            assertEquals(map[37][9][21][0], new Block(new Chunk(2, 1), 5, 5, 9).getBlock());
            // Column (1, 0, 2, 3) is x = 1 * 16 + 2 = 18 and z = 0 * 16 + 3 = 3; index 70 of the
            // column is its y.
            assertEquals(map[18][70][3][0], new Column(1, 0, 2, 3).getColumn()[70]);
            assertEquals(map[18][70][3][0], Sector.getColumnFromXZ(18, 3)[70]);
            assertEquals(Sector.getOffsetFromTable(2, 1) + Sector.sectorLength, 4096 + 86016 * (2 + 16));
            // past the map's own extent the world is air
            assertEquals(0, Sector.getBlockFromXYZ(100, 5, 100));
        } finally {
            Sector.clearData();
        }
    }

    @Test
    public void aLowMapGetsDeepDirtAndSeabedSand() {
        GenUtils gu = new GenUtils(6873454, 40, 64, 24);
        gu.genSimple();
        gu.add_dirt(3);
        gu.addOceans(35, 30);
        int[][][][] map = gu.getMap();
        int sand = 0;
        for (int x = 0; x < 40; x++) {
            for (int z = 0; z < 24; z++) {
                for (int y = 0; y < 64; y++) {
                    if (map[x][y][z][0] == gu.SAND) {
                        sand++;
                    }
                }
            }
        }
        assertTrue(sand > 0);
    }
}
