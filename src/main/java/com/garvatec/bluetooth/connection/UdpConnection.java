/*
 * Declares an empty class with no fields and no methods.
 */
package com.garvatec.bluetooth.connection;

public class UdpConnection {
}
