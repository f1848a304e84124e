// A small stand-in for LiteOrm (com.litesuits.orm), written from the app's callers.
package com.litesuits.orm.db.enums;

/**
 * Who assigns the primary key; this stand-in only supports keys set by the app.
 */
public enum AssignType {
    /**
     * LiteOrm also has AUTO_INCREMENT.
     */
    BY_MYSELF
}
