// Stand-in for Minecraft's HumanoidModel (host class, served by no reachable registry).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

/**
 * Holds only the root part, while the game's model also has head, body and limb parts.
 */
public record HumanoidModel<T extends LivingEntity>(ModelPart root) {
}
