/*
 * An empty command type that declares no fields, methods or constructors.
 */
package com.taltevo.aclink.rest.aclink.wallet;

public class WalletNFCCommand {
}
