/*
 * Base for Powerful Destructor armor on the leather material; Boots is the concrete boots piece,
 * made with default item properties.
 */
package net.cydanex.footblock.item;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;

public abstract class PowerfulDestructorItem extends ArmorItem {
    public PowerfulDestructorItem(ArmorItem.Type type, Item.Properties properties) {
        super(ArmorMaterials.LEATHER, type, properties);
    }

    public static class Boots extends PowerfulDestructorItem {
        public Boots() {
            super(ArmorItem.Type.BOOTS, new Item.Properties());
        }
    }
}
