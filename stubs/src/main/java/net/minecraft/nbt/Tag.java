// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.nbt;

public interface Tag {
    int TAG_BYTE = 1;
    int TAG_INT = 3;
    int TAG_LONG = 4;
    int TAG_DOUBLE = 6;
    int TAG_STRING = 8;
    int f_178203_ = 10;
    int TAG_INT_ARRAY = 11;

    int getId();

    Tag m_6426_();
}
