package com.prinedex.patch.map;

/**
 * Each method returns a block id as a lowercase hex string without leading zeros, matching the
 * table below.
 */
class Blocks{
	/*
	 * Block ids (HEX):
	 * 0      Air
	 * 1      Stone
	 * 2      Grass
	 * 3      Dirt
	 * 4      Cobblestone
	 * 5      Wooden Plank
	 * 7      Bedrock
	 * 8      Flowing Water
	 * 9      Stationary Water
	 * a      Flowing Lava
	 * b      Stationary Lava
	 * c      Sand
	 * d      Gravel
	 * e      Gold Ore
	 * f      Iron Ore
	 * 10     Coal Ore
	 * 11     Wood
	 * 12     Leaves
	 * 14     Glass
	 * 15     Lapis Lazuli Ore
	 * 16     Lapis Lazuli Block
	 * 18     Sandstone
	 * 23     Wool
	 * 25     Yellow Flower
	 * 26     Cyan Flower
	 * 27     Brown Mushroom
	 * 28     Red Mushroom
	 * 29     Gold Block
	 * 2a     Iron Block
	 * 2b     Double Stone Slab
	 * 2c     Stone Slab
	 * 2d     Brick Block
	 * 2e     Tnt
	 * 2f     Bookshelf
	 * 30     Moss Stone
	 * 31     Obsidian
	 * 32     Torch
	 * 33     Fire
	 * 35     Wooden Stairs
	 * 38     Diamond Ore
	 * 39     Diamond Block
	 * 3a     Crafting Table
	 * 3c     Farmland
	 * 40     Wooden Door
	 * 41     Ladder
	 * 43     Cobblestone Stairs
	 * 47     Iron Door
	 * 49     Redstone Ore
	 * 4e     Snow
	 * 4f     Ice
	 * 50     Snow Block
	 * 51     Cactus
	 * 52     Clay
	 * 53     Sugar Cane
	 * 55     Fence
	 * 6b     Fence Gate
	 */
	
	public Blocks(){
	}
	
	/**
	 * Ids 6, 19 and 36 have no method here, and callers get the ids only as strings.
	 */
	public String Air(){
		return Integer.toHexString(0);
	}
	public String Stone(){
		return Integer.toHexString(1);
	}
	public String Grass(){
		return Integer.toHexString(2);
	}
	public String Dirt(){
		return Integer.toHexString(3);
	}
	public String Cobblestone(){
		return Integer.toHexString(4);
	}
	public String WoodenPlank(){
		return Integer.toHexString(5);
	}
	public String Bedrock(){
		return Integer.toHexString(7);
	}
	public String FlowingWater(){
		return Integer.toHexString(8);
	}
	public String StationaryWater(){
		return Integer.toHexString(9);
	}
	public String FlowingLava(){
		// Decimal 10 becomes "a"; every id above 9 is returned in hex, not decimal.
		return Integer.toHexString(10);
	}
	public String StationaryLava(){
		return Integer.toHexString(11);
	}
	public String Sand(){
		return Integer.toHexString(12);
	}
	public String Gravel(){
		return Integer.toHexString(13);
	}
	public String GoldOre(){
		return Integer.toHexString(14);
	}
	public String IronOre(){
		return Integer.toHexString(15);
	}
	public String CoalOre(){
		return Integer.toHexString(16);
	}
	public String Wood(){
		return Integer.toHexString(17);
	}
	public String Leaves(){
		return Integer.toHexString(18);
	}
	public String Glass(){
		return Integer.toHexString(20);
	}
	public String LapisLazuliOre(){
		return Integer.toHexString(21);
	}
	public String LapisLazuliBlock(){
		return Integer.toHexString(22);
	}
	public String Sandstone(){
		return Integer.toHexString(24);
	}
	public String Wool(){
		// Wool is decimal 35, returned as "23".
		return Integer.toHexString(35);
	}
	public String YellowFlower(){
		return Integer.toHexString(37);
	}
	public String CyanFlower(){
		return Integer.toHexString(38);
	}
	public String BrownMushroom(){
		return Integer.toHexString(39);
	}
	public String RedMushroom(){
		return Integer.toHexString(40);
	}
	public String GoldBlock(){
		return Integer.toHexString(41);
	}
	public String IronBlock(){
		return Integer.toHexString(42);
	}
	public String DoubleStoneSlab(){
		return Integer.toHexString(43);
	}
	public String StoneSlab(){
		return Integer.toHexString(44);
	}
	public String BrickBlock(){
		return Integer.toHexString(45);
	}
	public String Tnt(){
		return Integer.toHexString(46);
	}
	public String Bookshelf(){
		return Integer.toHexString(47);
	}
	public String MossStone(){
		return Integer.toHexString(48);
	}
	public String Obsidian(){
		return Integer.toHexString(49);
	}
	public String Torch(){
		return Integer.toHexString(50);
	}
	public String Fire(){
		return Integer.toHexString(51);
	}
	public String WoodenStairs(){
		return Integer.toHexString(53);
	}
	public String DiamondOre(){
		return Integer.toHexString(56);
	}
	public String DiamondBlock(){
		return Integer.toHexString(57);
	}
	public String CraftingTable(){
		return Integer.toHexString(58);
	}
	public String Farmland(){
		return Integer.toHexString(60);
	}
	public String WoodenDoor(){
		return Integer.toHexString(64);
	}
	public String Ladder(){
		return Integer.toHexString(65);
	}
	public String CobblestoneStairs(){
		return Integer.toHexString(67);
	}
	public String IronDoor(){
		return Integer.toHexString(71);
	}
	public String RedstoneOre(){
		return Integer.toHexString(73);
	}
	public String Snow(){
		return Integer.toHexString(78);
	}
	public String Ice(){
		return Integer.toHexString(79);
	}
	public String SnowBlock(){
		return Integer.toHexString(80);
	}
	public String Cactus(){
		return Integer.toHexString(81);
	}
	public String Clay(){
		return Integer.toHexString(82);
	}
	public String SugarCane(){
		return Integer.toHexString(83);
	}
	public String Fence(){
		return Integer.toHexString(85);
	}
	public String FenceGate(){
		// Fence Gate is decimal 107, returned as "6b".
		return Integer.toHexString(107);
	}
}
