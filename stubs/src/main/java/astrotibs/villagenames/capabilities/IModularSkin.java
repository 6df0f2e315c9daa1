// Stand-in for Village Names' IModularSkin: the villager data that mod keeps, of which its stored profession level.
package astrotibs.villagenames.capabilities;

public interface IModularSkin {
    int getProfessionLevel();

    void setProfessionLevel(int level);
}
