// Stand-in for Minecraft's ParticleTypes (host class, served by no reachable registry).
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
	public static final SimpleParticleType CRIT = new SimpleParticleType(ResourceLocation.parse("crit"));
}
