// Stand-in for NeoForge's DeferredHolder (host class, served by no reachable registry).
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
	private final ResourceKey<? super T> key;
	private T value;

	protected DeferredHolder(ResourceKey<? super T> key) {
		this.key = key;
	}

	public ResourceLocation getId() {
		return key.location();
	}

	T bind(T value) {
		this.value = value;
		return value;
	}

	@Override
	public T get() {
		// Only bind sets this; NeoForge's holder fetches it from the registry.
		if (value == null)
			throw new IllegalStateException("Registry object not present: " + key.location());
		return value;
	}
}
