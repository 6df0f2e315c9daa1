// Stand-in for Minecraft 1.12.2's ITextComponent: chat text with siblings.
package net.minecraft.util.text;

import java.util.List;

public interface ITextComponent extends Iterable<ITextComponent> {
    /** This component's own text, without siblings. */
    String getUnformattedComponentText();

    List<ITextComponent> getSiblings();

    Style func_150256_b();

    ITextComponent func_150257_a(ITextComponent sibling);

    default ITextComponent func_150258_a(String text) {
        return func_150257_a(new TextComponentString(text));
    }

    /** The whole text, siblings included. */
    default String func_150260_c() {
        StringBuilder text = new StringBuilder(getUnformattedComponentText());
        for (ITextComponent sibling : getSiblings()) text.append(sibling.func_150260_c());
        return text.toString();
    }

    @Override
    default java.util.Iterator<ITextComponent> iterator() {
        return getSiblings().iterator();
    }
}
