package com.weibo.game.google.util.billing;

import com.android.billingclient.api.BillingResult;

/**
 * Pairs a reported code with the BillingResult it came from. The two codes can differ, for example
 * unlisted purchase codes reported as ERROR.
 */
public class BillingResults {

    int mResponse ;
    BillingResult billingResult ;

    public BillingResults(int response,BillingResult billingResult){
        this.mResponse = response;
        this.billingResult = billingResult;
    }

    public BillingResult getBillingResult() {
        return billingResult;
    }

    public void setBillingResult(BillingResult billingResult) {
        this.billingResult = billingResult;
    }


    public int getmResponse() {
        return mResponse;
    }

    public void setmResponse(int mResponse) {
        this.mResponse = mResponse;
    }
}
