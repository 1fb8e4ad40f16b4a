// Stand-in for Minecraft's Block (host class, served by no reachable registry).
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
	private final BlockState defaultState = new BlockState(this);
	private final Set<TagKey<Block>> tags;

	public Block(Set<TagKey<Block>> tags) {
		this.tags = tags;
	}

	public BlockState defaultBlockState() {
		return defaultState;
	}

	public boolean isIn(TagKey<Block> tag) {
		return tags.contains(tag);
	}
}
