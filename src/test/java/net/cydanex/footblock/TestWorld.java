/*
 * Each test builds one TestWorld, drives it with tick, ball, pressSkillMove and press, then reads
 * results with vars, animation and output. The server player and the client from Minecraft.connect
 * are separate entities with separate attached variables, so server-side state is read on player
 * and client-side state, such as animations, on client.player.
 */
package net.cydanex.footblock;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.lwjgl.glfw.GLFW;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.cydanex.footblock.entity.BallEntity;
import net.cydanex.footblock.init.FootblockModEntities;
import net.cydanex.footblock.init.FootblockModKeyMappings;
import net.cydanex.footblock.network.FootblockModVariables;

import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;

// The host's part for the tests: the mod loaded once per run, then a fresh server, flat level, player and local client per test.
public class TestWorld {
	/**
	 * Static, so the mod is loaded once per JVM and every later world reuses the registries it
	 * filled.
	 */
	private static boolean loaded;
	public final MinecraftServer server = new MinecraftServer();
	public final ServerLevel level;
	public final ServerPlayer player;
	public final Minecraft client;

	public TestWorld() {
		// loaded becomes true only after load returns, so a failed load is tried again by the next
		// TestWorld. Any exception is rethrown unchecked, so test methods need not declare it.
		try {
			if (!loaded)
				ModLoader.load(FootblockMod.class, Dist.CLIENT);
			loaded = true;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		level = new ServerLevel(server, 64);
		player = new ServerPlayer(level);
		// The player stands at the centre of block (0, 64, 0) with yaw and pitch 0, and tests
		// place balls relative to this spot.
		player.moveTo(0.5, 64, 0.5, 0, 0);
		level.addFreshEntity(player);
		client = Minecraft.connect(player);
	}

	public BallEntity ball(double x, double z) {
		// The ball is placed at the player's height, y 64, with no motion.
		BallEntity ball = FootblockModEntities.BALL.get().create(level);
		ball.moveTo(x, 64, z, 0, 0);
		level.addFreshEntity(ball);
		return ball;
	}

	public static FootblockModVariables.PlayerVariables vars(Entity entity) {
		return entity.getData(FootblockModVariables.PLAYER_VARIABLES);
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++)
			server.tickServer();
	}

	// Holds the modifier keys and movement keys on the local client, then presses the skill-move key
	public void pressSkillMove(boolean shift, boolean ctrl, float forward, float strafe, float pitch) {
		InputConstants.setKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT, shift);
		InputConstants.setKeyDown(GLFW.GLFW_KEY_LEFT_CONTROL, ctrl);
		client.player.input.forwardImpulse = forward;
		client.player.input.leftImpulse = strafe;
		client.player.setXRot(pitch);
		// Pitch is set on both copies of the player, so client and server code see the same look
		// direction.
		player.setXRot(pitch);
		press(FootblockModKeyMappings.PERFORM_SKILL_MOVE);
		// Shift and ctrl are released after the press so they do not carry into the next press.
		// The movement impulses and the pitch stay as set.
		InputConstants.setKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT, false);
		InputConstants.setKeyDown(GLFW.GLFW_KEY_LEFT_CONTROL, false);
	}

	public static void press(KeyMapping key) {
		// Down and then up in one call, so a press never leaves the mapping held.
		key.setDown(true);
		key.setDown(false);
	}

	// The animation playing on the local client's player, or null
	public String animation() {
		ModifierLayer<?> layer = (ModifierLayer<?>) PlayerAnimationAccess.getPlayerAssociatedData(client.player).get(ResourceLocation.parse("footblock:player_animation"));
		// A layer with no animation, or with one past its stop tick, is inactive and gives null.
		return layer.isActive() ? layer.getAnimation().toString() : null;
	}

	public static String output(Runnable action) {
		// System.out is restored in finally, so an exception thrown by action still leaves later
		// output on the console. The capturing stream flushes on each println.
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setOut(new PrintStream(captured, true));
		try {
			action.run();
		} finally {
			System.setOut(out);
		}
		return captured.toString();
	}
}
