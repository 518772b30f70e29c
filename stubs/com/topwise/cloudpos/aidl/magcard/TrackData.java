// Stands in for the Topwise POS SDK's track data: what the reader read from a card.
package com.topwise.cloudpos.aidl.magcard;

public class TrackData {
    private final String cardno;
    private final String expiryDate;

    /** expiryDate is year then month, two digits each ("2709"). */
    public TrackData(String cardno, String expiryDate) {
        this.cardno = cardno;
        this.expiryDate = expiryDate;
    }

    public String getCardno() {
        return cardno;
    }

    public String getExpiryDate() {
        return expiryDate;
    }
}
