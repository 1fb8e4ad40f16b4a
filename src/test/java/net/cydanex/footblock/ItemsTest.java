/*
 * Checks the mod's items, each test in a fresh TestWorld: placing a ball and spawning a footballer
 * on the ground, the whistle's sound, card and boot properties, and the goalkeeper glove's punch
 * and its two cooldowns. Each test reads its result back from the level, from the player's held
 * stack, or from printed lines captured by TestWorld.output.
 */
package net.cydanex.footblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.cydanex.footblock.entity.BallEntity;
import net.cydanex.footblock.entity.FootballPlayerEntity;
import net.cydanex.footblock.init.FootblockModItems;

class ItemsTest {
	private static final InteractionHand HAND = InteractionHand.MAIN_HAND;

	/**
	 * Puts count of the item in the main hand and uses it on the UP face of block (x, 63, z), so
	 * anything it places lands in the space above, at y 64.
	 */
	private static InteractionResult useOnGround(TestWorld world, Item item, int count, int x, int z) {
		world.player.setItemInHand(HAND, new ItemStack(item, count));
		return world.player.getItemInHand(HAND).useOn(new UseOnContext(world.player, HAND, new BlockPos(x, 63, z), Direction.UP));
	}

	@Test
	void soccerBallPlacesABallOnTheFaceAndTakesOneUnlessCreative() {
		TestWorld world = new TestWorld();
		// Using the ball at block (2, 63, 5) must give one ball centred on that block's top, at
		// (2.5, 64, 5.5), and the stack of 3 must drop to 2.
		useOnGround(world, FootblockModItems.SOCCER_BALL.get(), 3, 2, 5);
		List<BallEntity> balls = world.level.getEntitiesOfClass(BallEntity.class, new AABB(-10, 60, -10, 10, 70, 10));
		assertEquals(1, balls.size());
		assertEquals(new Vec3(2.5, 64, 5.5).toString(), balls.get(0).position().toString());
		assertEquals(2, world.player.getItemInHand(HAND).getCount());

		// useOnGround refills the hand with 3, so a count still at 3 afterwards shows that the
		// creative-mode use consumed nothing.
		world.player.setGameMode(GameType.CREATIVE);
		useOnGround(world, FootblockModItems.SOCCER_BALL.get(), 3, 4, 5);
		assertEquals(3, world.player.getItemInHand(HAND).getCount());
	}

	@Test
	void whistlePlaysItsSoundAtThePlayer() {
		TestWorld world = new TestWorld();
		world.player.setItemInHand(HAND, new ItemStack(FootblockModItems.WHISTLE.get()));
		// The whistle prints one sound line at the player's position (0.5, 64, 0.5), where
		// TestWorld put them, and swings the main arm.
		String out = TestWorld.output(() -> world.player.getItemInHand(HAND).use(world.level, world.player, HAND));
		assertEquals("[sound] footblock:whistle_sound at 0.5 64.0 0.5", out.trim());
		assertEquals(HAND, world.player.swingingArm);
	}

	@Test
	void cardsAreRareSingleItems() {
		// The world is built only so that the mod gets loaded and the item holders resolve; it is
		// otherwise unused.
		new TestWorld();
		for (Item card : List.of(FootblockModItems.RED_CARD.get(), FootblockModItems.YELLOW_CARD.get())) {
			assertEquals(1, card.getDefaultMaxStackSize());
			assertEquals(Rarity.RARE, card.getRarity());
		}
	}

	@Test
	void bothBootsAreBoots() {
		new TestWorld();
		// The cast throws ClassCastException, failing the test, if either boots item is not an
		// ArmorItem.
		for (Item boots : List.of(FootblockModItems.VELOCITY_STRIKER_BOOTS.get(), FootblockModItems.POWERFUL_DESTRUCTOR_BOOTS.get()))
			assertEquals(ArmorItem.Type.BOOTS, ((ArmorItem) boots).getType());
	}

	@Test
	void spawnEggSpawnsAFootballPlayer() {
		TestWorld world = new TestWorld();
		useOnGround(world, FootblockModItems.FOOTBALL_PLAYER_SPAWN_EGG.get(), 1, 3, 3);
		List<FootballPlayerEntity> spawned = world.level.getEntitiesOfClass(FootballPlayerEntity.class, new AABB(-10, 60, -10, 10, 70, 10));
		assertEquals(1, spawned.size());
		assertEquals(new Vec3(3.5, 64, 3.5).toString(), spawned.get(0).position().toString());
	}

	@Test
	void glovePunchesABallInReachAlongTheLook() {
		TestWorld world = new TestWorld();
		// The ball is two blocks along +z, and the player's yaw of 0 looks along +z, so the ball
		// lies in reach along the look.
		BallEntity ball = world.ball(0.5, 2.5);
		world.player.setItemInHand(HAND, new ItemStack(FootblockModItems.GOALKEEPER_GLOVE.get()));
		String out = TestWorld.output(() -> assertEquals(InteractionResult.SUCCESS, world.player.getItemInHand(HAND).use(world.level, world.player, HAND).getResult()));
		// A hit prints ten crit particles and sends the ball forward at more than 0.9 in z, and
		// also upward.
		assertTrue(out.contains("[particles] minecraft:crit x10"), out);
		assertTrue(ball.getDeltaMovement().z > 0.9 && ball.getDeltaMovement().y > 0.2, ball.getDeltaMovement().toString());
		// The glove is still cooling down after 29 ticks. One tick later the use is tried again
		// and returns FAIL, the result of a try with nothing to hit, not PASS, which the next test
		// shows is the answer while cooling down. So the hit cooldown lasts 30 ticks.
		world.tick(29);
		assertTrue(world.player.getCooldowns().isOnCooldown(FootblockModItems.GOALKEEPER_GLOVE.get()));
		world.tick(1);
		assertEquals(InteractionResult.FAIL, world.player.getItemInHand(HAND).use(world.level, world.player, HAND).getResult());
	}

	@Test
	void gloveMissesABallBehindAndCoolsDownBriefly() {
		TestWorld world = new TestWorld();
		// With the ball behind the player at z -1.5, the first use misses, returns FAIL and leaves
		// the ball still. An immediate second use returns PASS because the miss started a
		// cooldown.
		BallEntity ball = world.ball(0.5, -1.5);
		world.player.setItemInHand(HAND, new ItemStack(FootblockModItems.GOALKEEPER_GLOVE.get()));
		assertEquals(InteractionResult.FAIL, world.player.getItemInHand(HAND).use(world.level, world.player, HAND).getResult());
		assertEquals(Vec3.ZERO.toString(), ball.getDeltaMovement().toString());
		assertEquals(InteractionResult.PASS, world.player.getItemInHand(HAND).use(world.level, world.player, HAND).getResult());
		// The miss cooldown is over within 15 ticks, shorter than the 30 ticks after a hit.
		world.tick(15);
		assertEquals(InteractionResult.FAIL, world.player.getItemInHand(HAND).use(world.level, world.player, HAND).getResult());
	}
}
