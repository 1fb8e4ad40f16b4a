// Stand-in for Minecraft's LivingEntity (host class, served by no reachable registry): attributes, health, sounds and movement with gravity, drag and ground friction.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
	private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
	private float health, speed, zza;
	private LivingEntity lastHurtByMob;
	public float yHeadRot, yBodyRot;
	public InteractionHand swingingArm;

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		DefaultAttributes.getSupplier(type).baseValues().forEach((attribute, value) -> attributes.put(attribute, new AttributeInstance(value)));
		health = getMaxHealth();
	}

	public static AttributeSupplier.Builder createLivingAttributes() {
		return AttributeSupplier.builder().add(Attributes.MAX_HEALTH, 20).add(Attributes.MOVEMENT_SPEED, 0.7).add(Attributes.ARMOR, 0).add(Attributes.STEP_HEIGHT, 0.6);
	}

	public AttributeInstance getAttribute(Holder<Attribute> attribute) {
		return attributes.get(attribute);
	}

	public double getAttributeValue(Holder<Attribute> attribute) {
		return attributes.get(attribute).getValue();
	}

	public float getMaxHealth() {
		return (float) getAttributeValue(Attributes.MAX_HEALTH);
	}

	@Override
	public boolean isAlive() {
		return super.isAlive() && health > 0;
	}

	public LivingEntity getLastHurtByMob() {
		return lastHurtByMob;
	}

	/**
	 * Always takes the full amount and returns true, while Minecraft ignores hits during the
	 * invulnerability ticks after a hit, reduces damage by armor and can return false.
	 */
	public boolean hurt(DamageSource source, float amount) {
		if (source.getEntity() instanceof LivingEntity attacker)
			lastHurtByMob = attacker;
		health = Math.max(0, health - amount);
		SoundEvent sound = health > 0 ? getHurtSound(source) : getDeathSound();
		level().playSound(null, getX(), getY(), getZ(), sound, SoundSource.NEUTRAL, 1, 1);
		if (health <= 0)
			discard();
		return true;
	}

	protected SoundEvent getHurtSound(DamageSource source) {
		return SoundEvents.GENERIC_HURT;
	}

	protected SoundEvent getDeathSound() {
		return SoundEvents.GENERIC_DEATH;
	}

	public void swing(InteractionHand hand) {
		swing(hand, false);
	}

	public void swing(InteractionHand hand, boolean updateSelf) {
		// Only records the hand, while Minecraft also starts the swing timer and, on the server,
		// broadcasts the arm animation to other players.
		swingingArm = hand;
	}

	@Override
	public void setYHeadRot(float yHeadRot) {
		this.yHeadRot = yHeadRot;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setZza(float zza) {
		this.zza = zza;
	}

	@Override
	public void tick() {
		aiStep();
	}

	public void aiStep() {
		if (!level().isClientSide())
			serverAiStep();
		travel();
	}

	protected void serverAiStep() {
	}

	// Forward input along the body's yaw, then gravity (0.08), vertical drag (0.98) and friction (0.546 on the ground, 0.91 in the air)
	protected void travel() {
		double friction = onGround() ? 0.6 * 0.91 : 0.91;
		if (zza != 0) {
			double accel = zza * (onGround() ? speed * 0.216 / (friction * friction * friction) : 0.02);
			double yaw = Math.toRadians(getYRot());
			push(-Math.sin(yaw) * accel, 0, Math.cos(yaw) * accel);
		}
		move();
		Vec3 motion = getDeltaMovement();
		setDeltaMovement(motion.x * friction, (motion.y - 0.08) * 0.98, motion.z * friction);
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		tag.putFloat("Health", health);
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		if (tag.contains("Health"))
			health = tag.getFloat("Health");
	}
}
