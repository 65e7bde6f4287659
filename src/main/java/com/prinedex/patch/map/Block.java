/*
 * Locates one block by chunk x and z, column cX and cZ and height y, and reads its value from the
 * inherited file array.
 */
package com.prinedex.patch.map;

class Block extends Sector{
	
	public Block(int xLocation, int zLocation, int columnX, int columnZ, int blockY){
		
		
		this.x = xLocation;
		this.z = zLocation;
		this.cX = columnX;
		this.cZ = columnZ;
		this.y = blockY;
		
	}
	public Block(Chunk ch, int columnX, int columnZ, int blockY){
		
		this.x = ch.getLocation()[0];
		this.z = ch.getLocation()[1];
		this.cX = columnX;
		this.cZ = columnZ;
		this.y = blockY;
		
	}
	public Block(Chunk ch, Column co, int blockY){
		
		this.x = ch.getLocation()[0];
		this.z = ch.getLocation()[1];
		this.cX = co.getLocation()[2];
		this.cZ = co.getLocation()[3];
		this.y = blockY;
		
	}
	
	public int[] getLocation(){
		
		int[] loc = {this.x, this.z, this.cX, this.cZ, this.y};
		return loc;
		
	}
	
	public short getBlock(){
		
		// For x=1, z=0, cX=2, cZ=1 and y=5, the offset is 4096+86016+4+2048+256+5 = 92425.
		int start = 4096 + 86016*this.x + 1376256*this.z + 4 + 16*128*this.cZ + 128*this.cX + this.y;
		short bl = (short)this.file[start];
		return bl;
		
	}
	
}
