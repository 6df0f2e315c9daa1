// Stand-in for Minecraft 1.12.2's ITooltipFlag: whether advanced tooltips (F3+H) are on.
package net.minecraft.client.util;

public interface ITooltipFlag {
    boolean func_194127_a();
}
