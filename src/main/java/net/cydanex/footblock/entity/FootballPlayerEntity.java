package net.cydanex.footblock.entity;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.Random;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.cydanex.footblock.FootblockMod;
import net.cydanex.footblock.init.FootblockModEntities;
import net.cydanex.footblock.network.FootblockModVariables;

// Simplified AI that only tracks ball and player, with grounded movement
public class FootballPlayerEntity extends PathfinderMob {
	// Debug mode for logging
	private static final boolean DEBUG_MODE = false;

	// Constants
	// Range for finding balls
	private static final double BALL_TRACKING_RANGE = 48.0;

	// Tracked entities
	private BallEntity trackedBall = null;
	private Player targetPlayerOpponent = null; // Can be any player, not just OPPONENT
	// Opposing AI players also need tracking
	private FootballPlayerEntity targetFootballerOpponent = null;

	// State variables
	private int skillCooldown = 0;
	private int decisionCooldown = 0;

	// Team affiliation
	private int teamId = 0; // 0 = no team/neutral

	// Play-style fields
	private String lastSkill = "";

	// Randomize the state machine a bit
	private static final Random random = new Random();

	// Player stats
	private float speedStat = 0.35f; // Base movement speed
	private float skillPower = 0.8f; // Power multiplier for skills
	private float skillLevel = 0.7f; // Frequency/effectiveness of skills
	private float tacklePower = 0.5f; // Tackle strength
	private float passingAccuracy = 0.8f; // Passing accuracy/power

