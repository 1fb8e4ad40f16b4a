/*
 * Creates two creative menu tabs, one for the general gear and one for the boots, and adds the
 * spawn egg to the vanilla spawn egg tab. The tabs are deferred registrations. Their icon and
 * display lambdas call get() on item holders only when a tab is built, which happens after the
 * items are registered.
 */
package net.cydanex.footblock.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public class FootblockModTabs {
    public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "footblock");
    /**
     * The title is a translation key, so the lang file needs an entry with exactly this key, or
     * the raw key is shown.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> FOOTBLOCK_CREATIVE_TAB = REGISTRY.register("footblock_creative_tab", () -> CreativeModeTab.builder().title(Component.translatable("item_group.footblock.footblock_creative_tab")).
            icon(() -> new ItemStack(FootblockModItems.SOCCER_BALL.get())).
            displayItems((parameters, tabData) -> {
                // Items appear in the tab in the order they are accepted. The spawn egg and the
                // boots are not added to this tab.
                tabData.accept(FootblockModItems.SOCCER_BALL.get());
                tabData.accept(FootblockModItems.WHISTLE.get());
                tabData.accept(FootblockModItems.RED_CARD.get());
                tabData.accept(FootblockModItems.YELLOW_CARD.get());
                tabData.accept(FootblockModItems.GOALKEEPER_GLOVE.get()); 
            })
            .build()
        );

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> FOOTBLOCK_FOOTBALL_BOOTS_CREATIVE_TAB = REGISTRY.register("footblock_football_boots_creative_tab", () -> CreativeModeTab.builder().title(Component.translatable("item_group.footblock.footblock_football_boots_creative_tab")).
            icon(() -> new ItemStack(FootblockModItems.VELOCITY_STRIKER_BOOTS.get())).
            displayItems((parameters, tabData) -> {
                tabData.accept(FootblockModItems.VELOCITY_STRIKER_BOOTS.get());
                tabData.accept(FootblockModItems.POWERFUL_DESTRUCTOR_BOOTS.get());
            })
            .withTabsBefore(FootblockModTabs.FOOTBLOCK_CREATIVE_TAB.getId())
            .build()
        );   
        
    @SubscribeEvent
    public static void buildTabContentsVanilla(BuildCreativeModeTabContentsEvent tabData) {
        if (tabData.getTabKey() == CreativeModeTabs.SPAWN_EGGS) {
            tabData.accept(FootblockModItems.FOOTBALL_PLAYER_SPAWN_EGG.get());
        }
    }
}
