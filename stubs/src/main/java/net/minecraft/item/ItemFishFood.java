// Stand-in for Minecraft 1.12.2's ItemFishFood: raw or cooked fish, its kind given by the stack's metadata.
package net.minecraft.item;

public class ItemFishFood extends ItemFood {
    public enum FishType {
        COD, SALMON, CLOWNFISH, PUFFERFISH;

        public static FishType func_150978_a(ItemStack stack) {
            int meta = stack.func_77960_j();
            return meta >= 0 && meta < values().length ? values()[meta] : COD;
        }
    }
}
