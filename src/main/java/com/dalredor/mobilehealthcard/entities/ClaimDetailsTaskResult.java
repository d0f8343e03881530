/*
 * Pairs a support-library FragmentTransaction with a data string so both can be passed as one
 * value; it stores and returns them without checking either.
 */
package com.dalredor.mobilehealthcard.entities;

import android.support.v4.app.FragmentTransaction;

public class ClaimDetailsTaskResult
{
    private FragmentTransaction ft;
    private String data;

    public ClaimDetailsTaskResult(FragmentTransaction ft, String data)
    {
        this.ft = ft;
        this.data = data;
    }

    public FragmentTransaction getFt()
    {
        return ft;
    }

    public void setFt(FragmentTransaction ft)
    {
        this.ft = ft;
    }

    public String getData()
    {
        return data;
    }

    public void setData(String data)
    {
        this.data = data;
    }
}
