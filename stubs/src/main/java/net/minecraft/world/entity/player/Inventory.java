// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.Objects;
import net.minecraft.world.item.ItemStack;

/** 36 main slots (the selected one is the main hand) and one off-hand slot. */
public class Inventory {
    private final ItemStack[] items = new ItemStack[36];
    private ItemStack offhand = ItemStack.f_41583_;
    public int selected;

    public Inventory() {
        Arrays.fill(items, ItemStack.f_41583_);
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    public ItemStack getSelected() {
        return items[selected];
    }

    public ItemStack getOffhand() {
        return offhand;
    }

    public void setOffhand(ItemStack stack) {
        offhand = stack;
    }

    public boolean m_36054_(ItemStack stack) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].m_41619_()) {
                items[i] = stack;
                return true;
            }
        }
        return false;
    }

    /** True when a slot holds the same item with the same tag. */
    public boolean m_36063_(ItemStack stack) {
        for (ItemStack held : items) {
            if (!held.m_41619_() && held.m_41720_() == stack.m_41720_() && Objects.equals(held.m_41783_(), stack.m_41783_())) return true;
        }
        return !offhand.m_41619_() && offhand.m_41720_() == stack.m_41720_() && Objects.equals(offhand.m_41783_(), stack.m_41783_());
    }
}
