/*
 * Reads the 128 consecutive values of one column from the inherited file array, addressed by chunk
 * x and z plus column cX and cZ.
 */
package com.prinedex.patch.map;

class Column extends Sector{
	
	public Column(int xLocation, int zLocation, int columnX, int columnZ){
		
		this.x = xLocation;
		this.z = zLocation;
		this.cX = columnX;
		this.cZ = columnZ;
		
	}
	public Column(Chunk ch, int columnX, int columnZ){
		
		this.x = ch.getLocation()[0];
		this.z = ch.getLocation()[1];
		this.cX = columnX;
		this.cZ = columnZ;
		
	}
	
	public int[] getLocation(){
		
		int[] loc = {this.x, this.z, this.cX, this.cZ};
		return loc;
		
	}
	
	public short[] getColumn(){
		
		short[] bCol = new short[128];
		// Column cX=2, cZ=1 in chunk (0,0) starts at 4096+4+2048+256 = 6404 and ends before 6532.
		int start = 4096 + 86016*this.x + 1376256*this.z + 4 + 16*128*this.cZ + 128*this.cX;
		int end = start + 128;
		for (int i = start; i < end; i++) {
			
			bCol[i - start] = (short)this.file[i];
			
		}
		return bCol;
		
	}
	
}
