/*
 * Plays keyframe animations on players through PlayerAnimator on the client. Client setup
 * registers one modifier layer per player under the mod's layer id, and setAnimationClientside
 * starts a named animation on that layer. The server reaches clients through
 * FootblockModAnimationMessage. That message names the animation, the target entity id and whether
 * to replace a running one.
 */
package net.cydanex.footblock.procedures;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.cydanex.footblock.FootblockMod;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationFactory;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class SetupAnimationsProcedure {
	/**
	 * Identifies the layer both at registration and at every lookup, so the two always match.
	 */
	private static final ResourceLocation LAYER = ResourceLocation.fromNamespaceAndPath(FootblockMod.MODID, "player_animation");

	@SubscribeEvent
	public static void onClientSetup(FMLClientSetupEvent event) {
		// 1000 is the priority given to PlayerAnimator for this layer; the factory gives each
		// client player a new empty layer.
		PlayerAnimationFactory.ANIMATION_DATA_FACTORY.registerFactory(LAYER, 1000, player -> new ModifierLayer<>());
	}

	/**
	 * Nothing happens for a player that is not a client player or has no layer. The name is read
	 * in the mod namespace, so "sombrero" becomes footblock:sombrero.
	 */
	public static void setAnimationClientside(Player player, String anim, boolean override) {
		if (player instanceof AbstractClientPlayer player_) {
			ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player_).get(LAYER);
			// Without override, a running animation is kept and the new one is dropped.
			if (animation != null && (override || !animation.isActive())) {
				animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(ResourceLocation.fromNamespaceAndPath(FootblockMod.MODID, anim))));
			}
		}
	}

	public record FootblockModAnimationMessage(String animation, int target, boolean override) implements CustomPacketPayload {
		public static final Type<FootblockModAnimationMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(FootblockMod.MODID, "setup_animations"));
		/**
		 * Order on the wire: UTF string, int entity id, boolean.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, FootblockModAnimationMessage> STREAM_CODEC = StreamCodec.of((RegistryFriendlyByteBuf buffer, FootblockModAnimationMessage message) -> {
			buffer.writeUtf(message.animation);
			buffer.writeInt(message.target);
			buffer.writeBoolean(message.override);
		}, (RegistryFriendlyByteBuf buffer) -> new FootblockModAnimationMessage(buffer.readUtf(), buffer.readInt(), buffer.readBoolean()));

		@Override
		public Type<FootblockModAnimationMessage> type() {
			return TYPE;
		}

		public static void handleData(final FootblockModAnimationMessage message, final IPayloadContext context) {
			context.enqueueWork(() -> {
				// The id is resolved in the client's level; an unknown id or a non-player entity
				// is ignored.
				Entity target = Minecraft.getInstance().level.getEntity(message.target);
				if (target instanceof Player player)
					setAnimationClientside(player, message.animation, message.override);
			});
		}
	}
}
