// Stand-in for Minecraft 1.12.2's IStateMapper: names the model of each state of a block.
package net.minecraft.client.renderer.block.statemap;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;

public interface IStateMapper {
    /** The model of one state. */
    ModelResourceLocation modelOf(IBlockState state);
}
