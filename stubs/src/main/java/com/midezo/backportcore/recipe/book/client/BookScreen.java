// Stand-in for backportcore's BookScreen, written from its callers: a screen that shows a smelting recipe book.
package com.midezo.backportcore.recipe.book.client;

public interface BookScreen {
    SmeltingBookGui smeltingBook();
}
