// Stand-in for Minecraft's ArmorMaterials (host class, served by no reachable registry).
package net.minecraft.world.item;

import net.minecraft.core.Holder;

public class ArmorMaterials {
	public static final Holder<ArmorMaterial> LEATHER = Holder.direct(new ArmorMaterial("leather"));
}
