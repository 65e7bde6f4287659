/*
 * Fills a 256×128×256 grid indexed x, y, z with id 7 below height 3 and stoneID from height 3 to
 * stoneHeight; higher cells and the second slot stay 0.
 */
package com.prinedex.patch.map;

public class FlatMapGen {
	int[][][][] map = new int[256][128][256][2];
	
	public FlatMapGen(int stoneID,int stoneHeight){
		for(int x=0;x<256;x++){
			for(int z=0;z<256;z++){
				for(int y=0;y<128;y++){
					if(y<3){
						map[x][y][z][0] = 7;
					}
					else
						if(y>stoneHeight)
							continue;
						else
							map[x][y][z][0] = stoneID;
				}
			}
		}
	}
	
	public int[][][][] getMap(){
		return map;
	}
}
