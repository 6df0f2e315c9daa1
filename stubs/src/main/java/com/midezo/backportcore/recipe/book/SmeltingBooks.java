// Stand-in for backportcore's SmeltingBooks, written from its callers: the registered recipe books, found by the
// container they serve.
package com.midezo.backportcore.recipe.book;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.inventory.Container;

public final class SmeltingBooks {
    private static final List<SmeltingBook> BOOKS = new ArrayList<>();

    private SmeltingBooks() {
    }

    public static void register(SmeltingBook book) {
        BOOKS.add(book);
    }

    @Nullable
    public static SmeltingBook forContainer(Container container) {
        for (SmeltingBook book : BOOKS) {
            if (book.serves.test(container)) return book;
        }
        return null;
    }
}
