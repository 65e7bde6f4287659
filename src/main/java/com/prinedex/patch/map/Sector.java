package com.prinedex.patch.map;

public class Sector {
    public static final int locationTableRow = 0x80; //Gives the length (bytes) of a row in the location table
    public static final int sectorLength = 0x1000; //Gives the length (bytes) in each Sector
    public static final int chunkHeaderLength = 0x4; //Gives the length (bytes) in header
    public static final int chunkSectorLength = 0x15; //Number of sectors in a chunk
    public static final int blockSectorLength = 0x8;
    public static final int dataSectorLength = 0x4;
    public static final int blockLightSectorLength = 0x4;
    public static final int skylightSectorLength = 0x4;
    public static final int dirtyColumnSectorLength = 0x1;
    public static final int fileLength = 22024192; //Gives the length (bytes) in a file.
    public static final int columnLength = 128; //Gives the length (bytes) in a column in the Chunk.
    public static final int dirtyColumnLength = 256;
    public static final int chunkRows = 16; //Gives the # of rows in a chunk.
    public static final int columnRows = 16; //Gives the # of rows in a column.
    public static final int mapDimension = 256;
    public static final int locationX = 16;
    public static final int locationZ = 13;
    public static final byte[] chunkHeader = {0x4, 0x41, 0x1, 0x0};
    public static final byte[] locationTableEntry = {(byte) 0xf, 0, 0, 0};

    /**
     * One shared byte array for all static readers; it must be set with setFile before any getter
     * runs, or they throw NullPointerException.
     */
    public static byte[] file;

    public int x, y, z;
    public int cX, cZ;

    public static void setFile(byte[] saveFile){file = saveFile;}

    /**
     * Returns the 4-byte entry of the location table for the given x and z.
     */
    public static byte[] getChunkFromTable(int x, int z){
        byte[] data = new byte[0x4];
        // Each entry is 4 bytes and a table row is 0x80 bytes, which fits 32 entries per row.
        int offset = (x * 0x4) + (z * locationTableRow);
        int dataOffset = offset + 4;
        for(int i = offset; i < dataOffset; i++){
            data[i - offset] = file[i];
        }
        return data;
    }

    /**
     * Returns the byte offset of a chunk computed from its location table entry.
     */
    public static int getOffsetFromTable(int x, int z){
        byte[] chunkData = getChunkFromTable(x, z);
        int a = (chunkData[1] & 0xFF) - 1; //SubData to get byte 2 from the chunkData.
        int b = (chunkData[2] & 0xFF); //SubData to get byte 3 from the chunkData.
        // Each chunk spans 0x15 sectors of 0x1000 bytes, 86016 bytes in all; byte 1 counts from 1,
        // hence the -1.
        int offsetA = (sectorLength * chunkSectorLength) * a;
        int offsetB = (sectorLength * chunkSectorLength * chunkRows) * b;
        return offsetA + offsetB;
    }

    /**
     * @return <br>
     * Returns an int[] containing the location<br>
     * array follows<br>
     * [x,z,cX,cZ,y]
     */
    public int[] getLocation(){
        return new int[] {this.x, this.z, this.cX, this.cZ, this.y};
    }

    public static Object[] getSector(int Sector){
        Object[] data = new Object[sectorLength];
        int offset = sectorLength * Sector;
        int dataOffset = offset + sectorLength;
        for(int i = offset; i < dataOffset; i++){
            data[i - offset] = file[i];
        }
        return data;
    }

    /**
     * @param xC
     * The x coordinate of the chunk
     *
     * @param yC
     * The z coordinate of the chunk
     *
     * @return
     * Returns an Object[] containing the contents of the chunk
     */
    public static Object[] getChunk(int xC, int yC){
        Object[] data = new Object[sectorLength * chunkSectorLength];
        // One sectorLength is added to skip the leading sector, then chunks are laid out 16 per
        // row along z.
        int offset = xC * sectorLength * chunkSectorLength + sectorLength + sectorLength * chunkSectorLength * chunkRows * yC;
        int dataOffset = offset + sectorLength * chunkSectorLength;
        for(int i = dataOffset - 1; i >= offset; i--){
            data[i - offset] = file[i];
        }
        return data;
    }

    /**
     *
     * @param xC <br>
     * The x coordinate of the chunk
     * @param yC <br>
     * The z coordinate of the chunk
     * @param x <br>
     * The x coordinate of the column
     * @param y <br>
     * The z coordinate of the column
     * @return
     * Returns the blocks of the column
     */
    public static short[] getColumn(int xC, int yC, int x, int y){
        short[] data = new short[columnLength];
        // Within a chunk, after the 4-byte header, columns are 128 bytes each, 16 along x then
        // rows along y.
        int offset = xC * sectorLength * chunkSectorLength + sectorLength + sectorLength * chunkSectorLength * chunkRows * yC + chunkHeaderLength + x * columnLength + y * columnLength * chunkRows;
        int dataOffset = offset + columnLength;
        for(int i = dataOffset - 1; i >= offset; i--){
            // The byte is sign-extended by the cast, so ids of 128 and above come out negative.
            data[i - offset] = (short) file[i];
        }
        return data;
    }

    public static short[] getColumn(Chunk c, int x, int y){
        short[] data = new short[columnLength];
        int offset = c.x * sectorLength * chunkSectorLength + sectorLength + sectorLength * chunkSectorLength * chunkRows * c.z + chunkHeaderLength + x * columnLength + y * columnLength * chunkRows;
        int dataOffset = offset + columnLength;
        for(int i = dataOffset - 1; i >= offset; i--){
            data[i - offset] = (short) file[i];
        }
        return data;
    }


    public static short getBlock(int xC, int yC, int x, int y, int z){
        int offset = xC * sectorLength * chunkSectorLength + sectorLength + sectorLength * chunkSectorLength * chunkRows * yC + chunkHeaderLength + x * columnLength + y * columnLength * chunkRows + z;
        return (short)file[offset];
    }
    public static short getBlock(Chunk c, int x, int y, int z){
        int offset = c.x * sectorLength * chunkSectorLength + sectorLength + sectorLength * chunkSectorLength * chunkRows * c.z + chunkHeaderLength + x * columnLength + y * columnLength * chunkRows + z;
        return (short)file[offset];
    }
    public static short getBlock(Chunk c, Column cl, int z){
        int offset = c.x * sectorLength * chunkSectorLength + sectorLength + sectorLength * chunkSectorLength * chunkRows * c.z + chunkHeaderLength + cl.x * columnLength + cl.z * columnLength * chunkRows + z;
        return (short)file[offset];
    }
    public static short getBlockFromXYZ(int x, int y, int z){
        // For x of 0 or more, x%16/16 is always 0, so this reduces to x/16.
        int xC = x/16 + (1 - x%16/16) - 1;
        int yC = z/16 + (1 - z%16/16) - 1;
        int xR = x%16;
        int yR = z%16;
        int r = y;
        return getBlock(xC, yC, xR, yR, r);
    }
    public static short[] getColumnFromXZ(int x, int z){
        int xC = x/16 + (1 - x%16/16) - 1;
        int yC = z/16 + (1 - z%16/16) - 1;
        int xR = x%16;
        int yR = z%16;
        return getColumn(xC, yC, xR, yR);
    }
    public static void clearData(){
        file = null;
    }

    public static void saveGeneratedFile(int[][][][] map, String location){
        // Export happens inside the chunkExporter constructor; no object is kept.
        new chunkExporter(map, location);
    }
}
