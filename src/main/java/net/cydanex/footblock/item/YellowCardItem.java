/*
 * A plain yellow card item with no use behaviour. It stacks to one and has rare rarity.
 */
package net.cydanex.footblock.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class YellowCardItem extends Item {
    public YellowCardItem() {
        super(new Item.Properties().stacksTo(1).rarity(Rarity.RARE));
    }
}
