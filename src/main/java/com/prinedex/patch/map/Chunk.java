/*
 * Copies one chunk's 86016-element span of the inherited file array into a new array; chunk (0,1)
 * starts at 4096+1376256 = 1380352.
 */
package com.prinedex.patch.map;

class Chunk extends Sector{
	
	public Chunk(int xLocation, int zLocation){
		
		this.x = xLocation;
		this.z = zLocation;
		
	}
	
	public int[] getLocation(){
		
		int[] loc = {this.x, this.z};
		return loc;
		
	}
	
	public Object[] getChunk(){
		
		Object[] bCont = new Object[86016];
		int start = 4096 + 86016 * this.x + 1376256 * this.z;
		int end = start + 86016;
		for (int i = start; i < end; i++) {
			
			bCont[i - start] = file[i];
			
		}
		return bCont;
		
	}
	
}
