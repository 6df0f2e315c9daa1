// Stand-in for Minecraft 1.12.2's TextComponentBase: the siblings and style every component holds.
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.List;

public abstract class TextComponentBase implements ITextComponent {
    protected List<ITextComponent> siblings = new ArrayList<>();
    private final Style style = new Style();

    @Override
    public Style func_150256_b() {
        return style;
    }

    @Override
    public List<ITextComponent> getSiblings() {
        return siblings;
    }

    @Override
    public ITextComponent func_150257_a(ITextComponent sibling) {
        // The sibling's style is not parented to this one, as it is in Minecraft.
        siblings.add(sibling);
        return this;
    }

    @Override
    public String toString() {
        return func_150260_c();
    }
}
