/*
 * Holds a two-dimensional array of SQL strings whose only row is empty.
 */
package com.syvitia.libs.statistics.db;

public class UpdateDb {
    public static final String[][] SQL = {
            new String[0]
    };
}
