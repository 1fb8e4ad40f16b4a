// Stand-in for Minecraft's Blocks (host class, served by no reachable registry): the blocks of the flat world, with their vanilla tags.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.tags.BlockTags;

public class Blocks {
	public static final Block AIR = new Block(Set.of());
	public static final Block STONE = new Block(Set.of());
	public static final Block GRASS_BLOCK = new Block(Set.of(BlockTags.ANIMALS_SPAWNABLE_ON));
}
