// Stand-in for PlayerAnimator's PlayerAnimationFactory (host library, served by no reachable registry): the registered per-player layer factories.
package dev.kosmx.playerAnim.minecraftApi;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;
import dev.kosmx.playerAnim.api.layered.IAnimation;

public class PlayerAnimationFactory {
	public static final FactoryHolder ANIMATION_DATA_FACTORY = new FactoryHolder();

	public interface DataFactory {
		IAnimation invoke(AbstractClientPlayer player);
	}

	public static class FactoryHolder {
		final Map<ResourceLocation, DataFactory> factories = new TreeMap<>((a, b) -> a.toString().compareTo(b.toString()));

		public void registerFactory(ResourceLocation id, int priority, DataFactory factory) {
			// Ignores priority, which PlayerAnimator uses to order the layer in the player's
			// animation stack.
			factories.put(id, factory);
		}
	}
}
