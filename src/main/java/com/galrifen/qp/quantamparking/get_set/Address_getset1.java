package com.galrifen.qp.quantamparking.get_set;

/**
 * The same building holder, as the change-of-address screens name it.
 */
public class Address_getset1 extends Address_getset {
}