	public FootballPlayerEntity(EntityType<FootballPlayerEntity> type, Level world) {
		super(type, world);
		// No experience is dropped on death.
		this.xpReward = 0;
		this.setNoAi(false); // Make sure AI is enabled

		// Set initial speed attribute
		updateSpeedAttribute();

		// Prevent despawning
		this.setPersistenceRequired();
	}

	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}

	public int getTeamId() {
		return teamId;
	}

	// Method to update speed based on the stat
	public void updateSpeedAttribute() {
		if (getAttribute(Attributes.MOVEMENT_SPEED) != null) {
			// Replaces the 0.35 base from createAttributes with speedStat. The null check covers
			// an entity built without the movement attribute.
			getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(this.speedStat);
		}
	}

	/**
	 * Retrieves the player variables from the entity.
	 *
	 * @return PlayerVariables instance of this entity.
	 */
	public FootblockModVariables.PlayerVariables getPlayerVariables() {
		// Footballers store ball-touch state in the same attachment players use, which lets
		// denyOthersBallAccess treat players and AI the same way.
		return this.getData(FootblockModVariables.PLAYER_VARIABLES);
	}

	@Override
	public void addAdditionalSaveData(CompoundTag compound) {
		super.addAdditionalSaveData(compound);
		compound.putInt("TeamId", teamId);
		compound.putFloat("SpeedStat", speedStat);
		compound.putFloat("SkillPower", skillPower);
		compound.putFloat("SkillLevel", skillLevel);
		compound.putFloat("TacklePower", tacklePower);
		compound.putFloat("PassingAccuracy", passingAccuracy);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag compound) {
		super.readAdditionalSaveData(compound);
		// Each key is optional; missing keys keep the field defaults, so older saves still load.
		if (compound.contains("TeamId")) {
			this.teamId = compound.getInt("TeamId");
		}
		if (compound.contains("SpeedStat")) {
			this.speedStat = compound.getFloat("SpeedStat");
			// The attribute has to be reapplied here, because the constructor set it from the
			// default speedStat before the saved value was read.
			updateSpeedAttribute();
		}
		if (compound.contains("SkillPower")) {
			this.skillPower = compound.getFloat("SkillPower");
		}
		if (compound.contains("SkillLevel")) {
			this.skillLevel = compound.getFloat("SkillLevel");
		}
		if (compound.contains("TacklePower")) {
			this.tacklePower = compound.getFloat("TacklePower");
		}
		if (compound.contains("PassingAccuracy")) {
			this.passingAccuracy = compound.getFloat("PassingAccuracy");
		}
	}

	@Override
	protected void registerGoals() {
		super.registerGoals();

		// Priority 0: Basic survival (float in water)
		this.goalSelector.addGoal(0, new FloatGoal(this));

		// Priority 1: Always target and pursue the ball to interact with it
		this.goalSelector.addGoal(1, new FindBallGoal(this));

		// Priority 2: Dribble the ball when close (touches ball frequently while moving)
		this.goalSelector.addGoal(2, new DribbleBallGoal(this));

		// Priority 3: Perform skills when appropriate
		this.goalSelector.addGoal(3, new PerformSkillGoal(this));

		// Priority 4: Pass to teammates when under pressure
		this.goalSelector.addGoal(4, new PassBallGoal(this));

		// Priority 5: Try to dispossess opponent with ball
		this.goalSelector.addGoal(5, new PressureOpponentGoal(this));

		// Priority 8: Random walking, but constrained by other goals when ball is nearby
		this.goalSelector.addGoal(8, new RandomStrollGoal(this, 0.8D));

		// Priority 9: Look around when idle
		this.goalSelector.addGoal(9, new RandomLookAroundGoal(this));

		// Target selector for when attacked
		this.targetSelector.addGoal(1, new HurtByTargetGoal(this).setAlertOthers());
	}

	@Override
	public void tick() {
		super.tick();

		// Decrement cooldowns
		if (skillCooldown > 0) {
			skillCooldown--;
		}

		if (decisionCooldown > 0) {
			decisionCooldown--;
		}
		// All tracking and kicking runs on the server only; clients see the results through motion
		// sync.
		if (!level().isClientSide()) {
			// Update tracked entities every 20 ticks, or every 5 ticks while no ball is tracked
			if (this.tickCount % 20 == 0 || (trackedBall == null && this.tickCount % 5 == 0)) {
				// Rescans every 20 ticks, or every 5 while no ball is tracked, so a footballer
				// without a ball reacts faster to a new one.
				updateTrackedEntities();
			}

			// Clear tracking if the ball is dead
			if (trackedBall != null && !trackedBall.isAlive()) {
				trackedBall = null;
			}

			// Immediate ball interaction check
			tryImmediateBallInteraction();
			// Manual rotation based on movement direction
			updateRotationBasedOnMovement();
		}
	}

	// Update rotation based on movement direction
	private void updateRotationBasedOnMovement() {
		// This runs after super.tick(), so the yaw, head and body rotation set here replace
		// whatever the look control set this tick. Kicks read getYRot(), so this heading decides
		// where the ball goes.
		if (this.getNavigation().isDone() && trackedBall == null) {
			return; // No movement to face
		}

		Vec3 moveTarget;

		// Check if we have a valid path
		if (!this.getNavigation().isDone() && this.getNavigation().getPath() != null && !this.getNavigation().getPath().isDone()) {
			moveTarget = this.getNavigation().getPath().getNextEntityPos(this);
		} else if (trackedBall != null) {
			// Fallback to ball position if no path but ball exists
			moveTarget = trackedBall.position();
		} else {
			return; // No direction to face
		}

		double dx = moveTarget.x - this.getX();
		double dz = moveTarget.z - this.getZ();

		// 0.01 is a squared distance, about 0.1 block. Below that, atan2 of near-zero values would
		// give an unstable heading.
		if ((dx * dx + dz * dz) > 0.01) { // Only update if there is significant movement
			// Minecraft yaw 0 faces +Z, while atan2(dz, dx) measures from +X, hence the -90.
			// Example: a target straight ahead on +Z gives dx = 0, dz = 1, atan2 = 90°, yaw 0.
			// This matches the -sin/cos direction used when kicking, so a kick goes where the body
			// faces.
			float targetYaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;
			this.setYRot(rotateTowards(this.getYRot(), targetYaw, 30.0F)); // 30 degrees per tick
			this.yHeadRot = this.getYRot(); // Match head rotation
			this.yBodyRot = this.getYRot(); // Set body rotation based on Y rotation
		}
	}

	// Utility method to smoothly rotate towards a target angle
	protected float rotateTowards(float currentAngle, float targetAngle, float maxRotation) {
		// wrapDegrees makes the turn take the short way round. Example: current 170, target -170
		// gives a raw diff of -340, wrapped to 20, so the entity turns +20 instead of -340.
		float diff = Mth.wrapDegrees(targetAngle - currentAngle);
		if (Math.abs(diff) <= maxRotation) {
			return targetAngle;
		}
		return currentAngle + Mth.clamp(diff, -maxRotation, maxRotation);
	}

	// Immediate ball interaction - kicks the ball if very close
	private void tryImmediateBallInteraction() {
		// 3.24 is 1.8 squared; every distance threshold here is compared as a squared distance.
		// This check runs every server tick, outside the goal system.
		if (trackedBall != null && this.distanceToSqr(trackedBall) < 3.24D && skillCooldown <= 0 && getPlayerVariables().canTouchBall) {
			// Lift falls in 0.3–0.5 and horizontal power in 0.6–0.8.
			interactWithBall(trackedBall, 0.3 + random.nextFloat() * 0.2, 0.6 + random.nextFloat() * 0.2);
			decisionCooldown = 3;
		}
	}

	// Ball interaction: kicks the ball in the facing direction with lift
	private void interactWithBall(BallEntity ball, double lift, double power) {
		if (ball == null || !(getPlayerVariables().canTouchBall))
			return;
		if (skillCooldown > 0)
			return;

		// Play sound effect
		if (this.level() instanceof ServerLevel) {
			applySoundEffect(ball, "footblock:ball_hit_1", 1.0f, 1.0f);
		}

		// Apply a direct force with upward lift
		float yRotRad = this.getYRot() * (float) (Math.PI / 180.0);
		double dirX = -Math.sin(yRotRad);
		double dirZ = Math.cos(yRotRad);

		// Horizontal speed is power times a unit direction. Example: yaw 90 gives dir (-1, 0), so
		// power 0.7 sends the ball 0.7 per tick toward -X.
		ball.setDeltaMovement(new Vec3(dirX * power, lift, dirZ * power));
		// Flags the motion change so it is sent to clients; without it, clients would not see the
		// kick until the next regular sync.
		ball.hurtMarked = true;

		// Set reasonable cooldowns
		skillCooldown = 3 + random.nextInt(3);

		// Block other players/AI from touching for a short duration
		denyOthersBallAccess(1.5, 10);

		// Temporarily block this player/AI as well to prevent immediate re-touch
		getPlayerVariables().canTouchBall = false;
		// Locks self-touch for one tick so the same tick cannot hit the ball twice. The isAlive
		// check avoids touching data of a removed entity.
		FootblockMod.queueServerWork(1, () -> {
			if (this.isAlive()) { // Check if still alive
				getPlayerVariables().canTouchBall = true;
			}
		});
	}

	/**
	 * A gentle touch of the ball with reduced force for better control
	 */
	private void gentleTouchBall(BallEntity ball) {
		if (ball == null || !(getPlayerVariables().canTouchBall))
			return;
		if (skillCooldown > 0)
			return;

		// Play sound effect but with lower volume
		if (this.level() instanceof ServerLevel) {
			applySoundEffect(ball, "footblock:ball_hit_1", 0.7f, 1.2f); // Reduced volume, higher pitch
		}

		// Apply a gentle, controlled touch in the direction the player is facing with
		// reduced power for better control
		float yRotRad = this.getYRot() * (float) (Math.PI / 180.0);
		double dirX = -Math.sin(yRotRad);
		double dirZ = Math.cos(yRotRad);

		// Reduced power for more controlled touches
		double currentBallSpeed = ball.getDeltaMovement().length();
		// Limit how quickly ball can speed up from repeated touches
		double touchPower = 0.3 + Math.min(currentBallSpeed * 0.5, 0.2);
		// Slightly lower lift
		double lift = 0.15;

		// touchPower is 0.3 plus half the ball's current speed, capped at +0.2, so it never
		// exceeds 0.5. Example: ball speed 0.2 gives 0.4; any speed of 0.4 or more gives 0.5.
		ball.setDeltaMovement(new Vec3(dirX * touchPower, lift, dirZ * touchPower));
		ball.hurtMarked = true;

		// Short cooldown for continuous dribbling
		skillCooldown = 2 + random.nextInt(2);

		// Shorter access denial time
		denyOthersBallAccess(1.5, 8);

		// Temporarily mark as unable to touch again very quickly
		getPlayerVariables().canTouchBall = false;
		FootblockMod.queueServerWork(1, () -> {
			if (this.isAlive()) {
				getPlayerVariables().canTouchBall = true;
			}
		});
	}

	/**
	 * Blocks other players AND FootballPlayerEntities from touching the ball for a specific duration
	 *
	 * @param radius   Radius to check for players/AI
	 * @param duration Duration in ticks to block access for
	 */
	private void denyOthersBallAccess(double radius, int duration) {
		Vec3 center = this.position();
		// Find players AND football player entities (excluding self)
		List<Entity> nearbyEntities = this.level().getEntitiesOfClass(Entity.class, new AABB(center, center).inflate(radius), e -> (e instanceof Player || e instanceof FootballPlayerEntity) && e != this);

		// The search box is a cube of side 2 × radius around the kicker, not a sphere. It catches
		// players and other footballers alike, because both carry the same PlayerVariables
		// attachment. The kicker itself is excluded and handled separately by the caller.
		for (Entity entity : nearbyEntities) {
			// Set their cooldown
			FootblockModVariables.PlayerVariables vars = entity.getData(FootblockModVariables.PLAYER_VARIABLES);
			vars.canTouchBall = false;
			vars.syncPlayerVariables(entity); // Sync the change

			// Queue work to reset their cooldown back to true
			FootblockMod.queueServerWork(duration, () -> {
				if (entity.isAlive()) {

					FootblockModVariables.PlayerVariables resetVars = entity.getData(FootblockModVariables.PLAYER_VARIABLES);
					resetVars.canTouchBall = true;
					resetVars.syncPlayerVariables(entity); // Sync the change
				}
			});
		}
	}

	// Update the list of tracked entities including both players and NPC AI
	private void updateTrackedEntities() {
		// Find nearest ball
		trackedBall = findNearestBall(BALL_TRACKING_RANGE).orElse(null);

		// Find nearest player opponent
		targetPlayerOpponent = findNearestOpponentPlayer(16.0).orElse(null);

		// Find nearest opponent AI
		targetFootballerOpponent = findNearestOpponentFootballer(16.0).orElse(null); // Use same range as players
	}

	private Optional<BallEntity> findNearestBall(double range) {
		List<BallEntity> nearbyBallsRaw = this.level().getEntitiesOfClass(BallEntity.class, this.getBoundingBox().inflate(range));

		// Dead balls are filtered out. Ties keep whichever the stream meets first.
		return nearbyBallsRaw.stream().filter(Entity::isAlive).min(Comparator.comparingDouble(this::distanceToSqr));
	}

	private Optional<Player> findNearestOpponentPlayer(double range) {
		// Any living, non-creative, non-spectator player counts as an opponent; team ids are not
		// checked for players.
		return this.level().getEntitiesOfClass(Player.class, this.getBoundingBox().inflate(range), p -> p.isAlive() && !p.isCreative() && !p.isSpectator()).stream().min(Comparator.comparingDouble(this::distanceToSqr));
	}

	// Find nearest opponent AI entity
	private Optional<FootballPlayerEntity> findNearestOpponentFootballer(double range) {
		// A neutral footballer treats every other footballer as an opponent. A teamed one ignores
		// neutrals and its own team.
		if (teamId == 0) {
			// If we're neutral, consider any other footballer as a potential opponent
			return this.level().getEntitiesOfClass(FootballPlayerEntity.class, this.getBoundingBox().inflate(range),
					p -> p != this && p.isAlive()).stream().min(Comparator.comparingDouble(this::distanceToSqr));
		} else { // If we have a team, target the other team
			return this.level().getEntitiesOfClass(FootballPlayerEntity.class, this.getBoundingBox().inflate(range), p -> p != this && p.isAlive() && p.getTeamId() != 0 && p.getTeamId() != teamId // Target only footballers on a DIFFERENT team (not neutral)
			).stream().min(Comparator.comparingDouble(this::distanceToSqr));
		}
	}

	// Helper to find nearest teammate
	private Optional<FootballPlayerEntity> findNearestTeammate(double range) {
		// Neutrals never pass, since PassBallGoal needs a teammate.
		if (teamId == 0)
			return Optional.empty(); // Neutrals have no teammates
		return this.level().getEntitiesOfClass(FootballPlayerEntity.class, this.getBoundingBox().inflate(range), p -> p != this && p.isAlive() && p.getTeamId() == teamId).stream().min(Comparator.comparingDouble(this::distanceToSqr));
	}

	/**
	 * Performs a random skill move when possible
	 */
	public void performRandomSkill() {
		// List of available skills
		String[] skills = {"flipflap", "sombrero", "marseilleturn", "rainbowflick", "rabona"};

		if (skills.length == 0)
			return; // Guard against empty list

		// Select a random skill, avoiding repeating the last one
		String chosenSkill;
		do {
			// With five skills the retry loop ends quickly. The length check stops a single-skill
			// list from looping forever on a repeat.
			chosenSkill = skills[random.nextInt(skills.length)];
		} while (skills.length > 1 && chosenSkill.equals(lastSkill)); // Avoid infinite loop if only one skill exists

		performSkill(chosenSkill);
	}

	/**
	 * Performs the specified skill if possible
	 *
	 * @param skillName The name of the skill to perform
	 */
	public void performSkill(String skillName) {
		if (trackedBall == null || !(getPlayerVariables().canTouchBall))
			return;
		if (skillCooldown > 0)
			return;

		// 4.0 is 2 blocks squared; skills reach slightly farther than the 1.8-block auto kick.
		if (this.distanceToSqr(trackedBall) > 4.0)
			return;

		// 15–24 ticks of skill cooldown. This also blocks the auto kick, dribble touches, passes
		// and other skills for that time.
		skillCooldown = 15 + random.nextInt(10);
		lastSkill = skillName;
		decisionCooldown = 10; // Longer cooldown after skill move

		// Sound effect
		applySoundEffect(trackedBall, "footblock:ball_hit_2", 1.0f, 1.0f);

		// Apply skill effects based on skill name and power
		double pushStrength = 0.8 * skillPower; // Apply skill power multiplier
		// Sombrero and rainbowflick override this lift; the other skills pass their own fixed lift
		// straight to push.
		double lift = 0.3; // Default slight lift

		// Arrow cases do not fall through. Names are matched case-insensitively, and lastSkill
		// keeps the caller's spelling.
		switch (skillName.toLowerCase()) {
		// Skills and passes use push(), which adds to the ball's current motion. interactWithBall
		// and gentleTouchBall replace the motion outright with setDeltaMovement. With the default
		// skillPower 0.8, pushStrength is 0.64, so a flipflap adds 0.512 horizontally.
		case "flipflap" -> {
			// Simulate a flip-flap feint. The skillPower affects the push.
			trackedBall.push(-Math.sin(this.getYRot() * (Math.PI / 180)) * (pushStrength * 0.8), 0.3, Math.cos(this.getYRot() * (Math.PI / 180)) * (pushStrength * 0.8));
		}
		case "sombrero" -> {
			// Simulate a sombrero flick (lifts ball). Adjust lift based on skill power.
			lift = 1.0 * skillPower; // Higher power = higher lift
			trackedBall.push(-Math.sin(this.getYRot() * (Math.PI / 180)) * (pushStrength * 0.5), lift, Math.cos(this.getYRot() * (Math.PI / 180)) * (pushStrength * 0.5));
		}
		case "marseilleturn" -> {
			// Simulate a turn move with a forward push.
			trackedBall.push(-Math.sin(this.getYRot() * (Math.PI / 180)) * (pushStrength * 0.6), 0.2, Math.cos(this.getYRot() * (Math.PI / 180)) * (pushStrength * 0.6));
		}
		case "rainbowflick" -> {
			// Simulate a rainbow flick lifting the ball forward.
			lift = 0.8 * skillPower; // Adjust lift
			trackedBall.push(-Math.sin(this.getYRot() * (Math.PI / 180)) * (pushStrength * 0.4), lift, Math.cos(this.getYRot() * (Math.PI / 180)) * (pushStrength * 0.4));
		}
		case "rabona" -> {
			// Simulate a rabona (cross-kick style flick). A medium forward push.
			trackedBall.push(-Math.sin(this.getYRot() * (Math.PI / 180)) * (pushStrength * 1.1), 0.35, Math.cos(this.getYRot() * (Math.PI / 180)) * (pushStrength * 1.1));
		}
		default -> {
			// If skill name is unknown, just perform a basic touch instead
			interactWithBall(trackedBall, 0.3, 0.7);
			return; // Return early; the basic touch applies its own cooldowns
		}
		}

		trackedBall.hurtMarked = true;

		// Deny OTHERS access for a bit
		denyOthersBallAccess(2.0, 15);

		// Temporarily block own cooldown slightly after a skill
		getPlayerVariables().canTouchBall = false;
		FootblockMod.queueServerWork(1, () -> {
			if (this.isAlive())
				getPlayerVariables().canTouchBall = true;
		});
	}

	/**
	 * The sound cooldown lives on the ball's data, not the kicker's. One ball therefore makes at
	 * most one hit sound per 8 ticks, no matter how many entities touch it. The sound plays at the
	 * kicker's position.
	 */
	private void applySoundEffect(Entity ballOrSourceEntity, String soundLocationString, float volume, float pitch) {
		if (ballOrSourceEntity == null) {
			return; // No entity to check cooldown or play sound at
		}
		// Check cooldown on the specific entity (e.g., the ball)
		final FootblockModVariables.PlayerVariables vars = ballOrSourceEntity.getData(FootblockModVariables.PLAYER_VARIABLES);
		if (!vars.ballHitSoundEffectCooldown) {
			if (this.level() instanceof ServerLevel serverLevel) {
				SoundEvent sound = BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse(soundLocationString));
				if (sound != null) {
					// A null lookup falls back to the sweep sound, so a missing sound id never
					// silences the kick.
					serverLevel.playSound(null, this.getX(), this.getY(), this.getZ(), sound, SoundSource.PLAYERS, volume, pitch);
				} else {
					// Play a fallback sound
					serverLevel.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS, volume, pitch);
				}
			}
			vars.ballHitSoundEffectCooldown = true;
			vars.syncPlayerVariables(ballOrSourceEntity);

			// Set a task to reset the cooldown
			FootblockMod.queueServerWork(8, () -> {
				// Check if entity still exists before trying to get its data
				if (ballOrSourceEntity.isAlive()) {
					FootblockModVariables.PlayerVariables resetVars = ballOrSourceEntity.getData(FootblockModVariables.PLAYER_VARIABLES);
					resetVars.ballHitSoundEffectCooldown = false;
					resetVars.syncPlayerVariables(ballOrSourceEntity);
				}
			});
		}
	}

	// Pass with accuracy based on the passing stat
	public void passBall(Vec3 direction, double power, double lift) {
		if (trackedBall == null || !(getPlayerVariables().canTouchBall))
			return;
		if (skillCooldown > 0)
			return;

		// Sound effect
		applySoundEffect(trackedBall, "footblock:ball_hit_3", 1.0f, 1.0f);

		// Add some slight randomness to accuracy
		// Higher accuracy stat (0-1) means less randomness
		double accuracyFactor = 1.0 - passingAccuracy;
		// Slight angular inaccuracy
		double randomAngle = (random.nextDouble() - 0.5) * Math.PI * 0.25 * accuracyFactor;
		// Power variation based on stat
		double randomPowerFactor = 1.0 - (random.nextDouble() * 0.3 * accuracyFactor);

		// Apply slight rotation to direction
		Vec3 passDir = direction.normalize();
		// Rotates the pass direction in the X-Z plane by randomAngle. Example: passingAccuracy 0.8
		// gives a factor of 0.2, so the angle stays within ±4.5° and the power factor within
		// 0.94–1.0; accuracy 0 widens these to ±22.5° and 0.7–1.0.
		double newX = passDir.x * Math.cos(randomAngle) - passDir.z * Math.sin(randomAngle);
		double newZ = passDir.x * Math.sin(randomAngle) + passDir.z * Math.cos(randomAngle);
		// The Y part of the normalized direction is dropped after rotation. A teammate above or
		// below therefore gets a horizontal push shorter than power times skillPower.
		Vec3 finalDir = new Vec3(newX, 0, newZ);

		// Apply the pass with a little random variation in power, scaled by skill power
		trackedBall.push(finalDir.x * power * skillPower * randomPowerFactor, lift * skillPower, finalDir.z * power * skillPower * randomPowerFactor);

		trackedBall.hurtMarked = true;

		// Set cooldowns
		skillCooldown = 10 + random.nextInt(10);
		// 10–19 ticks before this footballer can touch the ball again.
		decisionCooldown = 15; // Longer cooldown after passing

		// Deny OTHERS access
		denyOthersBallAccess(2.0, 15);
		// Temporarily block own cooldown
		getPlayerVariables().canTouchBall = false;
		FootblockMod.queueServerWork(1, () -> {
			if (this.isAlive())
				getPlayerVariables().canTouchBall = true;
		});
	}

	/**
	 * Override player touch handling for better responsiveness
	 */
	@Override
	public void playerTouch(Player player) {
		super.playerTouch(player);

		// Additional immediate ball touching when a player touches this entity
		if (!this.level().isClientSide && getPlayerVariables().canTouchBall) {
			// 6.25 is 2.5 squared. With the default skillLevel 0.7, a skill is attempted with
			// chance 0.42, otherwise a plain kick.
			if (trackedBall != null && this.distanceToSqr(trackedBall) < 6.25D && skillCooldown <= 0) {
				// Try to perform skill if lucky and not on cooldown
				if (random.nextFloat() < 0.6 * skillLevel) {
					performRandomSkill();
				} else {
					// Get ball away from player based on the direction from player to AI
					Vec3 awayFromPlayer = this.position().subtract(player.position()).normalize();

					// Kick the ball with reduced lift/power
					interactWithBall(trackedBall, 0.25, 0.5 + random.nextFloat() * 0.2);

					// Try to increase distance to the player after the touch
					this.getMoveControl().setWantedPosition(this.getX() + awayFromPlayer.x * 0.5, this.getY(), this.getZ() + awayFromPlayer.z * 0.5, 1.0D);

				}
				// Set whether or not the skill or kick actually went through.
				decisionCooldown = 10; // Prevent immediate follow-up decisions
			}
		}
	}

	// Lowers the passenger riding position
	@Override
	public Vec3 getPassengerRidingPosition(Entity entity) {
		// Lowers the passenger's seat by 0.35 below the default riding position.
		return super.getPassengerRidingPosition(entity).add(0, -0.35f, 0);
	}

	@Override
	public SoundEvent getHurtSound(DamageSource ds) {
		return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.generic.hurt"));
	}

	@Override
	public SoundEvent getDeathSound() {
		return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.generic.death"));
	}

	public static void init(RegisterSpawnPlacementsEvent event) {
		// Spawns only on blocks in the animals-spawnable tag, at a raw light level above 8.
		// REPLACE discards any earlier placement rule for this type.
		event.register(FootblockModEntities.FOOTBALL_PLAYER.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
				(entityType, world, reason, pos, random) -> (world.getBlockState(pos.below()).is(BlockTags.ANIMALS_SPAWNABLE_ON) && (world.getRawBrightness(pos, 0) > 8)), RegisterSpawnPlacementsEvent.Operation.REPLACE);
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.createMobAttributes();
		// Base speed, overridden by the speed stat
		builder = builder.add(Attributes.MOVEMENT_SPEED, 0.35D);
		builder = builder.add(Attributes.MAX_HEALTH, 20D);
		builder = builder.add(Attributes.ARMOR, 0D);
		builder = builder.add(Attributes.ATTACK_DAMAGE, 1D);
		// Large follow range so the AI can find and pursue the ball
		builder = builder.add(Attributes.FOLLOW_RANGE, 50D);
		builder = builder.add(Attributes.STEP_HEIGHT, 0.6D);
		return builder;
	}

	/**
	 * AI Goal that always tracks the ball and tries to get to it - HIGHEST PRIORITY
	 */
	static class FindBallGoal extends Goal {
		private final FootballPlayerEntity footballer;
		private int timeToRecalcPath;
		private final double speedModifier = 1.2D;

		public FindBallGoal(FootballPlayerEntity entity) {
			this.footballer = entity;
			this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
		}

		/**
		 * The 20.25 (4.5 blocks squared) threshold mirrors DribbleBallGoal's start check, so these
		 * two hand off at the same distance. When no ball is tracked the goal may start, and
		 * start() rescans at once.
		 */
		@Override
		public boolean canUse() {
			// Only start when no decision lock is active and no ball is tracked yet, or the tracked one is out of dribbling range
			return footballer.decisionCooldown <= 0 && (footballer.trackedBall == null || footballer.distanceToSqr(footballer.trackedBall) > 20.25D);
		}

		@Override
		public boolean canContinueToUse() {
			// Stops within 1.5 blocks (2.25 squared) so dribbling and the auto kick can take over.
			// Any decision lock set by another action also ends the chase.
			return footballer.trackedBall != null && footballer.trackedBall.isAlive() && footballer.distanceToSqr(footballer.trackedBall) > 2.25D && footballer.decisionCooldown <= 0; // Stop once close enough or when a decision lock is active
		}

		@Override
		public void start() {
			this.timeToRecalcPath = 0;
			footballer.updateTrackedEntities(); // Ensure we have the latest ball position
			if (footballer.trackedBall != null && footballer.trackedBall.isAlive()) {
				footballer.getNavigation().moveTo(footballer.trackedBall, speedModifier);
			}
		}

		@Override
		public void stop() {
			footballer.getNavigation().stop();
		}

		@Override
		public void tick() {
			if (footballer.trackedBall != null && footballer.trackedBall.isAlive()) {
				footballer.getLookControl().setLookAt(footballer.trackedBall, 30.0F, 30.0F);
				if (--this.timeToRecalcPath <= 0) {
					// The path is recomputed every 4–7 ticks to follow a moving ball without
					// re-pathing every tick.
					this.timeToRecalcPath = 4 + footballer.getRandom().nextInt(4);
					footballer.getNavigation().moveTo(footballer.trackedBall, speedModifier);
				}
			}
		}
	}

	/**
	 * Goal for continuously moving towards the ball and making slight touches.
	 */
	static class DribbleBallGoal extends Goal {
		private final FootballPlayerEntity footballer;
		private int dribbleTimer;
		private int touchCooldownInternal; // Separate cooldown for this goal's touches
		private Vec3 lastTargetPos; // To avoid spamming path recalculations
		private final double speedModifier = 1.0D; // Slightly slower than finding initially

		public DribbleBallGoal(FootballPlayerEntity entity) {
			this.footballer = entity;
			this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
		}

		/**
		 * Requires skillCooldown to be zero, so dribbling never starts right after a kick or
		 * skill.
		 */
		@Override
		public boolean canUse() {
			// Use if ball is present, not too far, and no skill/decision lock active
			return footballer.decisionCooldown <= 0 && footballer.trackedBall != null && footballer.trackedBall.isAlive() && footballer.skillCooldown <= 0 && footballer.distanceToSqr(footballer.trackedBall) < 20.25; // Must be within 4.5 blocks to start dribbling
		}

		@Override
		public boolean canContinueToUse() {
			// Once running, dribbling tolerates the ball up to 7 blocks away (49 squared), farther
			// than the 4.5 blocks needed to start, and ends when the timer runs out.
			return footballer.trackedBall != null && footballer.trackedBall.isAlive() && footballer.distanceToSqr(footballer.trackedBall) < 49 && // Within 7 blocks
					dribbleTimer > 0; // Only dribble for a set time or until something else interrupts
		}

		@Override
		public void start() {
			// 40–79 ticks, about 2–4 seconds at 20 ticks per second. The 3-tick decision lock set
			// just after keeps FindBall, PerformSkill, PassBall and PressureOpponent from starting
			// in the same moment.
			this.dribbleTimer = 40 + FootballPlayerEntity.random.nextInt(40); // Dribble for 2-4 seconds
			this.touchCooldownInternal = 0;
			this.lastTargetPos = null;
			// Short decision cooldown to avoid conflicts between goals.
			footballer.decisionCooldown = 3;

			// Immediate touch when starting dribble
			if (footballer.trackedBall != null && footballer.trackedBall.isAlive() && footballer.distanceToSqr(footballer.trackedBall) < 2.25D && footballer.skillCooldown <= 0) {
				footballer.gentleTouchBall(footballer.trackedBall);
				this.touchCooldownInternal = 3 + FootballPlayerEntity.random.nextInt(3); // Brief cooldown
			}
		}

		@Override
		public void stop() {
			this.dribbleTimer = 0; // Ensure it stops properly
			// Navigation stopping handled by next active goal or canContinueToUse becoming false
		}

		@Override
		public void tick() {
			if (footballer.trackedBall == null || !footballer.trackedBall.isAlive()) {
				this.dribbleTimer = 0; // Should be caught by canContinueToUse, but good safeguard
				return;
			}

			this.dribbleTimer--;
			if (this.touchCooldownInternal > 0)
				this.touchCooldownInternal--;

			footballer.getLookControl().setLookAt(footballer.trackedBall, 20.0F, 20.0F);

			// Basic "dribbling" logic: get slightly ahead/around the ball
			Vec3 ballPos = footballer.trackedBall.position();
			Vec3 playerPos = footballer.position();
			// The look vector includes pitch, so the movement target can sit above or below the
			// ball's height.
			Vec3 playerLookVec = footballer.getLookAngle();

			Vec3 targetPos = ballPos.add(playerLookVec.scale(1.5)); // Target slightly ahead of ball

			// Move to bypass an opponent
			LivingEntity opponent = footballer.targetPlayerOpponent != null ? footballer.targetPlayerOpponent : footballer.targetFootballerOpponent;

			// A tracked player is preferred over a tracked footballer, even if the footballer is
			// closer; 36 is 6 blocks squared.
			if (opponent != null && footballer.distanceToSqr(opponent) < 36.0) { // Check opponent proximity (within 6 blocks)
				Vec3 toOpponent = opponent.position().subtract(playerPos);
				double distToOpponent = toOpponent.length();
				// In the checks below, dot > 0.3 means the opponent is within about 72° of the
				// facing direction, and dot > 0.6 within about 53°.
				toOpponent = toOpponent.normalize();

				// If opponent is roughly in the direction of movement and getting close
				if (playerLookVec.dot(toOpponent) > 0.3 && distToOpponent < 4.0) {
					// Try to move the target slightly sideways to evade
					Vec3 sideStepDir = playerLookVec.cross(new Vec3(0, 1, 0)).normalize(); // Get sideways direction
					// Randomly choose left or right side step
					if (FootballPlayerEntity.random.nextBoolean())
						sideStepDir = sideStepDir.scale(-1.0);

					// Side step: 2 blocks sideways from the ball plus 1 block forward.
					targetPos = ballPos.add(sideStepDir.scale(2.0)).add(playerLookVec.scale(1.0)); // Step slightly side and forward

					// If very close to opponent, try a skill (chance scaled by skill level)
					if (distToOpponent < 2.5D && playerLookVec.dot(toOpponent) > 0.6) {
						// With skillLevel 0.7 this is a 0.28 chance per tick while the opponent
						// stays this close and in front.
						if (FootballPlayerEntity.random.nextFloat() < (0.4 * footballer.skillLevel) && footballer.skillCooldown <= 0) {

							footballer.performRandomSkill();
							this.touchCooldownInternal = 10; // Cooldown after skill
							this.dribbleTimer = Math.min(this.dribbleTimer, 20); // Reduce remaining dribble time
							return; // Skip movement/touch logic after skill
						}
					}
				}
			}

			// Update path periodically to the determined targetPos
			if (lastTargetPos == null || lastTargetPos.distanceToSqr(targetPos) > 1.0 || footballer.getNavigation().isDone() || FootballPlayerEntity.random.nextInt(5) == 0) {
				// Re-paths when the target moved more than 1 block, the path finished, or on a
				// 1-in-5 random tick.
				footballer.getNavigation().moveTo(targetPos.x, targetPos.y, targetPos.z, speedModifier);
				lastTargetPos = targetPos;
			}

			// Micro-touches logic
			if (this.touchCooldownInternal <= 0 && footballer.distanceToSqr(ballPos) < 3.24D && footballer.skillCooldown <= 0) {
				// Touches when the ball has nearly stopped (speed under 0.1 per tick), otherwise
				// only 1 tick in 8.
				if (footballer.trackedBall.getDeltaMovement().lengthSqr() < 0.01 || FootballPlayerEntity.random.nextInt(8) == 0) {
					footballer.gentleTouchBall(footballer.trackedBall);
					this.touchCooldownInternal = 5 + FootballPlayerEntity.random.nextInt(5); // Reasonable cooldown between touches
				}
			}
		}
	}

	/**
	 * Goal that handles performing skill moves when close to the ball
	 */
	static class PerformSkillGoal extends Goal {
		private final FootballPlayerEntity footballer;

		public PerformSkillGoal(FootballPlayerEntity entity) {
			this.footballer = entity;
			// LOOK only, so a skill can fire while a MOVE goal keeps steering.
			this.setFlags(EnumSet.of(Flag.LOOK));
		}

		@Override
		public boolean canUse() {
			if (footballer.decisionCooldown > 0 || footballer.trackedBall == null || !footballer.trackedBall.isAlive() || footballer.skillCooldown > 0 || !footballer.getPlayerVariables().canTouchBall)
				return false;

			// Check if close enough to perform skill
			boolean opponentThreat = (footballer.targetPlayerOpponent != null && footballer.distanceToSqr(footballer.targetPlayerOpponent) < 16.0D) || (footballer.targetFootballerOpponent != null && footballer.distanceToSqr(footballer.targetFootballerOpponent) < 16.0D);
			// Needs the ball within 1.8 blocks and an opponent within 4. With skillLevel 0.7 the
			// chance per check is 0.58.
			return footballer.distanceToSqr(footballer.trackedBall) < 3.24D && opponentThreat && FootballPlayerEntity.random.nextFloat() < (0.3 + (0.4 * footballer.skillLevel));
		}

		@Override
		public void start() {
			footballer.performRandomSkill();
			// Replaces the 10-tick lock performSkill sets with 15; this applies even if the skill
			// was rejected.
			footballer.decisionCooldown = 15; // Allow time for skill effect before reconsidering
		}

		@Override
		public boolean canContinueToUse() {
			return false; // Skills are one-off actions, goal finishes after start
		}
	}

	/**
	 * Goal that handles passing the ball to teammates
	 */
	static class PassBallGoal extends Goal {
		private final FootballPlayerEntity footballer;
		private FootballPlayerEntity teammate;

		public PassBallGoal(FootballPlayerEntity entity) {
			this.footballer = entity;
			// LOOK only, so passing does not stop the current movement goal.
			this.setFlags(EnumSet.of(Flag.LOOK));
		}

		@Override
		public boolean canUse() {
			if (footballer.decisionCooldown > 0 || footballer.trackedBall == null || !footballer.trackedBall.isAlive() || footballer.skillCooldown > 0 || !footballer.getPlayerVariables().canTouchBall)
				return false;

			if (footballer.distanceToSqr(footballer.trackedBall) > 6.25D) // only pass if close to the ball
				return false;

			// Find a nearby teammate
			Optional<FootballPlayerEntity> optTeammate = footballer.findNearestTeammate(20.0);
			if (optTeammate.isEmpty())
				return false;
			// Check if passing lane is clear
			teammate = optTeammate.get();
			Vec3 passPath = teammate.position().subtract(footballer.position());
			// The corridor is the box spanning both bounding boxes, grown by 1.5; the line test
			// below narrows it down.
			AABB passCorridor = footballer.getBoundingBox().minmax(teammate.getBoundingBox()).inflate(1.5);

			boolean opponentInPath = footballer.level().getEntitiesOfClass(LivingEntity.class, passCorridor,
					e -> // Check only opponents (players or enemy AIs)
					(e instanceof Player && e != footballer && e != teammate && e.isAlive()) ||
							(e instanceof FootballPlayerEntity fpe && fpe.isAlive() && fpe.getTeamId() != 0 && fpe.getTeamId() != footballer.teamId)).stream()
					.anyMatch(opponent -> {
						// Check if opponent is actually blocking the passing line
						Vec3 toOpponent = opponent.position().subtract(footballer.position());
						// Projects the opponent onto the pass line. Only opponents between passer
						// and teammate (0 < projection < pass length) can block.
						double projectedDist = toOpponent.dot(passPath.normalize());
						if (projectedDist > 0 && projectedDist < passPath.length()) {
							// Perpendicular distance from the pass line; within 2 blocks counts as
							// blocking.
							double distToPath = toOpponent.subtract(passPath.normalize().scale(projectedDist)).length();
							return distToPath < 2.0; // Within 2 blocks of the direct path
						}
						return false;
					});

			// If an opponent is close to the path, usually abort the passing goal
			if (opponentInPath) {
				// With passingAccuracy 0.8 the threshold is 0.4, so a blocked lane still allows a
				// pass about 40% of the time.
				if (FootballPlayerEntity.random.nextFloat() > footballer.passingAccuracy * 0.5) { // Higher accuracy = more likely to pass anyway
					return false;
				}
			}
			// Check if under pressure (opponent nearby)
			boolean underPressure = (footballer.targetPlayerOpponent != null && footballer.distanceToSqr(footballer.targetPlayerOpponent) < 25.0D) || (footballer.targetFootballerOpponent != null && footballer.distanceToSqr(footballer.targetFootballerOpponent) < 25.0D);

			// Chance to pass is higher when under pressure
			float passChance = underPressure ? 0.4F : 0.15F;

			return FootballPlayerEntity.random.nextFloat() < passChance;
		}

		@Override
		public void start() {
			// Try to pass to a teammate
			if (footballer.trackedBall == null || !footballer.trackedBall.isAlive() || teammate == null || !teammate.isAlive()) {

				return;
			}
			// Calculate direction to teammate
			Vec3 toTeammate = teammate.position().subtract(footballer.position());
			double distance = toTeammate.length();

			// Calculate appropriate pass strength based on distance
			// Farther teammates need more power/arc
			double passLift = distance > 10.0 ? 0.35 : 0.15; // Higher lift for longer passes
			// Power grows 0.03 per block and hits the 1.2 cap at 20 blocks; 10 blocks gives 0.9.
			// The teammate search box is a cube, so diagonal teammates can be farther than 20 and
			// still get the capped power.
			double passPower = Math.min(0.6 + (distance * 0.03), 1.2); // Scale power with distance, capped

			// Pass the ball
			footballer.passBall(toTeammate, passPower, passLift);

			// Cooldowns are applied within passBall method

			// Give decision cooldown to prevent immediate reconsideration
			footballer.decisionCooldown = 20;
		}

		@Override
		public boolean canContinueToUse() {
			return false; // Pass is a one-time action
		}
	}

	/**
	 * Goal for pressuring opponent who might have the ball
	 */
	static class PressureOpponentGoal extends Goal {
		private final FootballPlayerEntity footballer;
		private LivingEntity opponentWithBall;
		private final double speedModifier = 1.1D; // Run faster when chasing a ball carrier
		private int timeToRecalcPath;

		public PressureOpponentGoal(FootballPlayerEntity footballer) {
			this.footballer = footballer;
			this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
		}

		@Override
		public boolean canUse() {
			// Only activate if other goals (FindBall, Dribble) aren't active and we sense an opponent close to the ball
			if (footballer.decisionCooldown > 0) { // FindBall/Dribble take the ball first by their higher priority
				return false;
			}

			// Find nearby opponents (players or different team AIs)
			List<Player> nearbyPlayers = footballer.level().getEntitiesOfClass(Player.class, footballer.getBoundingBox().inflate(12.0), p -> p.isAlive() && !p.isCreative() && !p.isSpectator());
			// Only teamed footballers from another team count here; neutral footballers are never
			// pressured.
			List<FootballPlayerEntity> nearbyAIs = footballer.level()
					.getEntitiesOfClass(FootballPlayerEntity.class, footballer.getBoundingBox().inflate(12.0), fpe -> fpe != footballer && fpe.isAlive() && fpe.getTeamId() != footballer.teamId && fpe.getTeamId() != 0);

			// Check if any of these opponents are close to the nearest ball
			Optional<BallEntity> nearestBallOpt = footballer.findNearestBall(15.0);
			if (nearestBallOpt.isEmpty() || !nearestBallOpt.get().isAlive())
				return false; // No ball to contest

			BallEntity nearestBall = nearestBallOpt.get();

			// Find potential opponent close to the nearest ball

			opponentWithBall = null;
			// Only opponents within 2 blocks of the ball qualify.
			double closestDistToBallSq = 4.0D; // Opponent must be within 2 blocks of the ball

			for (Player p : nearbyPlayers) {
				if (p.distanceToSqr(nearestBall) < closestDistToBallSq) {
					opponentWithBall = p;
					closestDistToBallSq = p.distanceToSqr(nearestBall); // Find the absolute closest
				}
			}
			// Footballers replace a player only when strictly closer to the ball.
			for (FootballPlayerEntity fpe : nearbyAIs) {
				if (fpe.distanceToSqr(nearestBall) < closestDistToBallSq) {
					opponentWithBall = fpe;
					closestDistToBallSq = fpe.distanceToSqr(nearestBall); // Find the absolute closest
				}
			}

			return opponentWithBall != null;
		}

		@Override
		public boolean canContinueToUse() {
			if (opponentWithBall == null || !opponentWithBall.isAlive()) { // Stop if opponent unavailable
				return false;
			}
			// Stop if the ball has moved away from the opponent significantly
			Optional<BallEntity> currentBallOpt = footballer.findNearestBall(15.0);
			if (currentBallOpt.isEmpty() || !currentBallOpt.get().isAlive())
				return false;
			BallEntity currentBall = currentBallOpt.get();
			// 9 is 3 blocks squared, looser than the 2-block start check, so pressure does not
			// flicker on and off.
			return opponentWithBall.distanceToSqr(currentBall) < 9.0D; // Keep pressuring if ball still near (3 blocks from ball center)
		}

		@Override
		public void start() {
			this.timeToRecalcPath = 0;
			// The short lock keeps PassBall and PerformSkill from firing while closing in.
			footballer.decisionCooldown = 5; // Short cooldown
		}

		@Override
		public void stop() {
			this.opponentWithBall = null;
			footballer.getNavigation().stop();
		}

		@Override
		public void tick() {
			if (opponentWithBall == null || !opponentWithBall.isAlive())
				return;

			footballer.getLookControl().setLookAt(opponentWithBall, 30.0F, 30.0F);

			if (--this.timeToRecalcPath <= 0) {
				this.timeToRecalcPath = 4 + footballer.getRandom().nextInt(4);
				footballer.getNavigation().moveTo(opponentWithBall, speedModifier);
			}

			// Try to be close enough to nudge the BALL away
			if (footballer.distanceToSqr(opponentWithBall) < 2.25D && footballer.getPlayerVariables().canTouchBall) {
				// The ball must be within 1 block of this footballer's own box. It is kicked the
				// way the footballer faces, with lift 0.2 and power 0.4.
				footballer.findNearestBall(1.0).filter(Entity::isAlive).ifPresent(ball -> {

					footballer.interactWithBall(ball, 0.2, 0.4); // Minimal interaction
				});
			}
		}
	}
}
