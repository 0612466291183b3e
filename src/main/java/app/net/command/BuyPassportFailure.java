/*
 * Adds nothing to RequestMessage but the fixed type name BUY_PASSPORT_F.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class BuyPassportFailure extends RequestMessage {
    @Override
    public String getTypeName() {
        return "BUY_PASSPORT_F";
    }
}
