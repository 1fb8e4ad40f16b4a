/*
 * Runs the mod end to end in one process. It loads the mod for the client side and builds a server
 * with one level, a player and a connected client. It then places a ball, triggers the skill-move
 * key and spawns a football player beside the ball, printing positions as ticks advance. Each
 * phase runs the server for a fixed number of ticks so one step settles before the next is read.
 */
package net.cydanex.footblock.example;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.cydanex.footblock.FootblockMod;
import net.cydanex.footblock.entity.BallEntity;
import net.cydanex.footblock.entity.FootballPlayerEntity;
import net.cydanex.footblock.init.FootblockModItems;
import net.cydanex.footblock.init.FootblockModKeyMappings;

// The host's part: loads the mod, starts a server with one flat level and a local client, then plays a little.
public class FootblockExample {
	public static void main(String[] args) throws Exception {
		ModLoader.load(FootblockMod.class, Dist.CLIENT);
		MinecraftServer server = new MinecraftServer();
		ServerLevel level = new ServerLevel(server, 64);
		ServerPlayer player = new ServerPlayer(level);
		// Yaw 0 faces +z, so the block clicked below at (0, 63, 1) lies straight ahead of the
		// player.
		player.moveTo(0.5, 64, 0.5, 0, 0);
		level.addFreshEntity(player);
		Minecraft client = Minecraft.connect(player);

		player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(FootblockModItems.SOCCER_BALL.get()));
		// Clicking the top face puts the ball in the block above, (0, 64, 1), which SoccerBallItem
		// centres at (0.5, 64, 1.5).
		player.getItemInHand(InteractionHand.MAIN_HAND).useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockPos(0, 63, 1), Direction.UP));
		// get(0) throws if no ball lies within 3 blocks of the player's box, so a failed placement
		// stops the run here.
		BallEntity ball = level.getEntitiesOfClass(BallEntity.class, player.getBoundingBox().inflate(3)).get(0);
		System.out.println("Ball placed in front of the player at " + ball.position());
		// Twenty server ticks are one second of game time.
		tick(server, 20);

		// The forward impulse is read when the key goes down and travels in the key message, so it
		// must be set before the press.
		client.player.input.forwardImpulse = 1.0F;
		// The press sends key 0 with forward 1 to the server.
		FootblockModKeyMappings.PERFORM_SKILL_MOVE.setDown(true);
		// Releasing clears the binding's remembered state; without it the next setDown(true) would
		// send no message.
		FootblockModKeyMappings.PERFORM_SKILL_MOVE.setDown(false);
		client.player.input.forwardImpulse = 0;
		tick(server, 20);
		System.out.println("One second after the skill move (W held), the ball is at " + ball.position());

		player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(FootblockModItems.FOOTBALL_PLAYER_SPAWN_EGG.get()));
		// Aims six blocks along x and four along z from the ball, about 7.2 blocks away
		// horizontally.
		player.getItemInHand(InteractionHand.MAIN_HAND).useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, BlockPos.containing(ball.getX() + 6, 63, ball.getZ() + 4), Direction.UP));
		FootballPlayerEntity footballer = level.getEntitiesOfClass(FootballPlayerEntity.class, ball.getBoundingBox().inflate(10)).get(0);
		// Four readings, one second apart, at seconds 0 to 3.
		for (int second = 0; second <= 3; second++) {
			System.out.printf("Football player %.1f blocks from the ball%n", Math.sqrt(footballer.distanceToSqr(ball)));
			tick(server, 20);
		}
		System.out.println("Ball now at " + ball.position());
	}

	private static void tick(MinecraftServer server, int ticks) {
		for (int i = 0; i < ticks; i++)
			server.tickServer();
	}
}
