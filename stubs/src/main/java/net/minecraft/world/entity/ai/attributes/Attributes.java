// Stand-in for Minecraft's Attributes (host class, served by no reachable registry).
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

/**
 * These attributes carry no default or range, while Minecraft's are ranged and registered.
 */
public class Attributes {
	public static final Holder<Attribute> ARMOR = register("armor");
	public static final Holder<Attribute> ATTACK_DAMAGE = register("attack_damage");
	public static final Holder<Attribute> FOLLOW_RANGE = register("follow_range");
	public static final Holder<Attribute> MAX_HEALTH = register("max_health");
	public static final Holder<Attribute> MOVEMENT_SPEED = register("movement_speed");
	public static final Holder<Attribute> STEP_HEIGHT = register("step_height");

	private static Holder<Attribute> register(String name) {
		return Holder.direct(new Attribute("attribute.name.generic." + name));
	}
}
