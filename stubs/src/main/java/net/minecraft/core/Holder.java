// Stand-in for Minecraft's Holder (host class, served by no reachable registry).
package net.minecraft.core;

public interface Holder<T> {
	T value();

	static <T> Holder<T> direct(T value) {
		// Equal only to itself, unlike Minecraft's Direct record, which compares values.
		return () -> value;
	}
}
