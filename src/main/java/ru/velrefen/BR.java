/*
 * Integer ids of the data-binding variables: _all is 0, item is 1.
 */
package ru.velrefen;

/** Hand-written stand-in for the data-binding compiler's BR (the variable ids the layouts use). */
public class BR {
    public static final int _all = 0;
    public static final int item = 1;
}
