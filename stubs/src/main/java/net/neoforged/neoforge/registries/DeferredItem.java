// Stand-in for NeoForge's DeferredItem (host class, served by no reachable registry).
package net.neoforged.neoforge.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

public class DeferredItem<T extends Item> extends DeferredHolder<Item, T> {
	protected DeferredItem(ResourceKey<? super T> key) {
		super(key);
	}
}
