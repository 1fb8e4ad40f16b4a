/*
 * Declares the mod's items on a deferred item register in the footblock namespace. Each entry
 * holds only a supplier. The items are built when REGISTRY is attached to the mod bus and
 * registration runs, so get() on any holder works only after that. The creative tab code reads
 * these holders to fill its tabs.
 */
package net.cydanex.footblock.init;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.cydanex.footblock.item.GoalkeeperGloveItem;
import net.cydanex.footblock.item.PowerfulDestructorItem;
import net.cydanex.footblock.item.RedCardItem;
import net.cydanex.footblock.item.SoccerBallItem;
import net.cydanex.footblock.item.VelocityStrikerItem;
import net.cydanex.footblock.item.WhistleItem;
import net.cydanex.footblock.item.YellowCardItem;

public class FootblockModItems {
    /**
     * The name given to each register call becomes the item id. For example, "whistle" becomes
     * footblock:whistle, and the item's model and texture resources are looked up by that id.
     */
    public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("footblock");
    
    // --- Items Base com Behaviors ---
    public static final DeferredItem<Item> SOCCER_BALL = REGISTRY.register("soccer_ball", SoccerBallItem::new);
    public static final DeferredItem<Item> WHISTLE = REGISTRY.register("whistle", WhistleItem::new);
    public static final DeferredItem<Item> RED_CARD = REGISTRY.register("red_card", RedCardItem::new);
    public static final DeferredItem<Item> YELLOW_CARD = REGISTRY.register("yellow_card", YellowCardItem::new);

    // --- Entity Items ---
    public static final DeferredItem<Item> FOOTBALL_PLAYER_SPAWN_EGG = REGISTRY.register("football_player_spawn_egg", () -> new DeferredSpawnEggItem(FootblockModEntities.FOOTBALL_PLAYER, 0xFF663300, 0xFFFF9900,
            new Item.Properties()));
            
    // --- Equipamentos Especiais ---
    public static final DeferredItem<Item> GOALKEEPER_GLOVE = REGISTRY.register("goalkeeper_glove", GoalkeeperGloveItem::new);
    /**
     * Both boot types are nested Boots classes inside their item classes, so these constructor
     * references name the inner class.
     */
    public static final DeferredItem<Item> VELOCITY_STRIKER_BOOTS = REGISTRY.register("velocity_striker_boots", VelocityStrikerItem.Boots::new);
    public static final DeferredItem<Item> POWERFUL_DESTRUCTOR_BOOTS = REGISTRY.register("powerful_destructor_boots", PowerfulDestructorItem.Boots::new);
    
}
