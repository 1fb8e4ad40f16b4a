// Stand-in for Minecraft's Entity (host class, served by no reachable registry): position, velocity, rotations, box, attachments, save and load.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;

public abstract class Entity {
	private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
	private int id = ENTITY_COUNTER.incrementAndGet();
	private final EntityType<?> type;
	private final Level level;
	private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
	protected final RandomSource random = RandomSource.create();
	private double x, y, z;
	private Vec3 deltaMovement = Vec3.ZERO;
	private float yRot, xRot;
	private boolean onGround, removed;
	// the flat stand-in world holds no fluid, so nothing sets this
	protected boolean wasTouchingWater;
	public boolean hurtMarked;
	public int tickCount;

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public EntityType<?> getType() {
		return type;
	}

	public Level level() {
		return level;
	}

	public RandomSource getRandom() {
		return random;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public Vec3 position() {
		return new Vec3(x, y, z);
	}

	public BlockPos blockPosition() {
		return BlockPos.containing(x, y, z);
	}

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void moveTo(double x, double y, double z, float yRot, float xRot) {
		setPos(x, y, z);
		setYRot(yRot);
		setXRot(xRot);
	}

	public void teleportTo(double x, double y, double z) {
		setPos(x, y, z);
	}

	public Vec3 getDeltaMovement() {
		return deltaMovement;
	}

	public void setDeltaMovement(Vec3 deltaMovement) {
		this.deltaMovement = deltaMovement;
	}

	public void setDeltaMovement(double x, double y, double z) {
		setDeltaMovement(new Vec3(x, y, z));
	}

	public void push(double x, double y, double z) {
		setDeltaMovement(deltaMovement.add(x, y, z));
	}

	public float getYRot() {
		return yRot;
	}

	public void setYRot(float yRot) {
		this.yRot = yRot;
	}

	public float getXRot() {
		return xRot;
	}

	public void setXRot(float xRot) {
		this.xRot = xRot;
	}

	public void setYHeadRot(float yHeadRot) {
	}

	public Vec3 getLookAngle() {
		return Vec3.directionFromRotation(xRot, yRot);
	}

	public float getBbWidth() {
		return type.getWidth();
	}

	public float getBbHeight() {
		return type.getHeight();
	}

	public double getEyeY() {
		return y + getBbHeight() * 0.85;
	}

	public Vec3 getEyePosition() {
		return new Vec3(x, getEyeY(), z);
	}

	public AABB getBoundingBox() {
		double r = getBbWidth() / 2.0;
		return new AABB(x - r, y, z - r, x + r, y + getBbHeight(), z + r);
	}

	public double distanceToSqr(Entity other) {
		return distanceToSqr(other.position());
	}

	public double distanceToSqr(Vec3 pos) {
		return position().distanceToSqr(pos);
	}

	public boolean onGround() {
		return onGround;
	}

	public boolean isInWater() {
		return wasTouchingWater;
	}

	public boolean isAlive() {
		return !removed;
	}

	public boolean isRemoved() {
		return removed;
	}

	public void discard() {
		removed = true;
	}

	public Vec3 getPassengerRidingPosition(Entity passenger) {
		return position().add(0, getBbHeight(), 0);
	}

	public void playerTouch(Player player) {
	}

	/**
	 * Empty in this stub, unlike Minecraft's Entity.tick, which runs baseTick and so raises
	 * tickCount each tick; nothing shown here ever raises tickCount.
	 */
	public void tick() {
	}

	// Moves by the velocity; the flat world's ground stops the fall
	protected void move() {
		double ground = level.getGroundHeight();
		double newY = y + deltaMovement.y;
		onGround = newY <= ground;
		if (onGround) {
			newY = ground;
			deltaMovement = new Vec3(deltaMovement.x, 0, deltaMovement.z);
		}
		setPos(x + deltaMovement.x, newY, z + deltaMovement.z);
	}

	public <T> T getData(Supplier<AttachmentType<T>> type) {
		return (T) attachments.computeIfAbsent(type.get(), AttachmentType::createDefault);
	}

	/**
	 * Writes separate PosX, PosY, PosZ, YRot and XRot keys, where Minecraft writes Pos, Motion and
	 * Rotation lists together with the UUID and other fields, so tags from either side don't load
	 * into the other.
	 */
	public CompoundTag saveWithoutId(CompoundTag tag) {
		tag.putDouble("PosX", x);
		tag.putDouble("PosY", y);
		tag.putDouble("PosZ", z);
		tag.putFloat("YRot", yRot);
		tag.putFloat("XRot", xRot);
		addAdditionalSaveData(tag);
		return tag;
	}

	public void load(CompoundTag tag) {
		moveTo(tag.getDouble("PosX"), tag.getDouble("PosY"), tag.getDouble("PosZ"), tag.getFloat("YRot"), tag.getFloat("XRot"));
		readAdditionalSaveData(tag);
	}

	protected abstract void addAdditionalSaveData(CompoundTag tag);

	protected abstract void readAdditionalSaveData(CompoundTag tag);
}
