/*
 * Keeps a flashlight's on/off state as a boolean flag in the stack's tag under ON_TAG, which isOn
 * reads and setOn writes. Using the item flips that flag only when level.f_46443_ is false. Item
 * damage serves as the battery level: a stack at or above its maximum damage minus one cannot be
 * switched on unless StalkerDirector reports an infinite battery, and an infinite battery also
 * resets damage to 0. The glint and the tooltip both follow isOn, and the tooltip turns damage
 * into a remaining-battery percentage.
 */
package com.dordebex.stalker.item;

import com.dordebex.stalker.story.StalkerDirector;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

// Flashlight item: toggle, battery tooltip, repair item.
public final class FlashlightItem extends Item {
    private static final String ON_TAG = "StalkerFlashlightOn";

    public FlashlightItem(Properties properties) {
        super(properties);
    }

    // Toggle the flashlight; refuses to turn on with an empty battery unless the battery is infinite.
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.f_46443_) {
            boolean next = !isOn(stack);
            boolean infinite = StalkerDirector.hasInfiniteBattery(player);
            // An infinite battery repairs the stack fully on every use, so its tooltip reads 100%.
            if (infinite && stack.m_41773_() > 0) {
                stack.m_41721_(0);
            }

            // Damage at max-1 counts as empty; an empty flashlight can still be turned off.
            if (next && !infinite && stack.m_41773_() >= stack.m_41776_() - 1) {
                player.m_5661_(Component.m_237115_("message.stalker.flashlight_empty")
                        .m_130940_(ChatFormatting.RED), true);
                return InteractionResultHolder.m_19100_(stack);
            }

            setOn(stack, next);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12088_, SoundSource.PLAYERS,
                    0.65F, next ? 1.25F : 0.78F);
            player.m_5661_(Component.m_237115_(next ? "message.stalker.flashlight_on"
                    : "message.stalker.flashlight_off"), true);
        }

        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    // Visual glint tracks the powered state.
    @Override
    public boolean m_5812_(ItemStack stack) {
        return isOn(stack);
    }

    @Override
    public boolean m_6832_(ItemStack stack, ItemStack other) {
        // Accepts this item as repair material in addition to whatever the superclass accepts.
        return other.m_150930_(Items.f_42451_) || super.m_6832_(stack, other);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.stalker.flashlight_toggle").m_130940_(ChatFormatting.GRAY));
        // Rounded percentage left. With a maximum of 200, damage 150 gives 25 (yellow) and damage
        // 170 gives 15 (red, since it is below 20). The clamp keeps the value at 0 if damage
        // exceeds the maximum.
        int remaining = Math.max(0, Math.round((stack.m_41776_() - stack.m_41773_()) * 100.0F / stack.m_41776_()));
        tooltip.add(Component.m_237110_("tooltip.stalker.flashlight_battery", remaining)
                .m_130940_(remaining < 20 ? ChatFormatting.RED : ChatFormatting.YELLOW));
        tooltip.add(Component.m_237115_(isOn(stack) ? "tooltip.stalker.flashlight_on"
                : "tooltip.stalker.flashlight_off")
                .m_130940_(isOn(stack) ? ChatFormatting.GREEN : ChatFormatting.DARK_GRAY));
    }

    public static boolean isOn(ItemStack stack) {
        // The item type is checked first, so stacks of other items never read as on. A stack
        // without a tag reads as off.
        return stack.m_41720_() instanceof FlashlightItem && stack.m_41782_()
                && stack.m_41783_().m_128471_(ON_TAG);
    }

    public static void setOn(ItemStack stack, boolean on) {
        if (on) {
            stack.m_41784_().m_128379_(ON_TAG, true);
        } else if (stack.m_41782_()) {
            stack.m_41783_().m_128473_(ON_TAG);
        }
    }
}
