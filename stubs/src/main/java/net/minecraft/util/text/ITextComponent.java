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
        // Walks only the direct siblings, while Minecraft's components yield themselves first and
        // then all siblings deeply.
        return getSiblings().iterator();
    }

    /** Reads a component's JSON strictly: a string, an object's "text" with its "extra" parts, or an array of parts. */
    class Serializer {
        public static ITextComponent func_150699_a(String json) {
            return read(com.google.gson.internal.Streams.parse(new com.google.gson.stream.JsonReader(new java.io.StringReader(json))));
        }

        private static ITextComponent read(com.google.gson.JsonElement json) {
            if (json.isJsonNull()) return null;
            if (json.isJsonPrimitive()) return new TextComponentString(json.getAsString());
            ITextComponent component = null;
            // An object gives only "text" and "extra" here, while Minecraft's serializer also
            // reads "translate", styles and other kinds.
            if (json.isJsonObject()) {
                com.google.gson.JsonObject object = json.getAsJsonObject();
                component = new TextComponentString(object.has("text") ? object.get("text").getAsString() : "");
                json = object.has("extra") ? object.get("extra") : new com.google.gson.JsonArray();
            }
            for (com.google.gson.JsonElement part : json.getAsJsonArray()) {
                if (component == null) component = read(part);
                else component.func_150257_a(read(part));
            }
            return component;
        }
    }
}
