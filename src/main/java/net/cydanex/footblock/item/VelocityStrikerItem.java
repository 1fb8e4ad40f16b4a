/*
 * Base for Velocity Striker armor on the leather material; Boots is the concrete boots piece, made
 * with default item properties.
 */
package net.cydanex.footblock.item;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;

public abstract class VelocityStrikerItem extends ArmorItem {
    public VelocityStrikerItem(ArmorItem.Type type, Item.Properties properties) {
        super(ArmorMaterials.LEATHER, type, properties);
    }

    public static class Boots extends VelocityStrikerItem {
        public Boots() {
            super(ArmorItem.Type.BOOTS, new Item.Properties());
        }
    }
}
