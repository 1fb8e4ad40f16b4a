// Stand-in for Minecraft's Level (host class, served by no reachable registry): a flat world (grass top at the ground height, stone below, sky light above) and its entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelAccessor {
	public final boolean isClientSide;
	private final int groundHeight;
	private final Map<Integer, Entity> entities = new LinkedHashMap<>();

	protected Level(boolean isClientSide, int groundHeight) {
		this.isClientSide = isClientSide;
		this.groundHeight = groundHeight;
	}

	@Override
	public boolean isClientSide() {
		return isClientSide;
	}

	public abstract long getGameTime();

	@Override
	public LevelData getLevelData() {
		return this::getGameTime;
	}

	public int getGroundHeight() {
		return groundHeight;
	}

	@Override
	public BlockState getBlockState(BlockPos pos) {
		if (pos.getY() >= groundHeight)
			return Blocks.AIR.defaultBlockState();
		return (pos.getY() == groundHeight - 1 ? Blocks.GRASS_BLOCK : Blocks.STONE).defaultBlockState();
	}

	@Override
	public int getRawBrightness(BlockPos pos, int amount) {
		// Brightness is full sky light minus amount at or above the ground and zero below, with no
		// light engine as in Minecraft.
		return pos.getY() >= groundHeight ? Math.max(0, 15 - amount) : 0;
	}

	public boolean addFreshEntity(Entity entity) {
		// Always accepts the entity and replaces any with the same id, while Minecraft can refuse
		// it and return false.
		entities.put(entity.getId(), entity);
		return true;
	}

	public Entity getEntity(int id) {
		return entities.get(id);
	}

	public List<ServerPlayer> players() {
		return getEntitiesOfClass(ServerPlayer.class, null, player -> true);
	}

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
		return getEntitiesOfClass(type, box, entity -> true);
	}

	@Override
	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
		List<T> found = new ArrayList<>();
		for (Entity entity : entities.values()) {
			if (type.isInstance(entity) && !entity.isRemoved() && (box == null || entity.getBoundingBox().intersects(box)) && predicate.test(type.cast(entity)))
				found.add(type.cast(entity));
		}
		return found;
	}

	// Ticks every entity once and drops the removed ones
	protected void tickEntities() {
		for (Entity entity : new ArrayList<>(entities.values())) {
			if (!entity.isRemoved()) {
				entity.tickCount++;
				entity.tick();
			}
		}
		entities.values().removeIf(Entity::isRemoved);
	}

	public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
	}

	public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
		// The server side only prints the sound, rather than sending it to nearby players as
		// Minecraft does.
		if (!isClientSide)
			printSound(sound, x, y, z);
	}

	public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
		printSound(sound, x, y, z);
	}

	private static void printSound(SoundEvent sound, double x, double y, double z) {
		System.out.printf("[sound] %s at %.1f %.1f %.1f%n", sound.getLocation(), x, y, z);
	}
}
