/*
 * Plays the whistle sound at the user's position and swings the hand on each use. A whistle stacks
 * to one and is not consumed.
 */
package net.cydanex.footblock.item;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.cydanex.footblock.init.FootblockModSounds;

public class WhistleItem extends Item {
    public WhistleItem() {
        super(new Item.Properties().stacksTo(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // A null player argument means no listener is excluded, so the user hears the sound too.
        level.playSound(null, player.getX(), player.getY(), player.getZ(), FootblockModSounds.WHISTLE_SOUND.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
        player.swing(hand, true);
        return InteractionResultHolder.success(player.getItemInHand(hand));
    }
}
