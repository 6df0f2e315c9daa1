// Stand-in for Minecraft 1.12.2's ResourceLocation: a lower-case "domain:path" name.
package net.minecraft.util;

public class ResourceLocation implements Comparable<ResourceLocation> {
    protected final String domain;
    protected final String path;

    public ResourceLocation(String name) {
        this(domainOf(name), name.indexOf(':') >= 0 ? name.substring(name.indexOf(':') + 1) : name);
    }

    public ResourceLocation(String domain, String path) {
        this.domain = (domain == null || domain.isEmpty() ? "minecraft" : domain).toLowerCase(java.util.Locale.ROOT);
        this.path = path.toLowerCase(java.util.Locale.ROOT);
    }

    private static String domainOf(String name) {
        int colon = name.indexOf(':');
        return colon >= 0 ? name.substring(0, colon) : "minecraft";
    }

    public String func_110624_b() {
        return domain;
    }

    public String func_110623_a() {
        return path;
    }

    @Override
    public String toString() {
        return domain + ':' + path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceLocation && toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public int compareTo(ResourceLocation other) {
        // Compares the joined "domain:path" here, while Minecraft compares the domain and then the
        // path, so "a:x" and "a-b:x" sort the other way.
        return toString().compareTo(other.toString());
    }
}
