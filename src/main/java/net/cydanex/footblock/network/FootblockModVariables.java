/*
 * Keeps per-player state as a data attachment and mirrors it to the owning client. Server code
 * changes the fields in place, then calls syncPlayerVariables, which sends all three fields to
 * that player. The client handler copies them into its own attachment, so both sides read the same
 * values.
 */
package net.cydanex.footblock.network;

import java.util.function.Supplier;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.cydanex.footblock.FootblockMod;

public class FootblockModVariables {
	public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, FootblockMod.MODID);
	/**
	 * Each player gets a fresh PlayerVariables on first access: the ball may be touched, no sound
	 * cooldown, last skill move at 0.
	 */
	public static final Supplier<AttachmentType<PlayerVariables>> PLAYER_VARIABLES = ATTACHMENT_TYPES.register("player_variables", () -> AttachmentType.builder(() -> new PlayerVariables()).build());

	/**
	 * Fields are public and changed in place by the procedures; a change reaches the client only
	 * through syncPlayerVariables.
	 */
	public static class PlayerVariables {
		public boolean canTouchBall = true;
		public boolean ballHitSoundEffectCooldown = false;
		public double lastSkillMoveUsed = 0;

		public void syncPlayerVariables(Entity entity) {
			// On the client the entity is no ServerPlayer, so this does nothing; the packet goes
			// only to the player the data belongs to.
			if (entity instanceof ServerPlayer serverPlayer)
				PacketDistributor.sendToPlayer(serverPlayer, new PlayerVariablesSyncMessage(this));
		}
	}

	public record PlayerVariablesSyncMessage(PlayerVariables data) implements CustomPacketPayload {
		public static final Type<PlayerVariablesSyncMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(FootblockMod.MODID, "player_variables_sync"));
		/**
		 * Field order is fixed: two booleans then a double, read back in the same order.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, PlayerVariablesSyncMessage> STREAM_CODEC = StreamCodec.of((RegistryFriendlyByteBuf buffer, PlayerVariablesSyncMessage message) -> {
			buffer.writeBoolean(message.data.canTouchBall);
			buffer.writeBoolean(message.data.ballHitSoundEffectCooldown);
			buffer.writeDouble(message.data.lastSkillMoveUsed);
		}, (RegistryFriendlyByteBuf buffer) -> {
			// Decoding fills a new holder rather than touching any attachment; handleData copies
			// the values over afterwards.
			PlayerVariablesSyncMessage message = new PlayerVariablesSyncMessage(new PlayerVariables());
			message.data.canTouchBall = buffer.readBoolean();
			message.data.ballHitSoundEffectCooldown = buffer.readBoolean();
			message.data.lastSkillMoveUsed = buffer.readDouble();
			return message;
		});

		@Override
		public Type<PlayerVariablesSyncMessage> type() {
			return TYPE;
		}

		public static void handleData(final PlayerVariablesSyncMessage message, final IPayloadContext context) {
			context.enqueueWork(() -> {
				// context.player() is the receiving client's own player, which matches because the
				// server sent the data to that player only.
				PlayerVariables variables = context.player().getData(PLAYER_VARIABLES);
				variables.canTouchBall = message.data.canTouchBall;
				variables.ballHitSoundEffectCooldown = message.data.ballHitSoundEffectCooldown;
				variables.lastSkillMoveUsed = message.data.lastSkillMoveUsed;
			});
		}
	}
}
