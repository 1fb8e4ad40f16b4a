// Stand-in for Minecraft's Player (host class, served by no reachable registry): hands, item cooldowns, game mode, touching nearby entities.
package net.minecraft.world.entity.player;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
	private final ItemCooldowns cooldowns = new ItemCooldowns();
	private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
	private GameType gameMode = GameType.SURVIVAL;

	protected Player(Level level) {
		super(EntityType.PLAYER, level);
	}

	public ItemCooldowns getCooldowns() {
		return cooldowns;
	}

	public ItemStack getItemInHand(InteractionHand hand) {
		return hands.getOrDefault(hand, ItemStack.EMPTY);
	}

	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		hands.put(hand, stack);
	}

	public void setGameMode(GameType gameMode) {
		this.gameMode = gameMode;
	}

	public boolean isCreative() {
		return gameMode == GameType.CREATIVE;
	}

	public boolean isSpectator() {
		return gameMode == GameType.SPECTATOR;
	}

	@Override
	public double getEyeY() {
		return getY() + 1.62;
	}

	@Override
	public void aiStep() {
		super.aiStep();
		cooldowns.tick();
		// Checks only the game mode, while Minecraft also requires health above zero before
		// touching entities.
		if (!level().isClientSide() && !isSpectator()) {
			for (Entity entity : level().getEntitiesOfClass(Entity.class, getBoundingBox().inflate(1.0, 0.5, 1.0), e -> e != this))
				entity.playerTouch(this);
		}
	}
}
