// Stand-in for backportcore's LookArea, written from its callers: the parts of the game whose look a version presents.
package com.midezo.backportcore.presentation;

public enum LookArea {
    MENUS
}
