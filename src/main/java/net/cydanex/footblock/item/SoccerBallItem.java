/*
 * Places a ball entity where the item is used on a block and uses up one item unless the user is
 * in creative mode.
 */
package net.cydanex.footblock.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.cydanex.footblock.entity.BallEntity;
import net.cydanex.footblock.init.FootblockModEntities;

public class SoccerBallItem extends Item {
    public SoccerBallItem() {
        super(new Item.Properties());
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        if (!level.isClientSide()) {
            // The ball goes into the block next to the clicked face: clicking the top of (0, 63,
            // 1) gives (0, 64, 1), placed at (0.5, 64, 1.5).
            BlockPos pos = context.getClickedPos().relative(context.getClickedFace());
            BallEntity ball = FootblockModEntities.BALL.get().create(level);
            ball.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 0, 0);
            level.addFreshEntity(ball);
            Player player = context.getPlayer();
            // With no player in the context, the item is always consumed.
            if (player == null || !player.isCreative())
                context.getItemInHand().shrink(1);
        }
        // Success on both sides, so the client shows the use while only the server spawns the
        // ball.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
