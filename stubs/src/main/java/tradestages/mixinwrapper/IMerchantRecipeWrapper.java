// Stand-in for TradeStages Legacy's IMerchantRecipeWrapper: the labels that mod mixes into every merchant recipe so its
// stage rules can match a trade by profession, career and level.
package tradestages.mixinwrapper;

public interface IMerchantRecipeWrapper {
    int tsl$getTradeLevel();

    void tsl$setTradeLevel(int level);

    String tsl$getCareer();

    void tsl$setCareer(String career);

    String tsl$getProfession();

    void tsl$setProfession(String profession);
}
