// Stand-in for Minecraft's DamageSource (host class, served by no reachable registry).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(Entity getEntity) {
}
