/*
 * Builds the whole file in memory and writes it once: the constructor does all the work, filling a
 * location table and then one zero-initialised buffer per chunk, copying each map cell's id and
 * low four data bits into place, and finally copying everything to the file. Cells outside the
 * map's bounds are skipped and stay 0.
 */
package com.prinedex.patch.map;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Writes a generated map, indexed [x][y][z][n] (n = 0 the block id, n = 1 its data where the map
 * has it), to location in the layout that Sector, Chunk, Column and Block read: a 4096-byte
 * location table, then 16 x 16 chunks of 21 sectors each, x first. A chunk is the 4-byte chunk
 * header, its 256 columns of 128 block ids (x first, then z), the data values two to a byte, and
 * zeros to its end.
 */
class chunkExporter {

    chunkExporter(int[][][][] map, String location) {
        MyOutputByteStream out = new MyOutputByteStream(Sector.fileLength);
        byte[] table = new byte[Sector.sectorLength];
        for (int z = 0; z < Sector.chunkRows; z++) {
            for (int x = 0; x < Sector.chunkRows; x++) {
                // the readers take byte 1 less one as the chunk's x and byte 2 as its z
                int at = x * 4 + z * Sector.locationTableRow;
                // Entries are laid out z-major, matching the order in which the chunk loops below
                // write chunks.
                System.arraycopy(Sector.locationTableEntry, 0, table, at, 4);
                table[at + 1] = (byte) (x + 1);
                table[at + 2] = (byte) z;
            }
        }
        out.write(table, 0, table.length);
        int chunkLength = Sector.sectorLength * Sector.chunkSectorLength;
        int columns = Sector.columnRows * Sector.columnRows;
        for (int cz = 0; cz < Sector.chunkRows; cz++) {
            for (int cx = 0; cx < Sector.chunkRows; cx++) {
                byte[] chunk = new byte[chunkLength];
                System.arraycopy(Sector.chunkHeader, 0, chunk, 0, Sector.chunkHeaderLength);
                // Data nibbles follow every column's block ids.
                int dataStart = Sector.chunkHeaderLength + columns * Sector.columnLength;
                for (int z = 0; z < Sector.columnRows; z++) {
                    for (int x = 0; x < Sector.columnRows; x++) {
                        int mx = cx * Sector.columnRows + x;
                        int mz = cz * Sector.columnRows + z;
                        for (int y = 0; y < Sector.columnLength; y++) {
                            if (mx >= map.length || y >= map[mx].length || mz >= map[mx][y].length) {
                                continue;
                            }
                            int[] cell = map[mx][y][mz];
                            // Offset of block y in its column's run; for example x 1, z 0, y 5
                            // gives columnLength + 5.
                            int index = x * Sector.columnLength + z * Sector.columnLength * Sector.chunkRows + y;
                            chunk[Sector.chunkHeaderLength + index] = (byte) cell[0];
                            if (cell.length > 1) {
                                // Even indexes take the low nibble and odd ones the high; index 5
                                // goes to byte dataStart + 2, shifted 4. The OR keeps the
                                // neighbour's nibble, which the zeroed array leaves empty until
                                // set.
                                int shift = (index & 1) * 4;
                                chunk[dataStart + index / 2] |= (byte) ((cell[1] & 0xF) << shift);
                            }
                        }
                    }
                }
                out.write(chunk, 0, chunk.length);
            }
        }
        try (FileOutputStream file = new FileOutputStream(location)) {
            out.writeTo(file);
        } catch (IOException e) {
            // A failed open or write surfaces from the constructor unchecked.
            throw new UncheckedIOException(e);
        }
    }
}
