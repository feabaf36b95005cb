/*
 * Exposes one package-settable string through a getter.
 */
package net.galderex.auth.data.model;

public class TextHolder {

    String value;

    public String getValue() {
        return value;
    }


}
