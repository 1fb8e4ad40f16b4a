/*
 * Carries a key press from client to server and dispatches it there to the matching skill
 * procedure. The record holds the key number plus the modifier state, movement input and pitch
 * captured at the press. The codec serialises them in a fixed order, and the handler defers
 * dispatch to the main thread before reading the sender's position.
 */
package net.cydanex.footblock.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.cydanex.footblock.FootblockMod;
import net.cydanex.footblock.procedures.CurveShotOnKeyPressedProcedure;
import net.cydanex.footblock.procedures.KnuckleballOnKeyPressedProcedure;
import net.cydanex.footblock.procedures.PerformSkillMoveOnKeyPressedProcedure;
import net.cydanex.footblock.procedures.SlideTackleOnKeyPressedProcedure;
import net.cydanex.footblock.procedures.TackleOnKeyPressedProcedure;

public record FootblockModKeyMessage(int key, boolean shift, boolean ctrl, float forward, float strafe, float pitch) implements CustomPacketPayload {
	public static final Type<FootblockModKeyMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(FootblockMod.MODID, "key_pressed"));
	/**
	 * Writer and reader must keep the same order: int, two booleans, three floats.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, FootblockModKeyMessage> STREAM_CODEC = StreamCodec.of((RegistryFriendlyByteBuf buffer, FootblockModKeyMessage message) -> {
		buffer.writeInt(message.key);
		buffer.writeBoolean(message.shift);
		buffer.writeBoolean(message.ctrl);
		buffer.writeFloat(message.forward);
		buffer.writeFloat(message.strafe);
		buffer.writeFloat(message.pitch);
	}, (RegistryFriendlyByteBuf buffer) -> new FootblockModKeyMessage(buffer.readInt(), buffer.readBoolean(), buffer.readBoolean(), buffer.readFloat(), buffer.readFloat(), buffer.readFloat()));

	@Override
	public Type<FootblockModKeyMessage> type() {
		return TYPE;
	}

	public static void handleData(final FootblockModKeyMessage message, final IPayloadContext context) {
		// enqueueWork moves the action onto the main game thread, where the level may be touched.
		context.enqueueWork(() -> pressAction(context.player(), message));
	}

	/**
	 * The position is taken from the server's copy of the player, not from the client.
	 */
	public static void pressAction(Player entity, FootblockModKeyMessage message) {
		Level world = entity.level();
		double x = entity.getX();
		double y = entity.getY();
		double z = entity.getZ();
		// A number outside 0 to 4 does nothing; only the skill move receives the modifier, input
		// and pitch values.
		switch (message.key) {
		case 0 -> PerformSkillMoveOnKeyPressedProcedure.execute(world, x, y, z, entity, message.shift, message.ctrl, message.forward, message.strafe, message.pitch);
		case 1 -> CurveShotOnKeyPressedProcedure.execute(world, x, y, z, entity);
		case 2 -> KnuckleballOnKeyPressedProcedure.execute(world, x, y, z, entity);
		case 3 -> TackleOnKeyPressedProcedure.execute(world, x, y, z, entity);
		case 4 -> SlideTackleOnKeyPressedProcedure.execute(world, x, y, z, entity);
		}
	}
}
