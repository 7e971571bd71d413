// Stand-in for Google Mobile Ads' RewardItem (com.google.android.gms.ads.x.b_2, not served): reward type
// and amount.
package com.google.android.gms.ads.x;

public class b_2 {
    private final String type;
    private final int amount;

    public b_2(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }
}
