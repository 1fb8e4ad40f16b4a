// Stand-in for Minecraft's BlockState (host class, served by no reachable registry).
package net.minecraft.world.level.block.state;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class BlockState {
	private final Block block;

	public BlockState(Block block) {
		this.block = block;
	}

	public boolean is(TagKey<Block> tag) {
		return block.isIn(tag);
	}
}
